package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class SongSelectListener implements View.OnClickListener {

    final SongAdapter adapter;
    final RecyclerView.ViewHolder holder;

    SongSelectListener(SongAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        // The menu is anchored to this row's options button, and the index is read at click time
        // rather than at bind time; a row being removed has none and opens no menu.
        if (holder.getAdapterPosition() >= 0)
            this.adapter.showPopupMenu(((SongAdapter.SongHolder) this.holder).optionsButton, holder.getAdapterPosition());
    }
}
