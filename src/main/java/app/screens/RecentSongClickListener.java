/*
 * Event handler for the recent songs list; it forwards row taps to the fragment's songsHelper and
 * refreshes the empty state when the list is emptied.
 */
package app.screens;

import app.music.interfaces.ListEventHandler;

/**
 * Row taps in the recent list go to the ad helper; an emptied list shows the no-data view.
 */
class RecentSongClickListener implements ListEventHandler {
    final RecentSongsLoader owner;

    RecentSongClickListener(RecentSongsLoader loader) {
        owner = loader;
    }

    @Override
    public void onItemClick(int position) {
        // An empty text is passed as the label.
        owner.owner.songsHelper.notifyAndShowAd(position, "");
    }

    @Override
    public void onEmpty() {
        // Lets the fragment decide which view to show now that no rows are left.
        owner.owner.updateEmptyState();
    }
}
