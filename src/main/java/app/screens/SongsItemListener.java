/*
 * Forwards a song tap in SongsByCatFragment to owner.adLoader.notifyAndShowAd with the position
 * and an empty second argument; empty-list events are ignored.
 */
package app.screens;

import app.music.interfaces.ListEventHandler;

class SongsItemListener implements ListEventHandler {
    final SongsByCatFragment owner;

    SongsItemListener(SongsByCatFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onItemClick(int position) {
        owner.adLoader.notifyAndShowAd(position, "");
    }
}
