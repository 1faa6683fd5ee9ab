/*
 * Calls HomeFragment.loadHomeOrShowError on every click to run the home load again.
 */
package app.screens;

import android.view.View;

class HomeReloadClickListener implements View.OnClickListener {
    final HomeFragment owner;

    HomeReloadClickListener(HomeFragment homeFragment) {
        this.owner = homeFragment;
    }

    @Override
    public void onClick(View view) {
        owner.loadHomeOrShowError();
    }
}
