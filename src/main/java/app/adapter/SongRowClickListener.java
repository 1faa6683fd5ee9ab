/*
 * Makes a tap anywhere on a selectable song row act like a tap on its checkbox. It flips the box
 * and passes the row's current position and the new state to SelectableSongsAdapter.
 */
package app.adapter;

import android.view.View;

/**
 * A tap on the row toggles the row's checkbox and its song's selection.
 */
class SongRowClickListener implements View.OnClickListener {

    final SelectableSongsAdapter adapter;
    final SelectableSongsAdapter.SongViewHolder holder;

    SongRowClickListener(SelectableSongsAdapter adapter, SelectableSongsAdapter.SongViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.checkBox.setChecked(!holder.checkBox.isChecked());
        // The state is read back after setChecked, so the adapter receives the flipped value.
        adapter.setSelected(holder.getAdapterPosition(), holder.checkBox.isChecked());
    }
}
