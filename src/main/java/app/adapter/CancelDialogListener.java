/*
 * Click handler whose onClick does nothing; it stores the adapter it is given but never reads it.
 */
package app.adapter;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final OfflineAdapter adapter;

    CancelDialogListener(OfflineAdapter offlineAdapter) {
        this.adapter = offlineAdapter;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
