/*
 * Receives the home-screen data load and fills HomeFragment with the results. onStart hides the
 * content and error views and shows the progress bar. onEnd acts only while the fragment is still
 * attached: on status "1" it appends each list to the fragment, seeds the shared AppState queue,
 * and builds one adapter per section; on any other status it shows a server-error panel whose
 * retry button reloads. The progress bar is hidden on both paths, and the static recent-songs
 * adapter on HomeFragment is rebuilt here.
 */
package app.screens;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.adapter.ArtistAdapter;
import app.adapter.BannerAdapter;
import app.adapter.HorizontalSongAdapter;
import app.adapter.PlaylistAdapter;
import app.adapter.RecentSongAdapter;
import app.listener.HomeDataListener;
import app.model.Artist;
import app.model.Banner;
import app.model.Playlist2;
import app.model.Song;

import com.apps.acahub.BaseActivity;
import com.apps.acahub.R;
import com.apps.utils.AppState;

import java.util.ArrayList;

class HomeDataCallback implements HomeDataListener {
    final HomeFragment owner;

    HomeDataCallback(HomeFragment homeFragment) {
        this.owner = homeFragment;
    }

    @Override
    public void onEnd(String status,
                      ArrayList<Banner> banners,
                      ArrayList<Song> albums,
                      ArrayList<Artist> artists,
                      ArrayList<Song> songs,
                      ArrayList<Playlist2> playlists) {
        // A detached fragment has no activity to build adapters or views with, so the whole result
        // is dropped.
        if (owner.getActivity() != null) {
            // Any status other than "1", including an empty string, takes the server-error branch.
            if (status.equals("1")) {
                owner.playlists.addAll(playlists);
                owner.banners.addAll(banners);
                owner.albums.addAll(albums);
                owner.artists.addAll(artists);
                owner.songs.addAll(songs);

                // Recent songs come from the local song store, capped by the "10" limit passed as
                // a string.
                HomeFragment.recentSongs.addAll(HomeFragment.songDb.loadRecentSongs(true, "10"));
                // an empty queue gets the loaded songs, with the first one shown in the player
                if (AppState.queue.size() == 0 && songs.size() > 0 && !AppState.playerStarted) {
                    AppState.queue.addAll(songs);
                    ((BaseActivity) owner.getActivity()).showSongInfo(AppState.queue.get(0), "home");
                }
                // Section visibility is updated once all five owner lists have been appended, so
                // it sees the new data.
                owner.updateSectionVisibility();
                owner.bannerAdapter = new BannerAdapter(owner.getActivity(), owner.banners);
                owner.recyclerHome.setAdapter(owner.bannerAdapter);
                owner.snapHelper = new androidx.recyclerview.widget.PagerSnapHelper();
                owner.snapHelper.attachToRecyclerView(owner.recyclerHome);
                // With 5 banners the list is placed at position 5 and pageIndex starts at 6, so
                // the first AutoScrollTask run moves one step on from the shown banner.
                owner.pageIndex = owner.banners.size() + 1;
                owner.linearManager.scrollToPositionWithOffset(owner.banners.size(), 0);

                // HomeItemClickListener reads playlist items from playlistAdapter.
                owner.playlistAdapter = new PlaylistAdapter(owner.getActivity(), owner.playlists);
                owner.playlistRecycler.setAdapter(owner.playlistAdapter);

                owner.artistAdapter = new ArtistAdapter(owner.getActivity(), owner.artists, "");
                owner.artistRecycler.setAdapter(owner.artistAdapter);

                // The click listeners get this callback rather than the fragment, and each adapter
                // is created fresh on every successful load.
                owner.songsAdapter = new HorizontalSongAdapter(owner.getActivity(), owner.songs, new HomeTrendingClickListener(this));
                owner.songsRecycler.setAdapter(owner.songsAdapter);

                HomeFragment.recentAdapter = new RecentSongAdapter(owner.getActivity(), HomeFragment.recentSongs, new HomeRecentClickListener(this));
                HomeFragment.recentRecycler.setAdapter(HomeFragment.recentAdapter);


                owner.albumAdapter = new HorizontalSongAdapter(owner.getActivity(), owner.albums, new HomeLatestClickListener(this));
                owner.albumRecycler.setAdapter(owner.albumAdapter);

                owner.homeLayout.setVisibility(View.VISIBLE);
                owner.errorMessage = owner.getString(R.string.err_no_artist_found);
            } else {
                owner.errorMessage = owner.getString(R.string.err_server);
                owner.emptyLayout.removeAllViews();
                // The error view is inflated without a parent and added by hand after
                // removeAllViews, so repeated failures show a single panel.
                LayoutInflater layoutInflater = (LayoutInflater) owner.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = layoutInflater.inflate(R.layout.layout_err_server, null);
                ((TextView) view.findViewById(R.id.tv_empty_msg)).setText(owner.errorMessage);
                owner.emptyLayout.addView(view);
                // Retry goes through HomeRetryClickListener, which calls back into the fragment's
                // loadHomeOrShowError.
                view.findViewById(R.id.btn_empty_try).setOnClickListener(new HomeRetryClickListener(this));
                owner.emptyLayout.setVisibility(View.VISIBLE);
            }
            owner.homeProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        // Hiding both the content and the error panel first means only the progress bar shows
        // while a load is in flight.
        owner.emptyLayout.setVisibility(View.GONE);
        owner.homeLayout.setVisibility(View.GONE);
        owner.homeProgress.setVisibility(View.VISIBLE);
    }

}
