package app.adapter;

import android.content.Intent;
import android.net.Uri;
import android.util.Patterns;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.apps.acahub.R;
import com.apps.utils.AppState;
import com.apps.utils.GlobalBus;

import java.util.regex.Matcher;

import app.music.item.Playlist;

class OfflineSongMenuListener implements PopupMenu.OnMenuItemClickListener {
    final OfflineAdapter adapter;
    final int position;

    OfflineSongMenuListener(OfflineAdapter offlineAdapter, int pos) {
        this.adapter = offlineAdapter;
        this.position = pos;
    }

    public boolean onMenuItemClick(MenuItem item) {
        // Always false here, and passed on to every action below.
        Boolean isOnline = false;
        switch (item.getItemId()) {
            case R.id.popup_off_youtube: {
                Intent youtubeIntent;
                String url;
                // The first web URL found in the link is opened. Otherwise a YouTube search is
                // built for "artist - title" with spaces turned into '+' and other reserved
                // characters percent-encoded. For example "A B - C" becomes "A+B+-+C".
                Matcher m = Patterns.WEB_URL.matcher(this.adapter.songs.get(this.position).getLink());
                if (m.find()) {
                    youtubeIntent = new Intent(Intent.ACTION_VIEW);
                    url = m.group();
                } else {
                    url = "https://www.youtube.com/results?search_query=" + Uri.encode(this.adapter.songs.get(this.position).getArtist() + " - " + this.adapter.songs.get(this.position).getTitle(), " ");
                    url = url.replace(" ", "+");
                    youtubeIntent = new Intent(Intent.ACTION_VIEW);
                }
                youtubeIntent.setData(Uri.parse(url));
                this.adapter.context.startActivity(youtubeIntent);
                break;
            }
            // In a playlist-type list this item removes the song from the playlist. In any other
            // list it opens the add-to-playlist dialog. The break inside the if stops the removal branch from
            // reaching the dialog.
            case R.id.popup_off_add_song:
                if (this.adapter.type.equals(this.adapter.context.getString(R.string.playlist))) {
                    this.adapter.database.removeSongFromPlaylist(this.adapter.songs.get(this.position).getId(), isOnline);
                    this.adapter.songs.remove(this.position);
                    this.adapter.notifyItemRemoved(this.position);
                    Toast.makeText(this.adapter.context, this.adapter.context.getString(R.string.remove_from_playlist), Toast.LENGTH_SHORT).show();
                    if (this.adapter.songs.size() == 0) {
                        this.adapter.callback.onEmpty();
                    }
                    break;
                }
                this.adapter.songActions.showPlaylistDialog(this.adapter.songs.get(this.position), isOnline);
                break;
            case R.id.popup_off_share:
                this.adapter.songActions.shareSong(this.adapter.songs.get(this.position), isOnline);
                break;
            case R.id.popup_off_setas:
                this.adapter.setAs(this.position);
                break;
            case R.id.popup_off_delete:
                this.adapter.deleteSong(this.position);
                break;
            case R.id.popup_off_add_queue:
                // Appended to the global queue.
                AppState.queue.add(this.adapter.songs.get(this.position));
                GlobalBus.getBus().postSticky(new Playlist("", "", null));
                break;
            default:
                break;
        }
        return true;
    }
}
