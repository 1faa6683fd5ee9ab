/*
 * On status "1" the owner's list is cleared and refilled, so repeated loads never duplicate
 * entries; any other status keeps the previous list. onStart does nothing, and no activity check
 * is made.
 */
package app.screens;

import app.core.interfaces.CategoryListCallback;
import app.model.Category;

import java.util.ArrayList;

/**
 * Keeps the categories for the home filter menu; failures leave the menu with "All Songs" only.
 */
class CategoryListListener implements CategoryListCallback {
    final HomeFragment owner;

    CategoryListListener(HomeFragment homeFragment) {
        owner = homeFragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(String status, ArrayList<Category> categories) {
        if (status.equals("1")) {
            owner.filterCategories.clear();
            owner.filterCategories.addAll(categories);
        }
    }
}
