/*
 * Handles the confirm button of a delete dialog. It deletes the song file, removes the download
 * record when the list type is "downloads", deletes the cover file, drops the row at the stored
 * position and shows a toast.
 */
package app.adapter;

import android.content.DialogInterface;
import android.widget.Toast;

import com.apps.acahub.R;

import java.io.File;

class DeleteFileConfirmListener implements DialogInterface.OnClickListener {
    final OfflineAdapter adapter;
    final File file;
    final File coverFile;
    final int position;
    DeleteFileConfirmListener(OfflineAdapter offlineAdapter, File file, int pos, File coverFile) {
        this.adapter = offlineAdapter;
        this.file = file;
        this.position = pos;
        this.coverFile = coverFile;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // If the file is already gone, or can't be deleted, nothing else happens and the row stays.
        if (this.file.exists() && this.file.delete()) {
            // The song id is read before the row is removed below, because the removal shifts
            // later rows and the index would then point at the next song.
            if (this.adapter.type.equals("downloads")) {
                this.adapter.database.removeDownload(this.adapter.songs.get(this.position).getId());
            }
            // The cover's delete result is ignored, so a missing cover does not stop the row from
            // being removed.
            this.coverFile.delete();
            this.adapter.songs.remove(this.position);
            this.adapter.notifyItemRemoved(this.position);
            Toast.makeText(this.adapter.context, this.adapter.context.getString(R.string.file_deleted), Toast.LENGTH_SHORT).show();
        }
    }
}
