/*
 * When clicked, passes the row position stored at construction and the mode string "noti" to the
 * adapter's setRingtone.
 */
package app.adapter;

import android.view.View;

class NotificationClickListener implements View.OnClickListener {
    final OfflineAdapter adapter;
    final int position;

    NotificationClickListener(OfflineAdapter offlineAdapter, int pos) {
        this.adapter = offlineAdapter;
        this.position = pos;
    }
    @Override
    public void onClick(View v) {
        this.adapter.setRingtone(this.position, "noti");
    }
}
