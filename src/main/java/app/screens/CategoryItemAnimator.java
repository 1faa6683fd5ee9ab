/*
 * Scroll listener for the category grid. The shared endless-scroll base calls onLoadMore, which
 * ignores the page and count it passes and uses the owner's state instead.
 */
package app.screens;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.apps.utils.EndlessScrollListener;

/**
 * Requests the next category page when scrolling reaches the end of the grid.
 */
class CategoryItemAnimator extends EndlessScrollListener {
    final CategoriesFragment owner;

    CategoryItemAnimator(CategoriesFragment fragment, LinearLayoutManager manager) {
        super(manager);
        owner = fragment;
    }

    @Override
    public void onLoadMore(int page, int totalItemCount) {
        // endReached is set once an empty page arrives, isRefreshing while a page is on its way.
        if (!owner.endReached && !owner.isRefreshing) {
            // Both flags are set before loadCategories, so scroll events arriving mid-request do
            // nothing.
            owner.isRefreshing = true;
            owner.adapterCreated = true;
            owner.loadCategories();
        }
    }
}
