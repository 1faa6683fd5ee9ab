/*
 * Lists playlists as rows of four cover images plus a title, and offers a filter that narrows the
 * rows by title. When useUrls is true the covers are read as URLs; otherwise they are parsed as
 * numeric ids and turned into album-art URIs by MusicUtils. A row tap goes to
 * PlaylistItemClickListener. The more button goes to PlaylistMoreClickListener, which opens a
 * popup whose handler, RemovePlaylistMenuListener, deletes the playlist through AppSettings. That
 * handler also edits the playlists list and calls the callback that this adapter exposes to its
 * package.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.acahub.R;
import com.apps.utils.AppSettings;
import com.apps.utils.MusicUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.music.interfaces.ListEventHandler;
import app.music.item.Playlist;

import java.util.ArrayList;

public class MyPlaylistAdapter extends RecyclerView.Adapter<MyPlaylistAdapter.MyPlaylistViewHolder> {
    /**
     * Receives onItemClick for row taps and onEmpty when the last playlist is removed; read by the
     * listener classes.
     */
    ListEventHandler callback;
    Context context;
    AppSettings database;
    private MusicUtils dimensions;
    private PlaylistFilter filter;
    /**
     * Rows currently shown. publishResults replaces it with each filter result, while allPlaylists
     * keeps the constructor's list as the source to filter.
     */
    ArrayList<Playlist> playlists;
    private ArrayList<Playlist> allPlaylists;
    /**
     * Height of every row in pixels, computed once from MusicUtils.columnWidth(2, 5).
     */
    private int rowHeight = 0;
    /**
     * Chooses how cover strings are loaded and is also passed to deletePlaylist.
     */
    Boolean useUrls;

    class MyPlaylistViewHolder extends RecyclerView.ViewHolder {
        ImageView cover1;
        ImageView cover2;
        ImageView cover3;
        ImageView cover4;
        RelativeLayout container;
        ImageView moreButton;
        TextView title;

        MyPlaylistViewHolder(View v) {
            super(v);
            this.container = (RelativeLayout) v.findViewById(R.id.rl_myplaylist);
            this.title = (TextView) v.findViewById(R.id.tv_myplaylist);
            this.moreButton = (ImageView) v.findViewById(R.id.iv_more_myplaylist);
            this.cover1 = (ImageView) v.findViewById(R.id.iv_myplaylist1);
            this.cover2 = (ImageView) v.findViewById(R.id.iv_myplaylist2);
            this.cover3 = (ImageView) v.findViewById(R.id.iv_myplaylist3);
            this.cover4 = (ImageView) v.findViewById(R.id.iv_myplaylist4);
        }
    }

    public MyPlaylistAdapter(Context context, ArrayList<Playlist> playlists, ListEventHandler listener, Boolean useUrls) {
        this.playlists = playlists;
        this.allPlaylists = playlists;
        this.context = context;
        this.useUrls = useUrls;
        this.callback = listener;
        this.database = new AppSettings(this.context);
        this.dimensions = new MusicUtils(this.context);
        this.rowHeight = this.dimensions.columnWidth(2, 5);
    }

    /**
     * pos is fixed when the menu opens, and the menu listener later removes that same index.
     */
    void showPopupMenu(ImageView moreButton, int pos) {
        PopupMenu pm = new PopupMenu(this.context, moreButton);
        pm.getMenuInflater().inflate(R.menu.popup_playlist, pm.getMenu());
        pm.setOnMenuItemClickListener(new RemovePlaylistMenuListener(this, pos));
        pm.show();
    }

    public int getItemCount() {
        return this.playlists.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each playlist needs at least four cover entries. Indexes 3, 2, 1 and 0 go to cover1 through
     * cover4, so the images appear in reverse list order.
     */
    public void onBindViewHolder(MyPlaylistViewHolder holder, int position) {
        holder.title.setText(this.playlists.get(position).getTitle());
        RequestCreator request;
        if (this.useUrls) {
            request = Picasso.get().load(this.playlists.get(position).getCovers().get(3));
            request.placeholder(R.drawable.placeholder_song);
            request.into(holder.cover1);
            request = Picasso.get().load(this.playlists.get(position).getCovers().get(2));
            request.placeholder(R.drawable.placeholder_song);
            request.into(holder.cover2);
            request = Picasso.get().load(this.playlists.get(position).getCovers().get(1));
            request.placeholder(R.drawable.placeholder_song);
            request.into(holder.cover3);
            request = Picasso.get().load(this.playlists.get(position).getCovers().get(0));
        } else {
            // In this branch every cover string must parse as an int, or parseInt throws
            // NumberFormatException.
            request = Picasso.get().load(this.dimensions.albumArtUri(Integer.parseInt(this.playlists.get(position).getCovers().get(3))));
            request.placeholder(R.drawable.placeholder_song);
            request.into(holder.cover1);
            request = Picasso.get().load(this.dimensions.albumArtUri(Integer.parseInt(this.playlists.get(position).getCovers().get(2))));
            request.placeholder(R.drawable.placeholder_song);
            request.into(holder.cover2);
            request = Picasso.get().load(this.dimensions.albumArtUri(Integer.parseInt(this.playlists.get(position).getCovers().get(1))));
            request.placeholder(R.drawable.placeholder_song);
            request.into(holder.cover3);
            request = Picasso.get().load(this.dimensions.albumArtUri(Integer.parseInt(this.playlists.get(position).getCovers().get(0))));
        }
        // The request left by either branch, for cover index 0, gets its placeholder and target
        // here.
        request.placeholder(R.drawable.placeholder_song);
        request.into(holder.cover4);
        // The card spans the full width.
        holder.container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.rowHeight));
        // New listeners are attached on each bind. They read the holder's position at click time,
        // so a shifted row still reports its current index.
        holder.container.setOnClickListener(new PlaylistItemClickListener(this, holder));
        holder.moreButton.setOnClickListener(new PlaylistMoreClickListener(this, holder));
    }

    public MyPlaylistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyPlaylistViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_my_playlist, parent, false));
    }

    /**
     * The filter is created lazily on the first call and then reused.
     */
    public Filter getFilter() {
        if (this.filter == null) {
            this.filter = new PlaylistFilter();
        }
        return this.filter;
    }

    public Playlist getPlaylist(int position) {
        return this.playlists.get(position);
    }

    private class PlaylistFilter extends Filter {
        private PlaylistFilter() {
        }

        /**
         * Matching is a case-insensitive substring test on the title, so a title "Rock Mix"
         * matches the constraint "ro". An empty constraint returns the full list.
         */
        protected FilterResults performFiltering(CharSequence constraint) {
            constraint = constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();
            if (constraint.toString().length() > 0) {
                ArrayList<Playlist> filteredItems = new ArrayList();
                int count = MyPlaylistAdapter.this.allPlaylists.size();
                for (int i = 0; i < count; i++) {
                    if (MyPlaylistAdapter.this.allPlaylists.get(i).getTitle().toLowerCase().contains(constraint)) {
                        filteredItems.add(MyPlaylistAdapter.this.allPlaylists.get(i));
                    }
                }
                result.count = filteredItems.size();
                result.values = filteredItems;
            } else {
                synchronized (this) {
                    result.values = MyPlaylistAdapter.this.allPlaylists;
                    result.count = MyPlaylistAdapter.this.allPlaylists.size();
                }
            }
            return result;
        }

        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the shown list and redraws every row, so positions captured before
            // filtering no longer match the rows.
            MyPlaylistAdapter.this.playlists = (ArrayList) results.values;
            MyPlaylistAdapter.this.notifyDataSetChanged();
        }
    }
}
