/*
 * Span rule for the category grid: a placeholder position fills every column, and any other
 * position takes one column.
 */
package app.screens;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The progress row spans the whole category grid; every category takes one column.
 */
class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final CategoriesFragment owner;

    GridSpanSizeLookup(CategoriesFragment fragment) {
        owner = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        // When owner.adapter is null, every position gets 1. A placeholder gets the layout
        // manager's span count, so with 3 columns it returns 3 and the progress row fills the
        // whole line.
        return owner.adapter != null && owner.adapter.isPlaceholder(position) ? owner.layoutManager.getSpanCount() : 1;
    }
}
