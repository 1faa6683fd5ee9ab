/*
 * Keeps every row of SelectSongActivity's adapter in step with the "select all" box and redraws
 * the count of checked songs after each change.
 */
package com.apps.acahub;

import android.widget.CompoundButton;

/**
 * "Select all" checks or clears every song of the list.
 */
class SelectAllCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SelectSongActivity activity;

    SelectAllCheckListener(SelectSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Clear first, so songs checked one by one are not counted twice.
        activity.adapter.setAllSelected(false);
        if (isChecked) {
            activity.adapter.setAllSelected(true);
        }
        // Runs after either branch, so clearing the box also shows the count falling back to zero.
        activity.showSelectedCount();
    }
}
