/*
 * Handles a banner chosen by index. If the banner's link contains a web URL, it opens that URL. A
 * banner with exactly one song replaces the global play queue and starts playback. Any other
 * banner opens a song list screen. The handler reads the adapter's banners and context, and it
 * writes the shared AppState.
 */
package app.adapter;

import android.content.Intent;
import android.net.Uri;
import android.util.Patterns;

import com.apps.acahub.PlayerService;
import com.apps.acahub.R;
import com.apps.acahub.SongByCatActivity;
import com.apps.utils.AppState;

import app.listener.ItemClickListener;

import java.util.regex.Matcher;

class BannerItemListener implements ItemClickListener {

    final BannerAdapter adapter;

    BannerItemListener(BannerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(int position, String preroll) {

        // Only the first web URL found anywhere inside the link text is used.
        Matcher linkMatcher = Patterns.WEB_URL.matcher(adapter.banners.get(position).getLink());

        if (linkMatcher.find()) {

            Intent launchBrowser = new Intent(Intent.ACTION_VIEW);

            if (!linkMatcher.group().startsWith("http"))
                launchBrowser.setData(Uri.parse("https://" + linkMatcher.group()));
            else
                launchBrowser.setData(Uri.parse(linkMatcher.group()));

            adapter.context.startActivity(launchBrowser);
            // Returning here skips the song handling, so a banner with a link never plays music.
            return;
        }

        // check if banner only 1 songs. so it will be played
        if (adapter.banners.get(position).getSongs().size() == 1) {
            // The queue is cleared before the single song is added, so it ends up holding exactly
            // that song, at play position 0.
            AppState.queue.clear();
            AppState.queue.addAll(adapter.banners.get(position).getSongs());
            AppState.queueSource = "Banner";
            AppState.isOnline = true;
            AppState.playPosition = 0;

            // PlayerService is started with the "action.ACTION_PLAY" action after AppState is set,
            // so the service finds the new queue.
            Intent intent = new Intent(adapter.context, PlayerService.class);
            intent.setAction("action.ACTION_PLAY");
            adapter.context.startService(intent);
        } else {

            // This branch covers zero songs as well as two or more. Both open SongByCatActivity
            // with the banner's id, name and songs.
            Intent intent = new Intent(adapter.context, SongByCatActivity.class);
            intent.putExtra("type", adapter.context.getString(R.string.banner));
            intent.putExtra("id", adapter.banners.get(position).getId());
            intent.putExtra("name", adapter.banners.get(position).getName());
            intent.putExtra("songs", adapter.banners.get(position).getSongs());
            adapter.context.startActivity(intent);
        }
    }
}
