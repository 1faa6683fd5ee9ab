/*
 * Forwards a tap on a playlist row to the adapter's callback as onItemClick, using the row's
 * position.
 */
package app.adapter;

import android.view.View;

class PlaylistItemClickListener implements View.OnClickListener {
    final MyPlaylistAdapter adapter;
    final MyPlaylistAdapter.MyPlaylistViewHolder holder;

    PlaylistItemClickListener(MyPlaylistAdapter myPlaylistAdapter, MyPlaylistAdapter.MyPlaylistViewHolder myPlaylistViewHolder) {
        this.adapter = myPlaylistAdapter;
        this.holder = myPlaylistViewHolder;
    }
    @Override
    public void onClick(View v) {
        // The position is read at click time; for a row being removed it is -1, which is passed on
        // as it is.
        this.adapter.callback.onItemClick(holder.getAdapterPosition());
    }
}
