/*
 * Retry button handler that calls loadCategories again and leaves page and the paging flags as
 * they are.
 */
package com.apps.acahub;

import android.view.View;

class LanguageSelectRetryListener implements View.OnClickListener {

    final LanguageSelectActivity activity;

    LanguageSelectRetryListener(LanguageSelectActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.loadCategories();
    }
}
