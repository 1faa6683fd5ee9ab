/*
 * Sends a tap on a category grid item to the fragment's MusicUtils, passing the tapped position
 * and an empty string to notifyAndShowAd.
 */
package app.screens;

import android.view.View;

import com.apps.utils.RecyclerItemClickListener;

class CategoryClickHandler implements RecyclerItemClickListener.ItemClickCallback {

    final CategoriesFragment fragment;

    CategoryClickHandler(CategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v, int position) {
        fragment.adManager.notifyAndShowAd(position, "");
    }
}
