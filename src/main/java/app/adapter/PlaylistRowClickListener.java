/*
 * Forwards a tap on a playlist row to PlaylistDialogAdapter's handler with the holder's adapter
 * position. The position is read at the moment of the tap, so a row that has moved reports where
 * it is now.
 */
package app.adapter;

import android.view.View;

class PlaylistRowClickListener implements View.OnClickListener {

    final PlaylistDialogAdapter adapter;
    final PlaylistDialogAdapter.PlaylistRowHolder holder;

    PlaylistRowClickListener(PlaylistDialogAdapter adapter, PlaylistDialogAdapter.PlaylistRowHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The position is read at click time; a row being removed has none and is ignored.
        if (holder.getAdapterPosition() >= 0)
            this.adapter.listener.onItemClick(holder.getAdapterPosition());
    }
}
