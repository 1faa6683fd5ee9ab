/*
 * Streams a downloaded body into the file at the given path, creating any missing parent folders
 * first. The song and path are recorded through AppSettings only after the write finishes, so an
 * IOException from the write propagates before anything is recorded.
 */
package com.apps.acahub;

import com.apps.utils.AppSettings;

import java.io.File;
import java.io.IOException;

import app.model.Song;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * Writes a downloaded body to its file and records the song as downloaded.
 */
class DownloadFileSaver {
    final DownloadService service;

    DownloadFileSaver(DownloadService service) {
        this.service = service;
    }

    void save(String path, BufferedSource source, Song song) throws IOException {
        File file = new File(path);
        File folder = file.getParentFile();
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
        try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            sink.writeAll(source);
        }
        new AppSettings(service).addDownload(song, path);
    }
}
