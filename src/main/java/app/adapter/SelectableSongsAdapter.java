/*
 * Lists songs with checkboxes and keeps a set of selected song ids beside a separate count.
 * setSelected and setAllSelected change the selection. Binding rebuilds each checkbox from
 * selectedIds, so recycled rows show the right state. getSelectedSongs turns the ids back into
 * Song objects from the current list. setSelected tells the ListEventHandler about every change,
 * but it does not redraw rows itself.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.acahub.R;
import com.apps.utils.MusicUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.music.interfaces.ListEventHandler;
import app.model.Song;

import java.util.ArrayList;

public class SelectableSongsAdapter extends RecyclerView.Adapter<SelectableSongsAdapter.SongViewHolder> {

    ArrayList<Song> songs;
    /**
     * These are song ids, not positions. The checks in setSelected and setAllSelected keep each id
     * in the list only once.
     */
    ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * This count is kept separately rather than taken from selectedIds.size(). setSelected moves
     * it only when the id list actually changes.
     */
    int selectedCount = 0;
    private Context context;
    ListEventHandler listener;
    private MusicUtils urlHelper;


    /**
     * Song adapter constructor
     *
     * @param context   Activity context where this adapter being used from
     * @param songs     Songs list
     * @param listener  Listener
     * @param source    Not used
     */
    public SelectableSongsAdapter(Context context, ArrayList<Song> songs, ListEventHandler listener, String source) {
        this.songs = songs;
        this.context = context;
        this.listener = listener;
        urlHelper = new MusicUtils(context);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final SongViewHolder holder, int i) {

        holder.nameText.setText(songs.get(i).getTitle());
        holder.durationText.setText(songs.get(i).getDuration());

        // The album id is parsed as an int for the artwork URI. A non-numeric id throws
        // NumberFormatException.
        RequestCreator requestCreator = Picasso.get().load(urlHelper.albumArtUri(Integer.parseInt(songs.get(i).getAlbumId())));
        requestCreator.placeholder(R.drawable.placeholder_song);
        requestCreator.into(holder.thumbnail);

        holder.categoryText.setText(songs.get(i).getArtist());

        // The checkbox is always reset from selectedIds, so a recycled holder never keeps the
        // previous row's tick.
        holder.checkBox.setChecked(selectedIds.contains(songs.get(holder.getAdapterPosition()).getId()));

        // Both listeners are created fresh on every bind and are given this adapter and the
        // holder.
        holder.selectLayout.setOnClickListener(new SongRowClickListener(this, holder));
        holder.checkBox.setOnClickListener(new SongCheckClickListener(this, holder));
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_selectable_songs, viewGroup, false);
        return new SongViewHolder(view);
    }

    class SongViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout selectLayout;
        TextView nameText, durationText, categoryText;
        ImageView thumbnail;
        CheckBox checkBox;

        SongViewHolder(View itemView) {
            super(itemView);

            selectLayout = itemView.findViewById(R.id.ll_select);

            nameText = itemView.findViewById(R.id.tv_songlist_name);
            durationText = itemView.findViewById(R.id.tv_songlist_duration);
            categoryText = itemView.findViewById(R.id.tv_songlist_cat);

            checkBox = itemView.findViewById(R.id.cb_select);
            thumbnail = itemView.findViewById(R.id.iv_songlist);
        }
    }


    /**
     * Marks the song at this position as selected or not, then tells the listener so the screen
     * can show the new count.
     */
    void setSelected(int position, boolean selected) {
        String id = songs.get(position).getId();
        // Selecting an id that is already present changes nothing, so the count cannot be counted
        // twice.
        if (selected && !selectedIds.contains(id)) {
            selectedIds.add(id);
            selectedCount++;
        } else if (!selected && selectedIds.remove(id)) {
            selectedCount--;
        }
        if (listener != null) {
            // The listener is called even when nothing changed, with the position that was passed
            // in.
            listener.onItemClick(position);
        }
    }


    /**
     * True adds every song id not yet selected and sets the count to songs.size(). False clears the
     * ids and zeroes the count.
     */
    public void setAllSelected(Boolean sel) {

        if (sel) {

            // The count becomes the full list size before the loop adds the missing ids.
            selectedCount = songs.size();
            for (int i = 0; i < songs.size(); i++) {
                if (!selectedIds.contains(songs.get(i).getId())) {
                    selectedIds.add(songs.get(i).getId());
                }
            }
        } else {
            selectedIds.clear();
            selectedCount = 0;
        }

        // Unlike setSelected, this redraws every row so all checkboxes update.
        notifyDataSetChanged();
    }


    /**
     * get current selected songs count
     *
     * @return int count of selected songs
     */
    public int getSelectedCount() {
        return selectedCount;
    }

    /**
     * Get seleced songs objects
     *
     * @return ArrayList contains Song objects
     */
    public ArrayList<Song> getSelectedSongs() {

        ArrayList<Song> songList = new ArrayList<>();

        // The outer loop over selectedIds sets the output order, which is selection order rather
        // than list order. Ids with no matching song are skipped.
        for (int i = 0; i < selectedIds.size(); i++) {
            for (int j = 0; j < songs.size(); j++) {

                if (selectedIds.get(i).equals(songs.get(j).getId())) {
                    songList.add(songs.get(j));
                }
            }
        }

        return songList;
    }
}
