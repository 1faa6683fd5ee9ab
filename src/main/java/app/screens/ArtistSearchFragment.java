/*
 * Reuses the whole artist grid and its page handling. It swaps in a submit-driven query listener,
 * and a song_search request for AppState.searchQuery with the artist type.
 */
package app.screens;

import app.task.SearchTask;

import com.apps.acahub.R;
import com.apps.utils.AppState;

/**
 * The artist grid filled from the server search: a submitted query asks song_search for matching
 * artists, page by page. It starts with the last search text.
 */
public class ArtistSearchFragment extends ArtistsFragment {

    /**
     * Runs after the parent's field initializers, so this listener replaces the default filter
     * listener before onCreateOptionsMenu attaches it.
     */
    public ArtistSearchFragment() {
        queryListener = new ArtistSearchQueryListener(this);
    }

    @Override
    void loadArtists() {
        if (apiHelper.isNetworkAvailable()) {
            new SearchTask(new ArtistSearchResultListener(this), apiHelper.buildRequest("song_search", page, "", "", AppState.searchQuery, "artist", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
            return;
        }
        errorMessage = getString(R.string.err_internet_not_conn);
        updateEmptyState();
    }
}
