/*
 * Grid span lookup for the language list: a loading row spans all columns, for example 3 of 3, and
 * every other item takes one span.
 */
package com.apps.acahub;

import androidx.recyclerview.widget.GridLayoutManager;

class LanguageSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final LanguageSelectActivity activity;

    LanguageSpanSizeLookup(LanguageSelectActivity activity) {

        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {

        return activity.adapter.isLoadingItem(position) ? activity.layoutManager.getSpanCount() : 1;
    }
}
