package app.screens;

import android.content.Intent;

import app.listener.ItemClickListener;

import com.apps.acahub.PlayerService;
import com.apps.utils.AppState;

/**
 * Plays owner.songs starting at the tapped position.
 */
class SongClickListener implements ItemClickListener {
    final LatestFragment owner;

    SongClickListener(LatestFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(int position, String text) {
        // started is always true, because it takes the value of the assignment.
        Boolean started = AppState.playRequested = true;
        // Replace the play queue only when another list is being played
        if (!AppState.queueName.equals(owner.listName)) {
            AppState.playQueue.clear();
            AppState.playQueue.addAll(owner.songs);
            AppState.queueName = owner.listName;
            AppState.isNewQueue = started;
        }
        // The position is set even when the queue is kept, so a tap in the list already playing
        // only moves playback.
        AppState.playPosition = position;
        Intent intent = new Intent(owner.d(), PlayerService.class);
        intent.setAction("action.ACTION_PLAY");
        owner.d().startService(intent);
    }
}
