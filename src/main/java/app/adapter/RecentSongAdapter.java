/*
 * Shows recently played songs as cards with a title and cover only. RecentHolder finds the views
 * once per card. onBindViewHolder fills them and attaches a RecentCardClickListener, which reports
 * the tapped view and its current position to the callback. The song list is stored by reference,
 * so the owner notifies after changing it.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.acahub.R;
import com.apps.utils.RecyclerItemClickListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import app.model.Song;

import java.util.ArrayList;

/**
 * Horizontal row of recently played songs on the home screen. A tap hands the row's position to
 * the listener.
 */
public class RecentSongAdapter extends RecyclerView.Adapter<RecentSongAdapter.RecentHolder> {

    Context context;
    ArrayList<Song> songs;
    /**
     * Package-private so RecentCardClickListener can reach it through the adapter.
     */
    RecyclerItemClickListener.ItemClickCallback listener;

    public RecentSongAdapter(Context context, ArrayList<Song> songs, RecyclerItemClickListener.ItemClickCallback listener) {
        this.context = context;
        this.songs = songs;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a moved card gets a different id.
        return position;
    }

    @Override
    public RecentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_recent, parent, false);
        return new RecentHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecentHolder holder, int position) {
        holder.nameText.setText(songs.get(position).getTitle());
        // Loaded asynchronously into the card; the placeholder shows until the image arrives.
        Picasso.get().load(songs.get(position).getImage())
                .placeholder(R.drawable.placeholder_song)
                .into(holder.coverImage);
        // Keeps the holder so the tap reports the card's position at that moment.
        holder.itemView.setOnClickListener(new RecentCardClickListener(this, holder));
    }

    class RecentHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        RoundedImageView coverImage;

        RecentHolder(View itemView) {
            super(itemView);
            this.nameText = (TextView) itemView.findViewById(R.id.tv_home_recent_name);
            this.coverImage = (RoundedImageView) itemView.findViewById(R.id.iv_home_recent);
        }
    }
}
