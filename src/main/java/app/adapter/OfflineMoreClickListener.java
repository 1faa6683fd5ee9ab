package app.adapter;

import android.view.View;

class OfflineMoreClickListener implements View.OnClickListener {
    final OfflineAdapter adapter;
    final OfflineAdapter.OfflineViewHolder holder;

    OfflineMoreClickListener(OfflineAdapter offlineAdapter, OfflineAdapter.OfflineViewHolder offlineViewHolder) {
        this.adapter = offlineAdapter;
        this.holder = offlineViewHolder;
    }
    @Override
    public void onClick(View v) {
        // The position is read at click time, so the menu targets the row's current index; a row
        // being removed has none and opens no menu.
        if (this.holder.getAdapterPosition() >= 0)
            this.adapter.showPopupMenu(this.holder.moreButton, this.holder.getAdapterPosition());
    }
}
