package app.adapter;

import android.view.View;

class PlaylistMoreClickListener implements View.OnClickListener {
    final MyPlaylistAdapter adapter;
    final MyPlaylistAdapter.MyPlaylistViewHolder holder;

    PlaylistMoreClickListener(MyPlaylistAdapter myPlaylistAdapter, MyPlaylistAdapter.MyPlaylistViewHolder myPlaylistViewHolder) {
        this.adapter = myPlaylistAdapter;
        this.holder = myPlaylistViewHolder;
    }
    @Override
    public void onClick(View v) {
        // The position is read at click time, so the menu acts on the row's current index; a row
        // being removed has none and opens no menu.
        if (holder.getAdapterPosition() >= 0)
            this.adapter.showPopupMenu(holder.moreButton, holder.getAdapterPosition());
    }
}
