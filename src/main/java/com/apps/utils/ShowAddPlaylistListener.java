/*
 * Click listener that swaps the "new playlist" button for the layout where a name is entered.
 */
package com.apps.utils;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

/**
 * "New playlist" button of the playlist dialog: shows the name row and hides the button.
 */
class ShowAddPlaylistListener implements View.OnClickListener {
    final MusicUtils utils;
    final LinearLayout addLayout;
    final AppCompatButton button;

    ShowAddPlaylistListener(MusicUtils utils, LinearLayout addLayout, AppCompatButton button) {
        this.utils = utils;
        this.addLayout = addLayout;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        // Both views change in one click, so exactly one of the two is ever visible, and the
        // button does not come back here.
        addLayout.setVisibility(View.VISIBLE);
        button.setVisibility(View.GONE);
    }
}
