package app.screens;

import app.listener.ListEventHandler;

class SongsItemListener implements ListEventHandler {
    final LatestFragment owner;

    SongsItemListener(LatestFragment fragment) {
        owner = fragment;
    }

    /**
     * Nothing happens on this event; only item clicks are handled.
     */
    @Override
    public void onEvent() {
    }

    @Override
    public void onItemClick(int position) {
        owner.apiHelper.performItemClick(position, "");
    }
}
