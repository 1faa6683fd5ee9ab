package com.apps.acahub;

class PlaylistEventHandler implements app.music.interfaces.ListEventHandler {
    private final SongByMyPlaylistActivity activity;

    PlaylistEventHandler(SongByMyPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmpty() {
        activity.refreshPlaylist();
    }

    @Override
    public void onItemClick(int position) {
        // Selection goes by position only, so an empty type is passed.
        activity.player.onClick(position, "");
    }
}
