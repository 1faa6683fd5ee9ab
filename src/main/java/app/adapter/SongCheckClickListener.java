/*
 * Turns a tap on a selectable song's checkbox into a call to SelectableSongsAdapter.setSelected.
 * It passes the holder's position at click time along with the box's state.
 */
package app.adapter;

import android.view.View;

/**
 * The checkbox has already flipped itself; its new state becomes the song's selection.
 */
class SongCheckClickListener implements View.OnClickListener {

    final SelectableSongsAdapter adapter;
    final SelectableSongsAdapter.SongViewHolder holder;

    SongCheckClickListener(SelectableSongsAdapter adapter, SelectableSongsAdapter.SongViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.setSelected(holder.getAdapterPosition(), holder.checkBox.isChecked());
    }
}
