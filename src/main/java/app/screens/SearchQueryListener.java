/*
 * Filters the category adapter as the search text changes, but only once the adapter exists and
 * the search view is expanded. Returning false on submit leaves submit handling to the SearchView.
 */
package app.screens;

import androidx.appcompat.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {

    final CategoriesFragment fragment;

    SearchQueryListener(CategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        if (fragment.adapter != null && !fragment.searchView.isIconified()) {
            fragment.adapter.getFilter().filter(query);
            fragment.adapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }
}
