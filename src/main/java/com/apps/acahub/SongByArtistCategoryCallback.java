/*
 * Refreshes the artist screen's category list. onStart empties it and a successful result appends
 * the returned categories, so after a failure the list stays empty.
 */
package com.apps.acahub;

import java.util.ArrayList;

import app.core.interfaces.CategoryListCallback;
import app.model.Category;

class SongByArtistCategoryCallback implements CategoryListCallback {

    final SongByArtistActivity activity;

    SongByArtistCategoryCallback(SongByArtistActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onResult(String error, ArrayList<Category> categories) {

        if (error.equals("1"))
            activity.categories.addAll(categories);
    }

    @Override
    public void onStart() {

        activity.categories.clear();
    }
}
