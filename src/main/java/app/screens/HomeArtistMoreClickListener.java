package app.screens;

import android.view.View;

import com.apps.acahub.MainActivity;
import com.apps.acahub.R;

class HomeArtistMoreClickListener implements View.OnClickListener {
    final HomeFragment owner;

    HomeArtistMoreClickListener(HomeFragment homeFragment) {
        this.owner = homeFragment;
    }

    /**
     * Opens the full artist screen above the current fragment with a back stack entry named by the
     * artist label. That label is also passed on to the main activity.
     */
    @Override
    public void onClick(View view) {
        ArtistsFragment artistsFragment = new ArtistsFragment();
        b.k.a.B transaction = owner.o().a();
        transaction.a(4097);
        transaction.c((b.k.a.h_2) owner.o().c().get(owner.o().b()));
        transaction.a(R.id.fragment, artistsFragment, owner.a(R.string.artist));
        transaction.a(owner.a(R.string.artist));
        transaction.a();
        ((MainActivity) owner.d()).r().a(owner.a(R.string.artist));
    }
}
