/*
 * Lists the user's playlists by title in a dialog. onBindViewHolder sets each title and attaches a
 * PlaylistRowClickListener. That listener reads the holder's position when the row is tapped and
 * passes it to the ListEventHandler. The playlists list is stored by reference, so the owner must
 * notify after changing it.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.acahub.R;

import app.music.interfaces.ListEventHandler;
import app.music.item.Playlist;

import java.util.ArrayList;

/**
 * Rows of the user's playlists in the add-to-playlist dialog. Tapping a row hands its position to
 * the listener, which adds the song to that playlist.
 */
public class PlaylistDialogAdapter extends RecyclerView.Adapter<PlaylistDialogAdapter.PlaylistRowHolder> {

    Context context;
    ArrayList<Playlist> playlists;
    /**
     * Package-private so PlaylistRowClickListener can call it through the adapter.
     */
    ListEventHandler listener;

    public PlaylistDialogAdapter(Context context, ArrayList<Playlist> playlists, ListEventHandler listener) {
        this.context = context;
        this.playlists = playlists;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return playlists.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change when rows move.
        return position;
    }

    @Override
    public PlaylistRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_dialog_playlist_item, parent, false);
        return new PlaylistRowHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PlaylistRowHolder holder, int position) {
        holder.titleText.setText(playlists.get(position).getTitle());
        // The holder, not the position, is captured, so the click reports the row's current
        // position.
        holder.itemView.setOnClickListener(new PlaylistRowClickListener(this, holder));
    }

    class PlaylistRowHolder extends RecyclerView.ViewHolder {
        TextView titleText;

        PlaylistRowHolder(View itemView) {
            super(itemView);
            this.titleText = (TextView) itemView.findViewById(R.id.tv_dialog_playlist);
        }
    }
}
