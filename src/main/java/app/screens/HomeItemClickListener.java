package app.screens;

import android.content.Intent;

import app.listener.ItemClickListener;

import com.apps.acahub.PlayerService;
import com.apps.acahub.R;
import com.apps.acahub.SongByArtistActivity;
import com.apps.acahub.SongByCatActivity;
import com.apps.acahub.SongByServerPlaylistActivity;
import com.apps.utils.AppState;

/**
 * Dispatches home item taps according to the section type string.
 */
class HomeItemClickListener implements ItemClickListener {
    final HomeFragment owner;

    HomeItemClickListener(HomeFragment homeFragment) {
        this.owner = homeFragment;
    }

    /**
     * Song sections replace the shared play queue and start the player service. Playlist, artist
     * and banner open a screen and return. An unknown type does nothing.
     */
    @Override
    public void onClick(int position, String type) {
        Intent intent;
        if (type.equals(owner.a(R.string.songs))) {
            AppState.playOnline = true;
            owner.query = "trend";
            AppState.playQueue.clear();
            AppState.playQueue.addAll(owner.songs);
            AppState.queueSource = owner.query;
            AppState.queueChanged = true;
            AppState.playPosition = position;
            intent = new Intent(owner.d(), PlayerService.class);
        } else if (type.equals(owner.a(R.string.recent))) {
            owner.query = "recent";
            AppState.playOnline = true;
            AppState.playQueue.clear();
            AppState.playQueue.addAll(HomeFragment.recentSongs);
            AppState.queueChanged = true;
            AppState.playPosition = position;
            intent = new Intent(owner.d(), PlayerService.class);
        } else {
            if (type.equals(owner.a(R.string.playlist))) {
                intent = new Intent(owner.d(), SongByServerPlaylistActivity.class);
                intent.putExtra("type", owner.a(R.string.playlist));
                // Playlist items are read from artistAdapter, which holds the PlaylistAdapter.
                intent.putExtra("item", owner.artistAdapter.getItem(position));
                owner.a(intent);
                return;
            }
            if (type.equals(owner.a(R.string.artist))) {
                intent = new Intent(owner.d(), SongByArtistActivity.class);
                intent.putExtra("item", owner.artists.get(position));
                owner.a(intent);
                return;
            }

            // "Latest" is matched as a literal, not a resource string, and queues the albums list.
            if (type.equals("Latest")) {
                AppState.playOnline = true;
                owner.query = "latest";
                AppState.playQueue.clear();
                AppState.playQueue.addAll(owner.albums);
                AppState.queueSource = owner.query;
                AppState.queueChanged = true;
                AppState.playPosition = position;
                intent = new Intent(owner.d(), PlayerService.class);
            } else {
                if (!type.equals(owner.a(R.string.banner))) {
                    return;
                }
                intent = new Intent(owner.d(), SongByCatActivity.class);
                intent.putExtra("type", owner.a(R.string.banner));
                intent.putExtra("id", owner.categories.get(position).c());
                intent.putExtra("name", owner.categories.get(position).e());
                intent.putExtra("songs", owner.categories.get(position).a());
                owner.a(intent);
                return;
            }
        }
        // Reached only from the three play branches, each of which has already set the queue,
        // position and changed flag.
        intent.setAction("action.ACTION_PLAY");
        owner.d().startService(intent);
    }
}
