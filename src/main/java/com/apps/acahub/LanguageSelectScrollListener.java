/*
 * Requests more language categories as the list scrolls. isLoading is set before
 * LanguageSelectLoadRunnable is posted with zero delay, so scroll callbacks that arrive before the
 * load runs start nothing. LanguageSelectCategoryCallback clears the flag.
 */
package com.apps.acahub;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.apps.utils.EndlessScrollListener;

class LanguageSelectScrollListener extends EndlessScrollListener {

    final LanguageSelectActivity activity;

    LanguageSelectScrollListener(LanguageSelectActivity activity, LinearLayoutManager linearLayoutManager) {

        super(linearLayoutManager);
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {

        // reachedEnd becomes true once an empty page arrives, which stops further paging.
        if (!activity.reachedEnd && !activity.isLoading) {

            activity.isLoading = true;
            new Handler().postDelayed(new LanguageSelectLoadRunnable(this), 0);
        }
    }
}
