/*
 * Shows Song entries in a RecyclerView with their counts, rating, duration, category and cover.
 * The row of the song now playing shows an animated equalizer in place of its cover. A null entry
 * is a loading row drawn with a progress layout. songs is the list on screen and allSongs the
 * unfiltered one; SongFilter searches allSongs by title and publishes its result into songs. Each
 * bound row gets click listeners built from this adapter and its holder, and the options button
 * opens a popup menu whose entries depend on source and on AppState flags.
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
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.acahub.PlayerService;
import com.apps.acahub.R;
import com.apps.utils.AppSettings;
import com.apps.utils.AppState;
import com.apps.utils.MusicUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.music.interfaces.ListEventHandler;
import app.model.Song;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.ArrayList;

public class SongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<Song> songs;
    ArrayList<Song> allSongs;
    private SongFilter filter;
    Context context;
    ListEventHandler listener;
    AppSettings storage;
    MusicUtils helper;
    /**
     * Names where the list came from; the value "playlist" turns the add entry of the popup menu
     * into a remove entry.
     */
    String source;
    private final int songViewType = 1;
    private final int progressViewType = 0;

    /**
     * songs and allSongs start as the same list object. Items the caller appends show in both
     * until a filter publishes a new list into songs; allSongs keeps the unfiltered source.
     */
    public SongAdapter(Context context, ArrayList<Song> songs, ListEventHandler listener, String source) {
        this.songs = songs;
        this.allSongs = songs;
        this.context = context;
        this.source = source;
        this.listener = listener;
        this.helper = new MusicUtils(context);
        this.storage = new AppSettings(context);
    }

    /**
     * Searches allSongs, not the filtered list, so the index follows the unfiltered order. It
     * returns 0 both for a match at the first entry and for no match at all, and songId must be
     * non-null.
     */
    int indexOfSongId(String songId) {
        int index = 0;
        for (int i = 0; i < allSongs.size(); i++) {
            if (songId.equals(allSongs.get(i).getId())) {
                index = i;
                break;
            }
        }
        return index;
    }

    void showPopupMenu(ImageView view, int position) {
        // inflate menu
        PopupMenu popup = new PopupMenu(context, view);
        popup.getMenuInflater().inflate(R.menu.popup_song, popup.getMenu());

        // Needs an exact match on "playlist"; any other source keeps the title from the menu
        // resource.
        if(source.equals("playlist")) {
            popup.getMenu().findItem(R.id.popup_add_song).setTitle(context.getString(R.string.remove));
        }

        // The queue and download entries follow global AppState flags, which are read each time
        // the menu opens.
        if (!AppState.isQueueEnabled) {
            popup.getMenu().findItem(R.id.popup_add_queue).setVisible(false);
        }
        if (!AppState.isDownloadEnabled) {
            popup.getMenu().findItem(R.id.popup_download).setVisible(false);
        }

        // The listener gets the position passed in here, fixed at the moment the menu opens.
        popup.setOnMenuItemClickListener(new SongMenuListener(this, position));
        popup.show();
    }

    @Override
    public int getItemCount() {
        // Counts the shown list, so during a search only matching songs become rows.
        return songs.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries become loading rows, and every non-null song uses the song layout.
        return songs.get(position) != null ? songViewType : progressViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == songViewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recent_songs, parent, false);
            return new SongHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progressbar, parent, false);
            return new ProgressHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        if (holder instanceof SongHolder) {
            SongHolder songHolder = (SongHolder)holder;

            // set views count on song
            songHolder.viewsText.setText(helper.formatCount(Double.parseDouble(songs.get(pos).getViews())));
            songHolder.downloadsText.setText(helper.formatCount(Double.parseDouble(songs.get(pos).getDownloads())));
            // set song title
            songHolder.nameText.setText(songs.get(pos).getTitle());
            //set song duration
            songHolder.durationText.setText(songs.get(pos).getDuration());
            // set image
            RequestCreator creator = Picasso.get().load(songs.get(pos).getImage());
            creator.placeholder(R.drawable.placeholder_song);
            creator.into(songHolder.coverImage);
            //set average rating
            songHolder.avgRateText.setTypeface(songHolder.avgRateText.getTypeface(), Typeface.BOLD);
            songHolder.avgRateText.setText(helper.formatCount(Double.parseDouble(songs.get(pos).getAverageRating())));
            //set rating bar
            songHolder.ratingBar.setRating(Float.parseFloat(songs.get(pos).getRating()));
            // show the equalizer instead of the cover for the song that is playing
            if (PlayerService.isPlaying() && AppState.queue.get(AppState.playPosition).getId().equals(songs.get(pos).getId())) {
                songHolder.coverImage.setVisibility(View.GONE);
                songHolder.equalizerView.setVisibility(View.VISIBLE);
                songHolder.equalizerView.animateBars();
            } else {
                songHolder.coverImage.setVisibility(View.VISIBLE);
                songHolder.equalizerView.setVisibility(View.GONE);
                songHolder.equalizerView.stopBars();
            }
            songHolder.categoryText.setText(songs.get(pos).getCategoryName());
            // set click listeners
            songHolder.songRow.setOnClickListener(new SongClickListener(this, holder));
            songHolder.optionsButton.setOnClickListener(new SongSelectListener(this, holder));
        }
    }

    class SongHolder extends RecyclerView.ViewHolder {
        RelativeLayout songRow;
        TextView viewsText, downloadsText, nameText, durationText, avgRateText, categoryText;
        ImageView coverImage, optionsButton, downloadIcon;
        RatingBar ratingBar;
        EqualizerView equalizerView;

        /**
         * AppState.isDownloadEnabled is read only when a holder is created. Holders built before
         * the flag changes keep their old visibility.
         */
        SongHolder(View itemView) {
            super(itemView);
            this.songRow = (RelativeLayout) itemView.findViewById(R.id.ll_songlist);
            this.viewsText = (TextView) itemView.findViewById(R.id.tv_songlist_views);
            this.downloadsText = (TextView) itemView.findViewById(R.id.tv_songlist_downloads);
            this.nameText = (TextView) itemView.findViewById(R.id.tv_songlist_name);
            this.durationText = (TextView) itemView.findViewById(R.id.tv_songlist_duration);
            this.avgRateText = (TextView) itemView.findViewById(R.id.tv_songlist_avg_rate);
            this.equalizerView = (EqualizerView) itemView.findViewById(R.id.equalizer_view);
            this.categoryText = (TextView) itemView.findViewById(R.id.tv_songlist_cat);
            this.coverImage = (ImageView) itemView.findViewById(R.id.iv_songlist);
            this.optionsButton = (ImageView) itemView.findViewById(R.id.iv_songlist_option);
            this.ratingBar = (RatingBar) itemView.findViewById(R.id.rb_songlist);
            this.downloadIcon = (ImageView) itemView.findViewById(R.id.iv_downlaod_icon);

            if (!AppState.isDownloadEnabled) {
                this.downloadsText.setVisibility(View.GONE);
                this.downloadIcon.setVisibility(View.GONE);
            }
        }


    }

    public Filter getFilter() {
        // Built on first use and then reused, so every caller shares one filter.
        if (filter == null) {
            filter = new SongFilter();
        }
        return filter;
    }

    /**
     * Each progress holder keeps its own bar, so no view outlives its screen.
     */
    private static class ProgressHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        private ProgressHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }

    private class SongFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Lowercased once so the title check ignores case; for example "love" matches both
            // "Lovely" and "Glove".
            constraint = constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();
            if (constraint.toString().length() > 0) {
                ArrayList<Song> filteredItems = new ArrayList<>();

                for (int i = 0, l = allSongs.size(); i < l; i++) {
                    // A title is read for every entry, so allSongs must hold no null entries and
                    // no null titles whenever a non-empty query runs.
                    if (allSongs.get(i).getTitle().toLowerCase().contains(constraint))
                        filteredItems.add(allSongs.get(i));
                }
                result.count = filteredItems.size();
                result.values = filteredItems;
            } else {
                synchronized (this) {
                    // An empty query returns allSongs itself, so songs and allSongs become the
                    // same list again and items the caller appends show in both.
                    result.values = allSongs;
                    result.count = allSongs.size();
                }
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread; while a query is active, adapter positions refer to the
            // filtered list but indexOfSongId still counts in allSongs.
            songs = (ArrayList<Song>) results.values;
            notifyDataSetChanged();
        }
    }

}
