/*
 * Dialog button listener for SuggestionActivity; onClick is empty, so a press runs no code of its
 * own.
 */
package com.apps.acahub;

import android.content.DialogInterface;

class SuggestionDialogListener implements DialogInterface.OnClickListener {

    final SuggestionActivity activity;

    SuggestionDialogListener(SuggestionActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
