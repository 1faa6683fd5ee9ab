package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class SongClickListener implements View.OnClickListener {

    final SongAdapter adapter;
    final RecyclerView.ViewHolder holder;

    SongClickListener(SongAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The checks ignore clicks on a row being removed (no position) or past the end of songs.
        // The listener gets the index that indexOfSongId returns for that song's id.
        if(holder.getAdapterPosition() >= 0 && this.adapter.songs.size() > holder.getAdapterPosition())
            this.adapter.listener.onItemClick(adapter.indexOfSongId(this.adapter.songs.get(holder.getAdapterPosition()).getId()));
    }
}
