/*
 * Forwards a tap on a recent-song card to RecentSongAdapter's callback, passing the tapped view
 * and the holder's adapter position read at tap time.
 */
package app.adapter;

import android.view.View;

class RecentCardClickListener implements View.OnClickListener {

    final RecentSongAdapter adapter;
    final RecentSongAdapter.RecentHolder holder;

    RecentCardClickListener(RecentSongAdapter adapter, RecentSongAdapter.RecentHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The position is read at click time.
        this.adapter.listener.onItemClick(view, holder.getAdapterPosition());
    }
}
