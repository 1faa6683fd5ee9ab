/*
 * Passes each completed asynchronous content query to MiniPlayer.handleQuery, with the token,
 * cookie and cursor unchanged. AsyncQueryHandler delivers this on the thread that created the
 * handler.
 */
package com.apps.acahub;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

class MiniPlayerQueryHandler extends AsyncQueryHandler {
    private final MiniPlayer player;

    MiniPlayerQueryHandler(MiniPlayer player, ContentResolver resolver) {
        super(resolver);
        this.player = player;
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        player.handleQuery(token, cookie, cursor);
    }
}
