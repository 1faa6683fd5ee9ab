/*
 * Shows home-screen album cards, each with a bold title and a cover loaded by Picasso. A
 * placeholder image shows while the cover loads. There is a single row type and no filtering, and
 * the row count is the list size.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.acahub.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.model.EqualizerChangeEvent;

import java.util.ArrayList;

public class HomeAlbumAdapter extends RecyclerView.Adapter<HomeAlbumAdapter.HomeAlbumViewHolder> {

    private Context context;
    private ArrayList<EqualizerChangeEvent> albums;

    public HomeAlbumAdapter(Context ctx, ArrayList<EqualizerChangeEvent> albums) {
        this.context = ctx;
        this.albums = albums;
    }

    @Override
    public int getItemCount() {
        return this.albums.size();
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public void onBindViewHolder(HomeAlbumViewHolder holder, int i) {

        // The bold style is applied again on each bind, building on the view's current typeface.
        holder.titleText.setTypeface(holder.titleText.getTypeface(), Typeface.BOLD);

        holder.titleText.setText(albums.get(i).getTitle());

        // Picasso loads the cover into the reused view, with the placeholder showing until the
        // image arrives.
        RequestCreator requestCreator = Picasso.get().load(albums.get(i).getImageUrl());
        requestCreator.placeholder(R.drawable.placeholder_song);
        requestCreator.into(holder.coverImage);
    }

    @Override
    public HomeAlbumViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses the same layout, because getItemViewType is not overridden.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_albums_home, viewGroup, false);
        return new HomeAlbumViewHolder(view);
    }

    class HomeAlbumViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        RoundedImageView coverImage;

        HomeAlbumViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_albums);
            titleText = itemView.findViewById(R.id.tv_album_name);
        }
    }
}
