/*
 * When clicked, calls the adapter's setRingtone with the position stored at construction and the
 * mode string "ring".
 */
package app.adapter;

import android.view.View;

class RingtoneClickListener implements View.OnClickListener {
    final OfflineAdapter adapter;
    final int position;

    RingtoneClickListener(OfflineAdapter offlineAdapter, int pos) {
        this.adapter = offlineAdapter;
        this.position = pos;
    }
    @Override
    public void onClick(View v) {
        this.adapter.setRingtone(this.position, "ring");
    }
}
