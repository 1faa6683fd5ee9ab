/*
 * Routes a tapped home item by its type string. The songs, recent and literal "Latest" types each
 * replace the shared AppState queue with the matching list (trending songs, the static recent
 * songs or the albums), record the source and the position, and start PlayerService with the play
 * action. The playlist, artist and banner types instead open a detail activity with the item in
 * the intent extras and return early. Any other type does nothing.
 */
package app.screens;

import android.content.Intent;

import app.listener.ItemClickListener;

import com.apps.acahub.PlayerService;
import com.apps.acahub.R;
import com.apps.acahub.SongByArtistActivity;
import com.apps.acahub.SongByCatActivity;
import com.apps.acahub.SongByServerPlaylistActivity;
import com.apps.utils.AppState;

class HomeItemClickListener implements ItemClickListener {
    final HomeFragment owner;

    HomeItemClickListener(HomeFragment homeFragment) {
        this.owner = homeFragment;
    }

    @Override
    public void onClick(int position, String type) {
        Intent intent;
        // Each play branch clears the queue before refilling it, so the queue holds exactly one
        // list and position indexes into it.
        if (type.equals(owner.getString(R.string.songs))) {
            AppState.isOnline = true;
            owner.queueSource = "trend";
            AppState.queue.clear();
            AppState.queue.addAll(owner.songs);
            AppState.queueSource = owner.queueSource;
            // queueChanged and playPosition are set before the service intent is sent below, so
            // the service reads the new queue and start index.
            AppState.queueChanged = true;
            AppState.playPosition = position;
            intent = new Intent(owner.getActivity(), PlayerService.class);
        } else if (type.equals(owner.getString(R.string.recent))) {
            owner.queueSource = "recent";
            AppState.isOnline = true;
            AppState.queue.clear();
            AppState.queue.addAll(HomeFragment.recentSongs);
            AppState.queueSource = owner.queueSource;
            AppState.queueChanged = true;
            AppState.playPosition = position;
            intent = new Intent(owner.getActivity(), PlayerService.class);
        } else {
            // The navigation branches return right after startActivity, so they never reach the
            // service start at the end.
            if (type.equals(owner.getString(R.string.playlist))) {
                intent = new Intent(owner.getActivity(), SongByServerPlaylistActivity.class);
                intent.putExtra("type", owner.getString(R.string.playlist));
                // Playlist items are read from playlistAdapter.
                intent.putExtra("item", owner.playlistAdapter.getItem(position));
                owner.startActivity(intent);
                return;
            }
            if (type.equals(owner.getString(R.string.artist))) {
                intent = new Intent(owner.getActivity(), SongByArtistActivity.class);
                intent.putExtra("item", owner.artists.get(position));
                owner.startActivity(intent);
                return;
            }

            // "Latest" is compared as a literal, not a string resource, and plays the albums list
            // as the queue.
            if (type.equals("Latest")) {
                AppState.isOnline = true;
                owner.queueSource = "latest";
                AppState.queue.clear();
                AppState.queue.addAll(owner.albums);
                AppState.queueSource = owner.queueSource;
                AppState.queueChanged = true;
                AppState.playPosition = position;
                intent = new Intent(owner.getActivity(), PlayerService.class);
            } else {
                // An unrecognised type returns here without starting anything.
                if (!type.equals(owner.getString(R.string.banner))) {
                    return;
                }
                intent = new Intent(owner.getActivity(), SongByCatActivity.class);
                intent.putExtra("type", owner.getString(R.string.banner));
                intent.putExtra("id", owner.banners.get(position).getId());
                intent.putExtra("name", owner.banners.get(position).getName());
                intent.putExtra("songs", owner.banners.get(position).getSongs());
                owner.startActivity(intent);
                return;
            }
        }
        // Only the three play branches reach this point, each with a PlayerService intent already
        // built.
        intent.setAction("action.ACTION_PLAY");
        owner.getActivity().startService(intent);
    }
}
