/*
 * Plays the tapped song of SongsByCatFragment. If another list was playing, it first loads that
 * fragment's songs into the global AppState queue; it then sets the play position and sends
 * ACTION_PLAY to PlayerService.
 */
package app.screens;

import android.content.Intent;

import app.listener.ItemClickListener;

import com.apps.acahub.PlayerService;
import com.apps.utils.AppState;

class SongClickListener implements ItemClickListener {
    final SongsByCatFragment owner;

    SongClickListener(SongsByCatFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(int position, String text) {
        AppState.isOnline = true;
        // Replace the play queue only when another list is being played
        if (!AppState.queueSource.equals(owner.category)) {
            // For example, with the queue from category A, a tap in B replaces the queue with B's
            // songs, sets queueSource to B and sets queueChanged; a second tap in B keeps the
            // queue and only moves playPosition.
            AppState.queue.clear();
            AppState.queue.addAll(owner.songs);
            AppState.queueSource = owner.category;
            AppState.queueChanged = true;
        }
        // position indexes AppState.queue, which holds owner.songs in the same order.
        AppState.playPosition = position;
        Intent intent = new Intent(owner.getActivity(), PlayerService.class);
        intent.setAction("action.ACTION_PLAY");
        owner.getActivity().startService(intent);
    }
}
