package com.apps.acahub;

class PlaylistEventHandler implements core.app.interfaces.ListEventHandler {
    private final SongByMyPlaylistActivity activity;

    PlaylistEventHandler(SongByMyPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshRequested() {
        activity.refreshPlaylist();
    }

    @Override
    public void onItemSelected(int position) {
        // Selection goes by position only, so an empty song id is passed.
        activity.player.onSongSelected(position, "");
    }
}
