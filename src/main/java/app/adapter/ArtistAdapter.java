/*
 * Shows a list of Artist entries in a RecyclerView, each row holding a name and a rounded image
 * loaded by Picasso. The layoutStyle string given at construction picks which of two item layouts
 * every row inflates. One holder class reads both layouts, so both must define the same text and
 * image ids. The adapter keeps the caller's list reference, so rows follow that list once the
 * caller notifies the adapter.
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import app.model.Artist;

import java.util.ArrayList;

public class ArtistAdapter extends RecyclerView.Adapter<ArtistAdapter.ArtistHolder> {

    private Context context;
    private ArrayList<Artist> artists;
    private String layoutStyle;

    public ArtistAdapter(Context context, ArrayList<Artist> artists, String layoutStyle) {
        this.layoutStyle = layoutStyle;
        this.context = context;
        this.artists = artists;
    }

    @Override
    public int getItemCount() {
        // Counts the caller's list directly, so that list must be non-null for the adapter to
        // work.
        return artists.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever rows are inserted or removed.
        return position;
    }

    @Override
    public void onBindViewHolder(ArtistHolder holder, int position) {

        holder.nameText.setText(artists.get(position).getName());
        // The artist placeholder drawable shows in the image view until Picasso finishes loading
        // the artist's image.
        Picasso.get().load(artists.get(position).getImage())
                .placeholder(R.drawable.placeholder_artist)
                .into(holder.image);
    }

    @NonNull
    @Override
    public ArtistAdapter.ArtistHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ArtistHolder artistHolder;
        // Only the exact string "Desc" selects the description layout; any other value, including
        // "desc" in lower case, falls to the home layout, and a null layoutStyle throws here.
        if (layoutStyle.equals("Desc")) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_desc_artist, parent, false);
            artistHolder = new ArtistHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_artist, parent, false);
            artistHolder = new ArtistHolder(itemView);
        }
        return artistHolder;
    }

    class ArtistHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        RoundedImageView image;

        ArtistHolder(View itemView) {
            super(itemView);
            // Both layouts are read with the home ids, so each must define tv_home_artist and
            // iv_home_artist or these fields stay null and binding fails.
            this.nameText = (TextView) itemView.findViewById(R.id.tv_home_artist);
            this.image = (RoundedImageView) itemView.findViewById(R.id.iv_home_artist);
        }
    }

}
