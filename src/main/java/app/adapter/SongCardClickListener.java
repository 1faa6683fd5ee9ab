/*
 * Forwards a tap on a home song card to HorizontalSongAdapter's callback with the view and the
 * holder's adapter position. The position is read when the tap happens, so a card that has moved
 * reports its new place.
 */
package app.adapter;

import android.view.View;

class SongCardClickListener implements View.OnClickListener {

    final HorizontalSongAdapter adapter;
    final HorizontalSongAdapter.SongCardHolder holder;

    SongCardClickListener(HorizontalSongAdapter adapter, HorizontalSongAdapter.SongCardHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The position is read at click time.
        this.adapter.listener.onItemClick(view, holder.getAdapterPosition());
    }
}
