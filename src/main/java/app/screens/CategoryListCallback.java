/*
 * Page handler for the category grid. onStart shows the spinner on the first page only. onResult
 * appends a page and advances page, or records a no-data or server error, then hides the spinner
 * and clears isRefreshing. Unlike the artist handler it adds no loading row, so later pages load
 * with no visible marker.
 */
package app.screens;

import android.view.View;

import app.model.Category;

import com.apps.acahub.R;

import java.util.ArrayList;

/**
 * Handles the cat_list pages for CategoriesFragment.
 */
class CategoryListCallback implements app.core.interfaces.CategoryListCallback {
    final CategoriesFragment owner;

    CategoryListCallback(CategoriesFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onStart() {
        // The spinner replaces the grid only on the first page.
        if (owner.categories.size() == 0) {
            owner.emptyLayout.setVisibility(View.GONE);
            owner.categoryList.setVisibility(View.GONE);
            owner.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResult(String status, ArrayList<Category> categories) {
        // A reply arriving after the fragment has left its activity changes nothing, isRefreshing
        // included.
        if (owner.getActivity() != null) {
            if (status.equals("1")) {
                // Only a non-empty page advances page; an empty page ends paging.
                if (categories.size() != 0) {
                    owner.page++;
                    owner.categories.addAll(categories);
                    owner.updateAdapter();
                } else {
                    owner.errorMessage = owner.getString(R.string.err_no_cat_found);
                    owner.endReached = true;
                    owner.updateEmptyState();
                }
            } else {
                // Any status other than "1" counts as a server error.
                owner.errorMessage = owner.getString(R.string.err_server);
                owner.updateEmptyState();
            }
            // Runs on every outcome, so the next scroll can request again.
            owner.progressBar.setVisibility(View.GONE);
            owner.isRefreshing = false;
        }
    }
}
