/*
 * Play handler for the recent songs list. It replaces AppState's queue with the fragment's songs,
 * marks the queue as changed and sets the play position, then starts PlayerService with the play
 * action.
 */
package app.screens;

import android.content.Intent;

import app.listener.ItemClickListener;

import com.apps.acahub.PlayerService;
import com.apps.utils.AppState;

/**
 * Plays the recent songs starting at the tapped position.
 */
class RecentItemClickListener implements ItemClickListener {
    final RecentSongsFragment owner;

    RecentItemClickListener(RecentSongsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(int position, String type) {
        // The play is marked as online.
        AppState.isOnline = true;
        // The queue is rebuilt from the rows shown, as the recent order changes with every song.
        AppState.queue.clear();
        AppState.queue.addAll(owner.songs);
        // The fragment's queueSource names where the new queue came from.
        AppState.queueSource = owner.queueSource;
        // Flags the queue as replaced, since it was rebuilt from the rows just shown.
        AppState.queueChanged = true;
        // The position indexes the rebuilt queue, so position 2 plays the third song shown.
        AppState.playPosition = position;
        Intent intent = new Intent(owner.getActivity(), PlayerService.class);
        intent.setAction("action.ACTION_PLAY");
        // getActivity() must be non-null here; the tap comes from the fragment's own list.
        owner.getActivity().startService(intent);
    }
}
