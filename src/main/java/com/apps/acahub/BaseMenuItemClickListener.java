/*
 * Handles the base activity's popup menu. The description item works only when the shared queue is
 * not empty, the report item opens ReportActivity, and the YouTube item searches the YouTube app
 * for the song at the pager's current index.
 */
package com.apps.acahub;

import android.content.Intent;
import android.view.MenuItem;

import com.apps.utils.AppState;

class BaseMenuItemClickListener implements androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {
    final BaseActivity activity;

    BaseMenuItemClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.popup_base_desc:
                if (AppState.queue.size() > 0) {
                    this.activity.showDescription();
                    break;
                }
                break;
            case R.id.popup_base_report:
                intent = new Intent(this.activity, ReportActivity.class);
                this.activity.startActivity(intent);
                break;
            case R.id.popup_youtube:
                intent = new Intent(Intent.ACTION_SEARCH);
                intent.setPackage("com.google.android.youtube");
                // The query is the title and artist joined by " - ". For example, title "Song" and
                // artist "Band" give "Song - Band".
                intent.putExtra("query", AppState.queue.get(this.activity.viewPager.getCurrentItem()).getTitle() + " - " + AppState.queue.get(this.activity.viewPager.getCurrentItem()).getArtist());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(intent);
                break;
        }
        // Every item, whether matched above or not, is reported as handled.
        return true;
    }
}
