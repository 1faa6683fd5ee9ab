/*
 * Lists Category entries as circular tiles with a name, where a null entry acts as a loading row,
 * and offers case-insensitive name search. genres is the list on screen and allGenres the list
 * given at construction. GenreFilter searches allGenres off the UI thread, then replaces genres
 * and refreshes the view. Every bound tile is resized to one square size computed in the
 * constructor. When the only row left is a loading row, binding hides its progress bar.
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

import app.model.Category;

import java.util.ArrayList;

public class GenreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<Category> genres;
    private ArrayList<Category> allGenres;
    private GenreFilter filter;
    private int itemSize = 0;

    private final int genreViewType = 1;
    private final int progressViewType = 0;

    public GenreAdapter(Context context, ArrayList<Category> genres) {
        this.context = context;
        this.genres = genres;
        this.allGenres = genres;
        // Computed only here, so tiles keep this size for the adapter's whole life.
        this.itemSize = new MusicUtils(context).columnWidth(3, 20);
    }

    public Category getItem(int position) {
        return genres.get(position);
    }

    @Override
    public int getItemCount() {
        return genres.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries map to type 0 and inflate the progress layout; all others map to type 1.
        return genres.get(position) != null ? genreViewType : progressViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == genreViewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_cat, parent, false);
            return new GenreHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progressbar, parent, false);
            return new ProgressHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        if (holder instanceof GenreHolder) {
            GenreHolder viewHolder = (GenreHolder) holder;

            // Separator, image and card all get the same itemSize square, so a recycled holder
            // takes the standard shape on every bind.
            viewHolder.separator.setLayoutParams(new FrameLayout.LayoutParams(itemSize, itemSize));
            viewHolder.image.setLayoutParams(new FrameLayout.LayoutParams(itemSize, itemSize));
            viewHolder.card.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
            // A radius of half the side makes both the card and the image circular; for an
            // itemSize of 90 the radius is 45.
            viewHolder.card.setRadius(itemSize / 2);
            viewHolder.image.setCornerRadius(itemSize / 2);

            viewHolder.titleText.setText(genres.get(pos).getName());
            viewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Unlike the artist tiles, no placeholder drawable is passed to Picasso here.
            Picasso.get().load(genres.get(pos).getImage()).into(viewHolder.image);
        } else if (getItemCount() == 1) {
            ((ProgressHolder) holder).progressBar.setVisibility(View.GONE);
        }
    }

    public boolean isPlaceholder(int pos) {
        // True for loading rows, matching the progress type returned by getItemViewType.
        return genres.get(pos) == null;
    }

    class GenreHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView titleText;
        CardView card;
        RoundedImageView image;

        View separator;

        GenreHolder(View itemView) {
            super(itemView);
            this.titleText = (TextView) itemView.findViewById(R.id.tv_cat);
            this.image = (RoundedImageView) itemView.findViewById(R.id.iv_cat);
            this.card = (CardView) itemView.findViewById(R.id.cv_cat);
            this.container = (LinearLayout) itemView.findViewById(R.id.ll);
            // Unlike the artist tile holder, this one keeps the separator at whatever visibility
            // the layout gives it.
            this.separator = itemView.findViewById(R.id.view_cat);
        }
    }


    public Filter getFilter() {
        if (filter == null) {
            filter = new GenreFilter();
        }
        return filter;
    }

    private static class ProgressHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        private ProgressHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }

    private class GenreFilter extends Filter {

        /**
         * Runs off the UI thread, and constraint must be non-null. Names match by case-insensitive
         * substring against the unfiltered list, so queries never narrow one another; null loading
         * entries are skipped.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Lowercasing the query once pairs with the lowercased names below, so "ro" matches
            // both "Rock" and "Afro".
            constraint = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            if (constraint.toString().length() > 0) {
                ArrayList<Category> filteredItems = new ArrayList<>();

                for (int i = 0, l = allGenres.size(); i < l; i++) {
                    if (allGenres.get(i) != null && allGenres.get(i).getName().toLowerCase().contains(constraint))
                        filteredItems.add((allGenres.get(i)));
                }
                results.count = filteredItems.size();
                results.values = filteredItems;
            } else {
                synchronized (this) {
                    // An empty query hands back allGenres itself, so genres and allGenres become
                    // the same list again.
                    results.values = allGenres;
                    results.count = allGenres.size();
                }
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread; the cast holds because both branches of performFiltering
            // store an ArrayList of Category.
            genres = (ArrayList<Category>) results.values;
            notifyDataSetChanged();
        }
    }

}
