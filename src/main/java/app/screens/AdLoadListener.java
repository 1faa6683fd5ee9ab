/*
 * When a category tap is passed on, looks the category up in the owner's adapter by position. It
 * then starts SongByCatActivity with three extras: type set to the categories label, and the
 * category's id and name.
 */
package app.screens;

import android.content.Intent;

import app.listener.ItemClickListener;
import app.model.Category;

import com.apps.acahub.R;
import com.apps.acahub.SongByCatActivity;

/**
 * Opens the songs of the tapped category once the ad helper hands the tap on.
 */
class AdLoadListener implements ItemClickListener {
    final CategoriesFragment owner;

    AdLoadListener(CategoriesFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(int position, String type) {
        Category category = owner.adapter.getItem(position);
        Intent intent = new Intent(owner.getActivity(), SongByCatActivity.class);
        intent.putExtra("type", owner.getString(R.string.categories));
        intent.putExtra("id", category.getId());
        intent.putExtra("name", category.getName());
        owner.startActivity(intent);
    }
}
