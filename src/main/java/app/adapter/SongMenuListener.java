/*
 * Carries out a popup-menu choice for the song at a fixed adapter position. The choices are
 * download, add to the global queue, add to a playlist (which removes the song when the source is
 * "playlist"), open a web or YouTube search page, and share. It reads and changes the
 * SongAdapter's songs, allSongs, storage, helper and listener, as well as AppState.
 */
package app.adapter;

import android.content.Intent;
import android.net.Uri;
import android.util.Patterns;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import com.apps.acahub.BaseActivity;
import com.apps.acahub.R;
import com.apps.utils.AppState;
import com.apps.utils.GlobalBus;

import app.music.item.Playlist;

import java.util.regex.Matcher;

class SongMenuListener implements PopupMenu.OnMenuItemClickListener {

    final SongAdapter adapter;
    /**
     * The position is fixed when the menu is created and is used for whichever item is chosen.
     */
    final int position;

    SongMenuListener(SongAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        Intent intent;
        switch (item.getItemId()) {
            case R.id.popup_download:
                ((BaseActivity) AppState.activity).downloadSong(adapter.songs.get(position));
                break;
            case R.id.popup_add_queue:
                // The song is added to the end of the shared queue. An event with an empty
                // Playlist is posted on the global bus, and then a toast confirms.
                AppState.queue.add(adapter.songs.get(position));
                GlobalBus.getBus().post(new Playlist("", "", null));
                Toast.makeText(adapter.context, adapter.context.getString(R.string.added_to_queue), Toast.LENGTH_SHORT).show();
                break;
            case R.id.popup_add_song:
                // This is a switch on the adapter's source string. Only "playlist" changes the
                // meaning of this menu item.
                switch (adapter.source) {
                    case "playlist":
                        adapter.storage.removeSongFromPlaylist(adapter.songs.get(position).getId(), true);
                        // For the "playlist" source this item removes the song instead. Storage is
                        // updated first, then the shown list and the unfiltered one, then the row
                        // notice; onEmpty fires when the last shown song goes.
                        adapter.allSongs.remove(adapter.songs.remove(position));
                        adapter.notifyItemRemoved(position);
                        Toast.makeText(adapter.context, adapter.context.getString(R.string.remove_from_playlist), Toast.LENGTH_SHORT).show();
                        if (adapter.songs.size() == 0) adapter.listener.onEmpty();
                        break;
                    default:
                        // Any source other than "playlist" shows the playlist dialog for this
                        // song.
                        adapter.helper.showPlaylistDialog(adapter.songs.get(position), true);
                }
                break;
            case R.id.popup_youtube:
                // The song's url text is searched for its first web URL. When there is a match, it
                // is opened as is.
                Matcher matcher = Patterns.WEB_URL.matcher(adapter.songs.get(position).getUrl());
                intent = new Intent(Intent.ACTION_VIEW);
                String url;

                if (matcher.find()) {
                    url = matcher.group();
                } else {
                    // With no URL in the song, a search is built from "title - artist". Spaces
                    // become '+': "A B" by "C" becomes "A+B+-+C"; other reserved characters are
                    // percent-encoded.
                    url = "https://www.youtube.com/results?search_query=" + Uri.encode(adapter.songs.get(position).getTitle() + " - " + adapter.songs.get(position).getArtist(), " ");
                    url = url.replace(" ", "+");
                }

                intent.setData(Uri.parse(url));
                adapter.context.startActivity(intent);
                break;

            case R.id.popup_share:
                adapter.helper.shareSong(adapter.songs.get(position), true);
                break;
            default:
                break;
        }

        // The method returns true for every item, unknown ones included, so the click always
        // counts as handled.
        return true;
    }
}
