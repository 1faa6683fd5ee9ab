/*
 * Re-requests the same page, since page only advances when rows arrive; no flags or rows are
 * reset.
 */
package app.screens;

import android.view.View;

/**
 * Retry button of the category error view: asks for the current page again.
 */
class EmptyRetryListener implements View.OnClickListener {
    final CategoriesFragment owner;

    EmptyRetryListener(CategoriesFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.loadCategories();
    }
}
