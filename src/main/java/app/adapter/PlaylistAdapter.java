/*
 * Shows Playlist2 entries in a RecyclerView, each row holding a name and a rounded cover loaded
 * with Picasso. Every row uses the one home playlist layout. The adapter reads the list the caller
 * passes, so rows follow that list's contents once the caller notifies the adapter. getItem
 * returns the entry at a position of that same list.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.acahub.R;
import com.apps.utils.MusicUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import app.music.interfaces.ListEventHandler;
import app.model.Playlist2;

import java.util.ArrayList;

public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.PlaylistHolder> {

    private Context context;
    private ArrayList<Playlist2> playlists;
    private ListEventHandler listener;
    private MusicUtils helper;

    public PlaylistAdapter(Context context, ArrayList<Playlist2> playlists) {
        this.context = context;
        this.playlists = playlists;
        this.listener = listener;
        this.helper = new MusicUtils(context);
    }

    public Playlist2 getItem(int position) {
        return playlists.get(position);
    }

    @Override
    public int getItemCount() {
        return playlists.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list is reordered.
        return position;
    }

    @Override
    public void onBindViewHolder(PlaylistHolder holder, int position) {

        holder.nameText.setText(playlists.get(position).getName());
        // The artist placeholder drawable is reused for playlist covers while the cover loads.
        Picasso.get().load(playlists.get(position).getImage())
                .placeholder(R.drawable.placeholder_artist)
                .into(holder.image);
    }

    @NonNull
    @Override
    public PlaylistAdapter.PlaylistHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored because getItemViewType is not overridden, so every row inflates
        // this one layout.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_playlist, parent, false);
        return new PlaylistHolder(itemView);
    }

    class PlaylistHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        RoundedImageView image;

        PlaylistHolder(View itemView) {
            super(itemView);
            // Both ids must exist in layout_home_playlist, or these fields stay null and binding
            // fails.
            this.nameText = (TextView) itemView.findViewById(R.id.tv_home_playlist);
            this.image = (RoundedImageView) itemView.findViewById(R.id.iv_home_playlist);
        }
    }

}
