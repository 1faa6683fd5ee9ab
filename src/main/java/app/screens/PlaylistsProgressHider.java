/*
 * Child-attach hook for the playlists grid. Each attached row view is searched for
 * R.id.progressBar, and if one is found it is set to GONE.
 */
package app.screens;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.acahub.R;

/**
 * Every playlist comes in one answer, so the grid's trailing progress row is hidden whenever it is
 * laid out.
 */
class PlaylistsProgressHider implements RecyclerView.OnChildAttachStateChangeListener {
    final PlaylistsFragment owner;

    PlaylistsProgressHider(PlaylistsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // Playlist cells without that id return null and are left untouched.
        View spinner = view.findViewById(R.id.progressBar);
        if (spinner != null) {
            spinner.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing is undone on detach; a row that is attached again is hidden again in
     * onChildViewAttachedToWindow.
     */
    @Override
    public void onChildViewDetachedFromWindow(View view) {
    }
}
