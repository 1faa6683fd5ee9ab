package app.adapter;

import android.view.View;

import com.apps.utils.AppState;

class OfflineSongClickListener implements View.OnClickListener {
    final OfflineAdapter adapter;
    final OfflineAdapter.OfflineViewHolder holder;

    OfflineSongClickListener(OfflineAdapter offlineAdapter, OfflineAdapter.OfflineViewHolder offlineViewHolder) {
        this.adapter = offlineAdapter;
        this.holder = offlineViewHolder;
    }
    @Override
    public void onClick(View v) {
        // Set before the callback runs, so the global reflects which list the click came from.
        AppState.downloadsMode = this.adapter.type.equals("downloads");
        // Passes the index that getPositionById gives for this song's id, not the raw row index. A
        // row being removed has no position and is ignored.
        if (this.holder.getAdapterPosition() >= 0)
            this.adapter.callback.onItemClick(this.adapter.getPositionById(this.adapter.songs.get(this.holder.getAdapterPosition()).getId()));
    }
}
