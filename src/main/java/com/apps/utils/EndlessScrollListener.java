/*
 * Extends RecyclerView's scroll listener to page through a list that grows as pages arrive. On
 * every scroll it compares the adapter's total item count with the total it last saw. A larger
 * total means the page it asked for has arrived, and a smaller total resets paging to page 1. Once
 * no request is pending and the user has scrolled near the end, it calls onLoadMore with the next
 * page number and waits again.
 */
package com.apps.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when the list is scrolled to within visibleThreshold rows of its end.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager layoutManager;
    // Rows left below the last visible one when the next page is asked for.
    private final int visibleThreshold = 5;
    private int currentPage = 1;
    private int previousTotal = 0;
    /**
     * Starting in the loading state means no request goes out until the first page has grown the
     * list past zero.
     */
    private boolean loading = true;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        // A shrunken list (e.g. a new search) starts the count again.
        if (totalItemCount < previousTotal) {
            currentPage = 1;
            previousTotal = totalItemCount;
            // An empty list stays in the loading state, so page 2 is not requested before page 1
            // has refilled it.
            loading = totalItemCount == 0;
        }
        // The page asked for has arrived once the total grows.
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        // Example: 20 items, 8 on screen and the first visible at 7 give 20 - 8 = 12, which is <=
        // 7 + 5. Page 2 is then requested, and loading stays true until the total rises above 20.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount);
            loading = true;
        }
    }

    public abstract void onLoadMore(int page, int totalItemCount);
}
