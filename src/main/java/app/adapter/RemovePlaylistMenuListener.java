/*
 * Handles the playlist popup menu. Choosing the remove option deletes the playlist at the stored
 * position through AppSettings, removes the row, shows a toast and calls onEmpty once no playlists
 * remain.
 */
package app.adapter;

import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import com.apps.acahub.R;

class RemovePlaylistMenuListener implements PopupMenu.OnMenuItemClickListener {
    final MyPlaylistAdapter adapter;
    final int position;
    RemovePlaylistMenuListener(MyPlaylistAdapter myPlaylistAdapter, int pos) {
        this.adapter = myPlaylistAdapter;
        this.position = pos;
    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.popup_option_playlist: {
                // The id is read before the row is removed, because the removal shifts later rows
                // down by one.
                this.adapter.database.deletePlaylist(this.adapter.playlists.get(this.position).getId(), this.adapter.useUrls);
                this.adapter.playlists.remove(this.position);
                this.adapter.notifyItemRemoved(this.position);
                Toast.makeText(this.adapter.context, this.adapter.context.getString(R.string.remove_playlist), Toast.LENGTH_SHORT).show();
                if (this.adapter.playlists.size() == 0) {
                    this.adapter.callback.onEmpty();
                }
            }
        }
        // Every item click returns true, so the menu treats each click as handled.
        return true;
    }
}
