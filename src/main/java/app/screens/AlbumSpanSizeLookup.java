/*
 * Reads the owner's adapter and grid manager on every call; before an adapter exists, every
 * position spans one column.
 */
package app.screens;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The progress row spans the whole grid; every album takes one column.
 */
class AlbumSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final AlbumsFragment owner;

    AlbumSpanSizeLookup(AlbumsFragment fragment) {
        owner = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        // With a span count of 3, for example, the loading row returns 3 and fills its whole row.
        return owner.albumsAdapter != null && owner.albumsAdapter.isLoadingPosition(position) ? owner.gridManager.getSpanCount() : 1;
    }
}
