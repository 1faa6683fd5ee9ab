/*
 * Search version of the song list. The constructor names the list after AppState.searchQuery and
 * sets SongSearchQueryListener for the search box. loadSongs sends a song_search request for the
 * current page, and SongSearchResultListener passes the songs to the shared page handler.
 */
package app.screens;

import app.task.SearchTask;

import com.apps.acahub.R;
import com.apps.utils.AppState;

/**
 * The song list filled from the server search: a submitted query asks song_search for matching
 * songs, page by page. It starts with the last search text.
 */
public class SongSearchFragment extends SongsByCatFragment {

    /**
     * AppState.searchQuery must be set before construction, as HomeQueryListener does, because the
     * list name and first request both read it.
     */
    public SongSearchFragment() {
        // The list name keeps a playing search queue apart from other lists and other searches.
        category = "search:" + AppState.searchQuery;
        // Replaces the inherited query listener with one that restarts the search on submit.
        queryListener = new SongSearchQueryListener(this);
    }

    @Override
    void loadSongs() {
        if (adLoader.isNetworkAvailable()) {
            // The encoded query is the fifth argument, "songs" the sixth; page is the inherited
            // page counter.
            new SearchTask(new SongSearchResultListener(this), adLoader.buildRequest("song_search", page, "", "", AppState.searchQuery, "songs", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
        } else {
            errorMessage = getString(R.string.err_internet_not_conn);
            // With no request, the loading bar is hidden here instead of by the page handler.
            loadingBar.setVisibility(android.view.View.GONE);
            updateEmptyState();
        }
    }
}
