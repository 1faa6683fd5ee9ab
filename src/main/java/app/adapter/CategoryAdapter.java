/*
 * Displays Artist entries as circular tiles in a RecyclerView and supports searching them by name.
 * A null entry in the list stands for a loading row: getItemViewType maps it to a progress layout,
 * and binding leaves it untouched. items is the list on screen and allItems keeps the list passed
 * in. CategoryFilter always searches allItems and swaps its result into items before redrawing.
 * The tile size is worked out once in the constructor and applied to each tile as it is bound.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.acahub.R;
import com.apps.utils.MusicUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import app.model.Artist;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<Artist> items;
    private ArrayList<Artist> allItems;
    private CategoryFilter filter;
    /**
     * Tile side in pixels, taken from MusicUtils at construction; it drives every size and corner
     * radius set in onBindViewHolder.
     */
    private int itemSize = 0;

    private Boolean horizontal;
    private final int categoryViewType = 1;
    private final int progressViewType = 0;

    public CategoryAdapter(Context context, ArrayList<Artist> items, Boolean horizontal) {
        this.context = context;
        this.items = items;
        // Both fields point to the same list at first; only a published filter result makes items
        // a different list.
        this.allItems = items;
        this.horizontal = horizontal;
        this.itemSize = new MusicUtils(context).columnWidth(3, 20);
    }

    public Artist getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Null marks a loading row; for example [a, b, null] gives types 1, 1, 0, so only the last
        // row inflates the progress layout.
        return items.get(position) != null ? categoryViewType : progressViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == categoryViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_cat, parent, false);
            return new CategoryHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progressbar, parent, false);
            return new ProgressHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        if (holder instanceof CategoryHolder) {
            CategoryHolder viewHolder = (CategoryHolder) holder;

            // Hidden on every bind, so a recycled holder never shows the background image.
            viewHolder.imageBackground.setVisibility(View.GONE);

            // Card, image and separator all become squares of itemSize, replacing whatever sizes
            // the layout file gave them.
            viewHolder.separator.setLayoutParams(new FrameLayout.LayoutParams(itemSize, itemSize));
            viewHolder.image.setLayoutParams(new FrameLayout.LayoutParams(itemSize, itemSize));
            viewHolder.card.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
            // A corner radius of half the side turns the square into a circle; with integer
            // division an itemSize of 101 gives a radius of 50.
            viewHolder.card.setRadius(itemSize / 2);
            viewHolder.image.setCornerRadius(itemSize / 2);

            viewHolder.titleText.setText(items.get(pos).getName());
            viewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso.get().load(items.get(pos).getImage())
                    .placeholder(R.drawable.placeholder_artist)
                    .into(viewHolder.image);
        }
    }

    public boolean isPlaceholder(int pos) {
        // True exactly for the loading rows that getItemViewType renders with the progress layout.
        return items.get(pos) == null;
    }

    class CategoryHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView titleText;
        CardView card;
        RoundedImageView image;
        View separator;
        ImageView imageBackground;

        CategoryHolder(View itemView) {
            super(itemView);
            this.titleText = (TextView) itemView.findViewById(R.id.tv_cat);
            this.image = (RoundedImageView) itemView.findViewById(R.id.iv_cat);
            this.imageBackground = (ImageView) itemView.findViewById(R.id.iv);
            this.card = (CardView) itemView.findViewById(R.id.cv_cat);
            this.container = (LinearLayout) itemView.findViewById(R.id.ll);
            this.separator = itemView.findViewById(R.id.view_cat);
            // The separator is hidden once per holder; onBindViewHolder resizes it but never makes
            // it visible again.
            this.separator.setVisibility(View.GONE);
        }
    }

    public Filter getFilter() {
        // Created on first use and then reused, so every caller shares one filter instance.
        if (filter == null) {
            filter = new CategoryFilter();
        }
        return filter;
    }

    private static class ProgressHolder extends RecyclerView.ViewHolder {
        private static ProgressBar progressBar;

        private ProgressHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }

    private class CategoryFilter extends Filter {

        /**
         * Runs off the UI thread, and constraint must be non-null. Matches names by
         * case-insensitive substring, always against the unfiltered list, skipping null progress
         * entries.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Lowercasing the query once pairs with the lowercased names below, so "Ad" matches
            // both "Adele" and "Shadow".
            constraint = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            if (constraint.toString().length() > 0) {
                ArrayList<Artist> filteredItems = new ArrayList<>();

                for (int i = 0, l = allItems.size(); i < l; i++) {
                    if (allItems.get(i) != null && allItems.get(i).getName().toLowerCase().contains(constraint))
                        filteredItems.add((allItems.get(i)));
                }
                results.count = filteredItems.size();
                results.values = filteredItems;
            } else {
                // An empty query restores the original list.
                synchronized (this) {
                    // Hands back the allItems list itself rather than a copy, so clearing the
                    // query makes items and allItems the same object again.
                    results.values = allItems;
                    results.count = allItems.size();
                }
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread after performFiltering; notifyDataSetChanged redraws every row
            // because no per-item change is worked out.
            items = (ArrayList<Artist>) results.values;
            notifyDataSetChanged();
        }
    }

}
