/*
 * Dispatches clicks from the mini and full player by view id on BaseActivity. The header and the
 * collapse button only move the sliding panel. Every other button does nothing while
 * AppState.queue is empty. Play, next and previous clear BaseActivity.playerOpen and send the
 * matching action to PlayerService. The remaining buttons work on the song of the visible page
 * (pageSong) or open the activity's menus and dialogs.
 */
package com.apps.acahub;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import com.apps.utils.AppState;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Handles the buttons of the mini and full player.
 */
class PlayerControlClickListener implements View.OnClickListener {
    final BaseActivity activity;

    PlayerControlClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A tap on the mini header flips the panel: EXPANDED becomes COLLAPSED, and any other
        // state (collapsed, anchored, dragging) becomes EXPANDED.
        if (id == R.id.rl_min_header) {
            activity.slidingPanel.setPanelState(activity.slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED ? SlidingUpPanelLayout.PanelState.COLLAPSED : SlidingUpPanelLayout.PanelState.EXPANDED);
            return;
        }
        if (id == R.id.iv_music_collapse) {
            activity.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            return;
        }
        // The panel moves above work even with an empty queue. The buttons below need a song, so
        // they return silently.
        if (AppState.queue.isEmpty()) {
            return;
        }
        if (id == R.id.iv_min_play || id == R.id.iv_music_play) {
            activity.animatePress(view);
            // Only starting or resuming a server song needs the network; pausing always works.
            if (AppState.isOnline && !PlayerService.isPlaying() && !activity.utils.isNetworkAvailable()) {
                Toast.makeText(activity, activity.getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
                return;
            }
            // Nothing loaded yet: the page on screen is the one to play.
            if (PlayerService.player == null) {
                AppState.playPosition = activity.viewPager.getCurrentItem();
            }
            // Clearing playerOpen before the action means later swipes play their page, because
            // PageChangeListener checks this flag.
            BaseActivity.playerOpen = false;
            activity.sendPlayerAction(PlayerService.ACTION_TOGGLE);
        } else if (id == R.id.iv_min_next || id == R.id.iv_music_next) {
            BaseActivity.playerOpen = false;
            activity.sendPlayerAction(PlayerService.ACTION_NEXT);
        } else if (id == R.id.iv_min_previous || id == R.id.iv_music_previous) {
            BaseActivity.playerOpen = false;
            activity.sendPlayerAction(PlayerService.ACTION_PREVIOUS);
        } else if (id == R.id.iv_music_option) {
            // The overflow button shows popup_base anchored to itself, and
            // BaseMenuItemClickListener handles its items.
            PopupMenu popup = new PopupMenu(activity, view);
            popup.getMenuInflater().inflate(R.menu.popup_base, popup.getMenu());
            popup.setOnMenuItemClickListener(new BaseMenuItemClickListener(activity));
            popup.show();
        } else if (id == R.id.iv_music_download) {
            // Download, share and add-to-playlist use the song of the visible page, which need not
            // be the playing one. AppState.isOnline tells the helpers whether it is a server song
            // or a device song.
            activity.downloadSong(activity.pageSong());
        } else if (id == R.id.iv_music_share) {
            activity.utils.shareSong(activity.pageSong(), AppState.isOnline);
        } else if (id == R.id.iv_music_add2playlist) {
            activity.utils.showPlaylistDialog(activity.pageSong(), AppState.isOnline);
        } else if (id == R.id.iv_music_rate) {
            activity.showRatingDialog();
        } else if (id == R.id.iv_music_timer) {
            activity.showSleepTimer();
        } else if (id == R.id.iv_music_artists) {
            activity.showArtists();
        }
    }
}
