package app.screens;

import androidx.recyclerview.widget.GridLayoutManager;

class ArtistSpanSizeLookup extends GridLayoutManager.c_2 {
    final ArtistsFragment owner;

    ArtistSpanSizeLookup(ArtistsFragment fragment) {
        owner = fragment;
    }

    /**
     * Full-span items take owner.gridManager.L() spans, and every other item takes one.
     */
    @Override
    public int b(int position) {
        return owner.artistAdapter.isFullSpanItem(position) ? owner.gridManager.L() : 1;
    }
}
