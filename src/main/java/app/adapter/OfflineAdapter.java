/*
 * Shows songs stored on the device in a filterable list and provides the per-song offline actions.
 * onBindViewHolder chooses where each cover comes from and wires up the row tap and the more
 * button. The more button calls showPopupMenu, which gives its menu listener the row's position.
 * deleteSong, setAs and setRingtone all take a position in songs, the list currently shown.
 * allSongs is the unfiltered list. SongFilter searches allSongs and replaces songs, so after a
 * search the positions index the filtered list.
 */
package app.adapter;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.acahub.R;
import com.apps.utils.AppSettings;
import com.apps.utils.AppState;
import com.apps.utils.MusicUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.model.Song;
import app.music.interfaces.ListEventHandler;

import java.io.File;
import java.util.ArrayList;

/**
 * Rows of songs stored on the device: downloaded songs (type "downloads"), songs of an offline
 * playlist (type R.string.playlist) or the device's own songs. Each row has a popup menu with the
 * offline actions.
 */
public class OfflineAdapter extends RecyclerView.Adapter<OfflineAdapter.OfflineViewHolder> {
    /**
     * Row event handler, package-private so the row listeners can reach it through the adapter
     * they are given.
     */
    ListEventHandler callback;
    Context context;
    AppSettings database;
    /**
     * Builds the album-art address for device songs whose image is an album id.
     */
    MusicUtils songActions;
    /**
     * The list currently shown. After a non-empty search it is a new list, so changes to the
     * caller's list only appear again once the query is cleared.
     */
    ArrayList<Song> songs;
    /**
     * Unfiltered source for the filter; starts as the same list object as songs.
     */
    private ArrayList<Song> allSongs;
    /**
     * Created on the first getFilter call and reused after that.
     */
    private SongFilter filter;
    /**
     * Kept so setRingtone can close the dialog that setAs opened; each setAs call replaces it.
     */
    private Dialog setAsDialog;
    /**
     * "downloads" and the playlist string each switch on special behaviour; any other value is
     * handled as device songs.
     */
    String type;

    /**
     * Looks up the row's views once, when the row is created, so binding only sets their contents.
     */
    class OfflineViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout songRow;
        TextView nameText;
        TextView artistText;
        TextView durationText;
        ImageView coverImage;
        ImageView moreButton;

