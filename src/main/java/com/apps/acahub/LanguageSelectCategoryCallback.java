/*
 * Feeds pages of language categories into LanguageSelectActivity and appends each non-empty page
 * before showing the list. An empty page or a failure sets errorMessage and calls
 * updateEmptyState. Either way the progress bar hides and isLoading clears, so the scroll listener
 * can request again.
 */
package com.apps.acahub;

import android.view.View;

import java.util.ArrayList;

import app.core.interfaces.CategoryListCallback;
import app.model.Category;

class LanguageSelectCategoryCallback implements CategoryListCallback {

    final LanguageSelectActivity activity;

    LanguageSelectCategoryCallback(LanguageSelectActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onStart() {

        // The progress view replaces the list only when nothing is loaded yet; later pages append
        // while the list stays visible.
        if (activity.categories.size() == 0) {

            activity.categories.clear();

            activity.emptyContainer.setVisibility(View.GONE);
            activity.categoryList.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResult(String error, ArrayList<Category> categories) {

        // All result handling is skipped when getApplicationContext returns null.
        if (activity.getApplicationContext() != null) {

            if (error.equals("1")) {

                if (categories.size() != 0) {

                    // page advances only after a non-empty page, so after a server error the next
                    // load asks for the same page.
                    ++activity.page;
                    activity.categories.addAll(categories);
                    activity.showCategories();
                } else {

                    activity.errorMessage = activity.getString(R.string.err_no_cat_found);
                    // An empty page ends paging, because the scroll listener refuses to load while
                    // reachedEnd is true.
                    activity.reachedEnd = true;
                    activity.updateEmptyState();
                }
            } else {

                activity.errorMessage = activity.getString(R.string.err_server);
                activity.updateEmptyState();
            }

            activity.progressBar.setVisibility(View.GONE);
            activity.isLoading = false;
        }
    }
}
