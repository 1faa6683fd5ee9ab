package app.screens;

import android.os.AsyncTask;
import android.view.View;

import app.adapter.SongAdapter;

import com.apps.utils.AppState;

/**
 * Loads recent songs into the owner's list in the background; the adapter is built afterwards on
 * the main thread.
 */
class RecentSongsLoader extends AsyncTask<String, String, String> {
    final RecentSongsFragment owner;

    RecentSongsLoader(RecentSongsFragment owner) {
        this.owner = owner;
    }

    @Override
    protected String doInBackground(String... strings) {
        owner.songs.addAll(owner.cacheHelper.loadRecentSongs(true, AppState.recentLimit));
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        owner.loadingBar.setVisibility(View.INVISIBLE);
        // With no context the adapter is not built; only the progress bar is hidden.
        if (owner.getActivity() != null) {
            owner.songsAdapter = new SongAdapter(owner.getActivity(), owner.songs, new RecentSongClickListener(this), "online");
            owner.recyclerView.setAdapter(owner.songsAdapter);
            owner.updateEmptyState();
        }
        super.onPostExecute(result);
    }
}
