/*
 * Fills a RecyclerView from an artist list request and shows the progress bar while the request
 * runs. Item taps go through ArtistClickCallback, which reads this object's activity to launch the
 * artist screen.
 */
package com.apps.acahub;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.utils.RecyclerItemClickListener;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import app.adapter.ArtistAdapter;
import app.core.interfaces.ArtistListCallback;
import app.model.Artist;

class ArtistLoadCallback implements ArtistListCallback {

    final BaseActivity activity;
    final CircularProgressBar progressBar;
    final RecyclerView recyclerView;

    ArtistLoadCallback(BaseActivity activity, CircularProgressBar progressBar, RecyclerView recyclerView) {

        this.activity = activity;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onStart() {

        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * The progress bar hides for every result. error "1" means success, and any other value shows
     * a server error toast. An empty successful list sets no adapter and shows no message.
     */
    @Override
    public void onResult(String error, ArrayList<Artist> artists) {

        progressBar.setVisibility(View.GONE);

        if (error.equals("1")) {
            if (artists.size() != 0) {

                recyclerView.setAdapter(new ArtistAdapter(activity, artists, "Desc"));
                // The same list backs the adapter and the click callback, so a tap on row n opens
                // artist n.
                recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(activity, new ArtistClickCallback(this, artists)));
            }
        } else
            Toast.makeText(activity, activity.getString(R.string.err_server), Toast.LENGTH_SHORT).show();
    }
}
