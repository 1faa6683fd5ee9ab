/*
 * Reports a category list request: onStart first, then onResult with the status and the
 * categories.
 */
package app.core.interfaces;

import app.model.Category;

import java.util.ArrayList;

/**
 * Category list request callbacks. status is "1" when the answer was parsed.
 */
public interface CategoryListCallback {
    void onStart();

    void onResult(String status, ArrayList<Category> categories);
}
