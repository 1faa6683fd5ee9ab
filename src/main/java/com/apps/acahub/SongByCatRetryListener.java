/*
 * Retry button handler that calls refreshSongs directly and leaves isPaging and the other paging
 * flags as they are.
 */
package com.apps.acahub;

import android.view.View;

class SongByCatRetryListener implements View.OnClickListener {

    final SongByCatActivity activity;

    SongByCatRetryListener(SongByCatActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.refreshSongs();
    }
}
