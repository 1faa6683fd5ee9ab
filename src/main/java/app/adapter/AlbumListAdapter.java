/*
 * Shows playlist cards in a RecyclerView, followed by one extra progress row at the end. The row
 * count is always albums.size() + 1, and the position equal to albums.size() is the loading row.
 * Binding fills each card's title and square cover and shows or hides the footer spinner.
 * hideProgress reaches the spinner through a static field set by the most recently created
 * ProgressViewHolder. getFilter narrows the list by a case-insensitive title match over allAlbums,
 * and the footer row stays in place.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.acahub.R;
import com.apps.utils.MusicUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.model.Playlist2;

import java.util.ArrayList;

public class AlbumListAdapter extends RecyclerView.Adapter {

    /**
     * These are the values getItemViewType returns; anything but albumViewType gets a progress
     * row.
     */
    private final int progressViewType = 0;
    private final int albumViewType = 1;
    private Context context;
    private ArrayList<Playlist2> albums;
    private ArrayList<Playlist2> allAlbums;
    private AlbumListFilter filter;

    /**
     * Cover side length, computed once and used for both width and height.
     */
    private int itemWidth = 0;

    public AlbumListAdapter(Context ctx, ArrayList<Playlist2> albums) {
        this.context = ctx;
        this.albums = albums;
        // Both fields start as the same list. Filtering later replaces only albums.
        this.allAlbums = albums;

        itemWidth = new MusicUtils(ctx).columnWidth(2, 5);
    }

    @Override
    public int getItemCount() {
        // The + 1 is the trailing progress row. For example, 3 playlists give 4 rows, and row 3 is
        // the loading footer.
        return this.albums.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is a loading row. Every index below albums.size() is a playlist
        // card.
        return isLoadingPosition(position) ? progressViewType : albumViewType;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == albumViewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_albums, viewGroup, false);
            return new AlbumViewHolder(view);
        }

        // Any view type other than albumViewType falls through to the progress layout.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_progressbar, viewGroup, false);
        return new ProgressViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        if (viewHolder instanceof AlbumViewHolder) {

            final AlbumViewHolder holder = ((AlbumViewHolder) viewHolder);

            // The same square size is applied on every bind, since holders are recycled.
            holder.coverImage.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemWidth));
            holder.titleText.setText(albums.get(i).getTitle());
            holder.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

            RequestCreator requestCreator = Picasso.get().load(albums.get(i).getImageUrl());
            requestCreator.placeholder(R.drawable.placeholder_song);
            requestCreator.into(holder.coverImage);
            holder.titleText.setTypeface(holder.titleText.getTypeface(), Typeface.BOLD);
        } else {
            // A count of 1 means no albums are listed, so this row's lone spinner is hidden; with
            // albums listed it shows again.
            viewHolder.itemView.findViewById(R.id.progressBar).setVisibility(getItemCount() == 1 ? View.GONE : View.VISIBLE);
        }
    }

    public Filter getFilter() {
        if (filter == null)
            filter = new AlbumListFilter();

        return filter;
    }

    public void hideProgress() {
        // This goes through the static field, so it affects the bar of the last ProgressViewHolder
        // created, whichever row that holder now shows.
        ProgressViewHolder.progressBar.setVisibility(View.GONE);
    }

    public Playlist2 getAlbum(int position) {
        return this.albums.get(position);
    }


    public boolean isLoadingPosition(int position) {
        // For example, with 5 playlists only position 5 returns true. With no playlists, position
        // 0 is the footer.
        return position == albums.size();
    }

    private static class ProgressViewHolder extends RecyclerView.ViewHolder {

        /**
         * This is a static field shared by all instances. Each constructor call overwrites it, and
         * hideProgress reads it.
         */
        private static ProgressBar progressBar;

        private ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }

    class AlbumViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        RoundedImageView coverImage;

        AlbumViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.tv_album_name);
            coverImage = itemView.findViewById(R.id.iv_albums);
        }
    }


    private class AlbumListFilter extends Filter {

        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            // The query and the titles are compared in lowercase, so "mix" matches "Summer MIX".
            String charString = constraint.toString().toLowerCase();
            Filter.FilterResults filterResults = new Filter.FilterResults();

            if (charString.toString().length() > 0) {
                // Matches go into a fresh list, so allAlbums is never changed by filtering.
                ArrayList<Playlist2> tempList = new ArrayList<>();
                int size = allAlbums.size();

                for (int i = 0; i < size; i++) {
                    if (allAlbums.get(i).getTitle().toLowerCase().contains(charString)) {
                        tempList.add(allAlbums.get(i));
                    }
                }
                filterResults.count = tempList.size();
                filterResults.values = tempList;
            } else {
                synchronized (this) {
                    // An empty query returns allAlbums itself rather than a copy.
                    filterResults.values = allAlbums;
                    filterResults.count = allAlbums.size();
                }
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            // This runs on the UI thread. The whole list is rebinding, and getItemCount adds the
            // footer row to the new size.
            albums = (ArrayList<Playlist2>) results.values;
            notifyDataSetChanged();
        }
    }
}
