package app.screens;

import androidx.recyclerview.widget.GridLayoutManager;

class ArtistSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final ArtistsFragment owner;

    ArtistSpanSizeLookup(ArtistsFragment fragment) {
        owner = fragment;
    }

    /**
     * Full-span items take owner.gridManager.getSpanCount() spans, and every other item takes one.
     */
    @Override
    public int getSpanSize(int position) {
        return owner.artistAdapter.isPlaceholder(position) ? owner.gridManager.getSpanCount() : 1;
    }
}