        OfflineViewHolder(View v) {
            super(v);
            this.songRow = (RelativeLayout) v.findViewById(R.id.rl_offline_song);
            this.nameText = (TextView) v.findViewById(R.id.tv_offline_name);
            this.artistText = (TextView) v.findViewById(R.id.tv_offline_artist);
            this.durationText = (TextView) v.findViewById(R.id.tv_offline_duration);
            this.coverImage = (ImageView) v.findViewById(R.id.iv_offline_song);
            this.moreButton = (ImageView) v.findViewById(R.id.iv_offline_more);
        }
    }

    public OfflineAdapter(Context context, ArrayList<Song> songs, ListEventHandler callback, String type) {
        this.context = context;
        this.songs = songs;
        this.allSongs = songs;
        this.callback = callback;
        this.type = type;
        this.database = new AppSettings(context);
        this.songActions = new MusicUtils(context);
    }

    @Override
    public int getItemCount() {
        return this.songs.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public OfflineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OfflineViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_offline_songs, parent, false));
    }

    @Override
    public void onBindViewHolder(OfflineViewHolder holder, int position) {
        Song song = this.songs.get(position);
        holder.nameText.setText(song.getTitle());
        holder.artistText.setText(song.getArtist());
        holder.durationText.setText(song.getDuration());
        // A download shows the cover saved with it; a device song carries its album id as image.
        String image = song.getImage();
        // Computed for every row, but only read when type is "downloads".
        File cover = coverFile(song);
        RequestCreator request;
        // For example, a download with id "42" uses <cache>/tempim/42.jpg if that file exists. A
        // device song whose image is "17" loads the album art for album 17. Anything else is
        // loaded as an address.
        if (this.type.equals("downloads") && cover.exists()) {
            request = Picasso.get().load(cover);
        } else if (image != null && image.matches("\\d+")) {
            request = Picasso.get().load(this.songActions.albumArtUri(Integer.parseInt(image)));
        } else {
            // Picasso rejects an empty path, so "" is mapped to null, which leaves the placeholder
            // showing.
            request = Picasso.get().load(image == null || image.equals("") ? null : image);
        }
        request.placeholder(R.drawable.placeholder_song);
        request.into(holder.coverImage);
        // Both listeners get the holder, so they read the row's position at click time.
        holder.songRow.setOnClickListener(new OfflineSongClickListener(this, holder));
        holder.moreButton.setOnClickListener(new OfflineMoreClickListener(this, holder));
    }

    /**
     * Where MusicUtils.saveImageToCache keeps the cover of a downloaded song.
     */
    private File coverFile(Song song) {
        // The cover lives in the external cache directory, with the song id as the file name.
        return new File(this.context.getExternalCacheDir() + File.separator + "/tempim/", song.getId() + ".jpg");
    }

    /**
     * Index of the song with this id in the unfiltered list, or 0 when no song has it.
     */
    int getPositionById(String id) {
        // Linear scan of the unfiltered list; if ids repeat, the first match wins.
        for (int i = 0; i < this.allSongs.size(); i++) {
            if (id.equals(this.allSongs.get(i).getId())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * pos is a position in songs and is passed unchanged to OfflineSongMenuListener.
     */
    void showPopupMenu(ImageView moreButton, int pos) {
        PopupMenu popup = new PopupMenu(this.context, moreButton);
        popup.getMenuInflater().inflate(R.menu.popup_offline, popup.getMenu());
        // In a playlist the add item removes the song from it instead.
        if (this.type.equals(this.context.getString(R.string.playlist))) {
            popup.getMenu().findItem(R.id.popup_off_add_song).setTitle(this.context.getString(R.string.remove));
        }
        // AppState.isQueueEnabled is read each time the menu opens, so the queue item follows its
        // current value.
        if (!AppState.isQueueEnabled) {
            popup.getMenu().findItem(R.id.popup_off_add_queue).setVisible(false);
        }
        popup.setOnMenuItemClickListener(new OfflineSongMenuListener(this, pos));
        popup.show();
    }

    /**
     * Asks before deleting the song file and its saved cover.
     */
    void deleteSong(int pos) {
        // The song file and cover are resolved now. The confirm listener therefore deletes these
        // files even if the list changes while the dialog is open.
        Song song = this.songs.get(pos);
        // The song's url is used as a local file path here.
        File file = new File(song.getUrl());
        // Only a download has a saved cover; for other songs the empty path deletes nothing.
        File coverFile = this.type.equals("downloads") ? coverFile(song) : new File("");
        // Nothing is deleted unless the user confirms; the position goes to the confirm listener
        // along with both files.
        new AlertDialog.Builder(this.context)
                .setTitle(this.context.getString(R.string.offline_delete))
                .setMessage(this.context.getString(R.string.offline_delete_confirm))
                .setPositiveButton(this.context.getString(R.string.offline_delete), new DeleteFileConfirmListener(this, file, pos, coverFile))
                .setNegativeButton(this.context.getString(R.string.offline_cancel), new CancelDialogListener(this))
                .show();
    }

    /**
     * Offers the song as ringtone or notification sound.
     */
    void setAs(int pos) {
        // A new dialog is made on every call; both its options are built with the same position.
        this.setAsDialog = new Dialog(this.context);
        this.setAsDialog.setContentView(R.layout.layout_dialog_setas);
        this.setAsDialog.findViewById(R.id.tv_setas_ringtone).setOnClickListener(new RingtoneClickListener(this, pos));
        this.setAsDialog.findViewById(R.id.tv_setas_notification).setOnClickListener(new NotificationClickListener(this, pos));
        this.setAsDialog.show();
    }

    /**
     * Makes the song file the default ringtone ("ring") or notification sound ("noti"). Without
     * the right to change system settings it opens the screen that grants it.
     */
    void setRingtone(int pos, String mode) {
        // Closed first, so the dialog also goes away when the permission screen is opened instead.
        if (this.setAsDialog != null) {
            this.setAsDialog.dismiss();
        }
        // From Android 6, changing the default sounds needs the write-settings grant. Without it
        // the user is sent to grant it, and the method returns without setting anything, so the
        // action has to be chosen again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this.context)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            // The package: address opens the settings screen for this app only.
            intent.setData(Uri.parse("package:" + this.context.getPackageName()));
            this.context.startActivity(intent);
            return;
        }
        Song song = this.songs.get(pos);
        File file = new File(song.getUrl());
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, song.getTitle());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        // With "ring" only IS_RINGTONE is true, with "noti" only IS_NOTIFICATION; any other mode
        // leaves both false.
        values.put(MediaStore.Audio.Media.IS_RINGTONE, mode.equals("ring"));
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, mode.equals("noti"));
        // Since Android 10 the media store takes no file paths; the file's own address is used.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? null : this.context.getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath()), values);
        // Also covers an insert that returns null on older versions; the file's own address is
        // used then too.
        if (uri == null) {
            uri = Uri.fromFile(file);
        }
        // Any mode other than "ring" sets the notification sound and shows the notification
        // message.
        RingtoneManager.setActualDefaultRingtoneUri(this.context, mode.equals("ring") ? RingtoneManager.TYPE_RINGTONE : RingtoneManager.TYPE_NOTIFICATION, uri);
        Toast.makeText(this.context, this.context.getString(mode.equals("ring") ? R.string.offline_ringtone_set : R.string.offline_notification_set), Toast.LENGTH_SHORT).show();
    }

    public Song getSong(int position) {
        return this.songs.get(position);
    }

    public Filter getFilter() {
        if (this.filter == null) {
            this.filter = new SongFilter();
        }
        return this.filter;
    }

    /**
     * Case-insensitive title search over the unfiltered list; an empty query restores it.
     */
    private class SongFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // constraint must not be null. Both the query and the titles are lower-cased with the
            // default locale.
            String query = constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();
            // For example, the query "lo" keeps "Hello" and "Love" but not "Sun".
            if (query.length() > 0) {
                ArrayList<Song> filteredItems = new ArrayList<>();
                for (int i = 0; i < allSongs.size(); i++) {
                    if (allSongs.get(i).getTitle().toLowerCase().contains(query)) {
                        filteredItems.add(allSongs.get(i));
                    }
                }
                result.count = filteredItems.size();
                result.values = filteredItems;
            } else {
                // An empty query hands back the allSongs object itself, not a copy, so songs and
                // allSongs become the same list again.
                result.values = allSongs;
                result.count = allSongs.size();
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread. The whole list is replaced, so notifyDataSetChanged is used
            // rather than finer updates.
            songs = (ArrayList<Song>) results.values;
            notifyDataSetChanged();
        }
    }
}
