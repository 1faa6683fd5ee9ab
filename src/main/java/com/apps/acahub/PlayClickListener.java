/*
 * Plays the pager's current page through PlayerService. It first stores the current item as the
 * play position and clears BaseActivity.playerOpen. Then it sends the play action and hides the
 * overlay, unless online mode is set with no network.
 */
package com.apps.acahub;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.apps.utils.AppState;

class PlayClickListener implements View.OnClickListener {
    final BaseActivity.PageHolder owner;
    final ImageView overlay;

    PlayClickListener(BaseActivity.PageHolder owner,  ImageView overlay) {
        this.owner = owner;
        this.overlay = overlay;
    }

    @Override
    public void onClick(View view) {
        AppState.playPosition = this.owner.activity.viewPager.getCurrentItem();
        BaseActivity.playerOpen = false;
        // When AppState.isOnline is false, the network check is skipped and the play action is
        // always sent.
        if (AppState.isOnline && !this.owner.activity.utils.isNetworkAvailable()) {
            Toast.makeText(this.owner.activity, this.owner.activity.getResources().getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this.owner.activity, PlayerService.class);
            intent.setAction("action.ACTION_PLAY");
            this.owner.activity.startService(intent);
            overlay.setVisibility(View.GONE);
        }
    }
}
