/*
 * Callback for the library's song_search task. onStart shows only the spinner. onEnd either copies
 * the artists and albums into the fragment's lists and sets new row adapters, or shows the server
 * error view. It only touches views when the fragment still has an activity.
 */
package app.screens;

import android.view.View;

import app.adapter.CategoryAdapter;
import app.adapter.HomeAlbumAdapter;
import app.listener.SearchCallback;
import app.model.Artist;
import app.model.EqualizerChangeEvent;
import app.model.Song;

import com.apps.acahub.R;

import java.util.ArrayList;

/**
 * Fills the library rows from the search answer; a failure shows the server error view.
 */
class LibraryLoadListener implements SearchCallback {
    final LibraryFragment owner;

    LibraryLoadListener(LibraryFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onStart() {
        // Both the error view and the rows are hidden, so only the spinner shows during the
        // request.
        owner.emptyLayout.setVisibility(View.GONE);
        owner.libraryLayout.setVisibility(View.GONE);
        owner.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEnd(String status, ArrayList<Song> songs, ArrayList<Artist> artists, ArrayList<EqualizerChangeEvent> albums) {
        // Answers that arrive after the fragment has left its activity are dropped, because
        // getString and the adapters need a context.
        if (owner.getActivity() != null) {
            // Any status other than "1" goes to the server error view, including failures to parse
            // the answer.
            if (status.equals("1")) {
                // The lists are cleared before adding, so a retry replaces the earlier rows
                // instead of appending to them.
                owner.artists.clear();
                owner.artists.addAll(artists);
                owner.albums.clear();
                owner.albums.addAll(albums);
                // Fresh adapters are set on every answer, over the fragment's own lists, not over
                // the task's lists.
                owner.artistRecycler.setAdapter(new CategoryAdapter(owner.getActivity(), owner.artists, true));
                owner.albumRecycler.setAdapter(new HomeAlbumAdapter(owner.getActivity(), owner.albums));
                owner.libraryLayout.setVisibility(View.VISIBLE);
            } else {
                owner.showError(owner.getString(R.string.err_server), R.layout.layout_err_server);
            }
            // The spinner is hidden on both success and failure.
            owner.progressBar.setVisibility(View.GONE);
        }
    }
}
