/*
 * Binds a list of songs to horizontal home cards. onCreateViewHolder inflates a card and
 * SongCardHolder looks up its views once. onBindViewHolder fills in the title, artist and cover,
 * then attaches a SongCardClickListener that reports the tapped card's position to the callback.
 * The list is stored by reference and never copied, so the owner must call a notify method after
 * changing it.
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
 * Horizontal row of song cards (cover, title, artist) for the home sections. A tap hands the
 * row's position to the listener.
 */
public class HorizontalSongAdapter extends RecyclerView.Adapter<HorizontalSongAdapter.SongCardHolder> {

    Context context;
    ArrayList<Song> songs;
    /**
     * Package-private so SongCardClickListener can reach the callback through the adapter.
     */
    RecyclerItemClickListener.ItemClickCallback listener;

    public HorizontalSongAdapter(Context context, ArrayList<Song> songs, RecyclerItemClickListener.ItemClickCallback listener) {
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
        // Ids equal positions, so a card that moves or is removed ends up with a different id.
        return position;
    }

    @Override
    public SongCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_songs, parent, false);
        return new SongCardHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SongCardHolder holder, int position) {
        holder.nameText.setText(songs.get(position).getTitle());
        holder.artistText.setText(songs.get(position).getArtist());
        // Picasso loads the cover asynchronously and shows the placeholder until it arrives.
        // Calling into() on a recycled card replaces the older request for the same image view.
        Picasso.get().load(songs.get(position).getImage())
                .placeholder(R.drawable.placeholder_song)
                .into(holder.coverImage);
        // A new listener is made on every bind. It keeps the holder rather than the position, so a
        // card that has moved reports its current place.
        holder.itemView.setOnClickListener(new SongCardClickListener(this, holder));
    }

    class SongCardHolder extends RecyclerView.ViewHolder {
        /**
         * Filled once in the constructor; binding only changes their contents.
         */
        TextView nameText, artistText;
        RoundedImageView coverImage;

        SongCardHolder(View itemView) {
            super(itemView);
            this.nameText = (TextView) itemView.findViewById(R.id.tv_home_song_name);
            this.artistText = (TextView) itemView.findViewById(R.id.tv_home_song_artist);
            this.coverImage = (RoundedImageView) itemView.findViewById(R.id.iv_home_song);
        }
    }
}
