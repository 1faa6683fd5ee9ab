/*
 * On a tap, it forwards the banner index it was built with to the adapter's clickHelper.
 */
package app.adapter;

import android.view.View;

class BannerClickListener implements View.OnClickListener {

    final int position;
    final BannerAdapter adapter;

    BannerClickListener(BannerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The preroll argument is always the empty string.
        adapter.clickHelper.notifyAndShowAd(position, "");
    }
}
