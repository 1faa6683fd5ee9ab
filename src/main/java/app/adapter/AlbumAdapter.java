/*
 * Shows album cards in a RecyclerView, using a list in which a null entry stands for a loading row
 * rather than an album. getItemViewType picks the row type from that null check, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills the title and cover on
 * album rows, and fills the artist too unless hideArtists is set. getFilter narrows the shown list
 * by a case-insensitive title match over allAlbums, and then swaps albums for the result. albums
 * and allAlbums start out as the same list object.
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

import app.model.EqualizerChangeEvent;

import java.util.ArrayList;

public class AlbumAdapter extends RecyclerView.Adapter {

    /**
     * These are the two row types that getItemViewType returns. onCreateViewHolder checks only for
     * albumViewType, so any other value gets a progress row.
     */
    private final int progressViewType = 0;
    private final int albumViewType = 1;
    private Context context;
    private ArrayList<EqualizerChangeEvent> albums;
    private ArrayList<EqualizerChangeEvent> allAlbums;
    private AlbumFilter filter;

    private Boolean hideArtists;

    /**
     * Computed once in the constructor and used as both the width and the height of each cover, so
     * every cover is square.
     */
    private int itemWidth = 0;

    public AlbumAdapter(Context ctx, ArrayList<EqualizerChangeEvent> albums, Boolean hideArtists) {
        this.context = ctx;
        this.albums = albums;
        this.hideArtists = hideArtists;
        // allAlbums is the same list object as albums, not a copy. A filter result replaces albums
        // with a new list, while allAlbums keeps the full set, so an empty query can restore it.
        this.allAlbums = albums;

        itemWidth = new MusicUtils(ctx).columnWidth(2, 5);
    }

    @Override
    public int getItemCount() {
        return this.albums.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks a loading slot. isLoadingPosition makes the same test.
        if (albums.get(position) != null) {
            return albumViewType;
        } else {
            return progressViewType;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == albumViewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_albums, viewGroup, false);
            return new AlbumViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_progressbar, viewGroup, false);
            return new ProgressViewHolder(view);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        if (viewHolder instanceof AlbumViewHolder) {

            final AlbumViewHolder holder = ((AlbumViewHolder) viewHolder);

            // New square layout params are set on every bind, because reused holders may come from
            // any row.
            holder.coverImage.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemWidth));
            holder.titleText.setText(albums.get(i).getTitle());
            holder.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

            RequestCreator requestCreator = Picasso.get().load(albums.get(i).getImageUrl());
            requestCreator.placeholder(R.drawable.placeholder_song);
            requestCreator.into(holder.coverImage);
            holder.titleText.setTypeface(holder.titleText.getTypeface(), Typeface.BOLD);
            // hideArtists is a Boolean and is unboxed here. When artists are hidden, the artist
            // view keeps whatever visibility the layout or an earlier bind gave it.
            if (!hideArtists) {
                holder.artistText.setVisibility(View.VISIBLE);
                holder.artistText.setText(albums.get(viewHolder.getAdapterPosition()).getArtist());
            }
        }
    }

    public Filter getFilter() {
        // The filter is created on the first call and then reused, so every caller shares one
        // instance.
        if (filter == null)
            filter = new AlbumFilter();

        return filter;
    }

    public EqualizerChangeEvent getAlbum(int position) {
        return this.albums.get(position);
    }


    public boolean isLoadingPosition(int position) {
        return albums.get(position) == null;
    }

    class AlbumViewHolder extends RecyclerView.ViewHolder {

        TextView artistText, titleText;
        RoundedImageView coverImage;

        AlbumViewHolder(View itemView) {
            super(itemView);

            artistText = itemView.findViewById(R.id.tv_album_artist);
            titleText = itemView.findViewById(R.id.tv_album_name);
            coverImage = itemView.findViewById(R.id.iv_albums);
        }
    }

    private static class ProgressViewHolder extends RecyclerView.ViewHolder {

        /**
         * This is a static field, so every ProgressViewHolder writes the same slot. It holds the
         * bar of the holder that was created last.
         */
        private static ProgressBar progressBar;

        private ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }


    private class AlbumFilter extends Filter {

        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            // The query and each title are both lowercased, so "Rock" matches a title "Hard ROCK
            // Live".
            String charString = constraint.toString().toLowerCase();
            Filter.FilterResults filterResults = new Filter.FilterResults();

            // A non-empty query copies the matching albums into a new list, in their original
            // order.
            if (charString.toString().length() > 0) {
                ArrayList<EqualizerChangeEvent> tempList = new ArrayList<>();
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
                    // An empty query hands back allAlbums itself, so albums and allAlbums become
                    // the same object again.
                    filterResults.values = allAlbums;
                    filterResults.count = allAlbums.size();
                }
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            // Filter calls publishResults on the UI thread. The shown list is swapped and every
            // row is redrawn.
            albums = (ArrayList<EqualizerChangeEvent>) results.values;
            notifyDataSetChanged();
        }
    }
}
