/*
 * Base screen that subclasses extend to get the player shell. onCreate binds the shared views,
 * gives every control one click listener, wires the pager, seek bars, lyrics view and volume, and
 * posts BaseActivityLoadTask so it runs after the subclass's own onCreate. The activity listens on
 * GlobalBus between onStart and onStop; player and queue events lead to refreshData or loadData,
 * which read AppState.queue and AppState.playPosition and show them in the mini player, pager and
 * full player. AppState.activity and AppState.isActivityRunning mark the resumed screen for other
 * code.
 */
package com.apps.acahub;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.apps.utils.AppState;
import com.apps.utils.GlobalBus;
import com.apps.utils.MusicUtils;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.lauzy.freedom.library.LrcView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.model.EqualizerChangeEvent;
import app.model.Song;
import app.music.item.Playlist;
import app.task.ArtistListTask;
import app.task.SongListTask;
import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

/**
 * Shell of the app's screens: toolbar, navigation drawer, ad slot and the sliding player panel
 * (mini player, pager of queued songs, seek bar, lyrics, rating, artists, sleep timer, volume).
 * Subclasses inflate their own layout into R.id.content_frame.
 */
public class BaseActivity extends AppCompatActivity {
    // True while the panel shows a queue that was loaded without being played (showSongInfo).
    static boolean playerOpen = false;

    MusicUtils utils;
    Toolbar baseToolbar;
    DrawerLayout drawer;
    NavigationView navigationView;
    SlidingUpPanelLayout slidingPanel;
    LinearLayout adView;

    // Mini player (the panel's collapsed header).
    View miniHeader;
    ImageView miniImage, miniPlay, miniNext, miniPrevious;
    TextView miniTitle, miniArtist;
    ProgressBar miniProgress;
    MiniPlayer miniPlayer;

    // Full player.
    ViewPager viewPager;
    PageHolder pageHolder;
    /**
     * The two stacked background views; loadBackground swaps which field names which, so
     * backgroundImage is always the view that received the latest cover.
     */
    ImageView backgroundImage, backgroundPlaceholder;
    ImageView playButton, nextButton, previousButton, optionButton, downloadButton, shareButton, addToPlaylistButton, rateButton, timerButton, artistsButton, collapseButton;
    TextView songTitle, songArtist, currentTime, totalTime;
    SeekBar seekBar, volumeBar;
    RatingBar ratingBar;
    LrcView lrcView;
    AudioManager audioManager;
    /**
     * Drives the seek bar and time labels; stopped in onPause and updated from refreshData.
     */
    ProgressUpdater progressUpdater;

    // The dialog on screen (rating, description or artists); one at a time.
    Dialog dialog;
    // View whose press animation is running (AnimationEndListener restores it).
    View animatedView;

    // Sleep timer: seconds left, the one-second tick and the label of the open sheet.
    int sleepTimerRemaining;
    Runnable timerRunnable;
    TextView sleepTimerLabel;

    // Id of the song the player views show, so images and lyrics reload only on a change.
    String shownSongId = "";
    /**
     * Main-looper handler for the posted load and refresh tasks; onDestroy removes everything
     * still queued on it.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        utils = new MusicUtils(this);

        baseToolbar = findViewById(R.id.baseToolbar);
        setSupportActionBar(baseToolbar);
        drawer = findViewById(R.id.drawer);
        // The toggle ties the drawer to the toolbar's navigation icon, and syncState sets the icon
        // to the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, baseToolbar, R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(new DrawerItemListener(this));
        slidingPanel = findViewById(R.id.slidingPanel);
        adView = findViewById(R.id.ll_adView);

        miniHeader = findViewById(R.id.rl_min_header);
        miniImage = findViewById(R.id.iv_min_song);
        miniTitle = findViewById(R.id.tv_min_title);
        miniArtist = findViewById(R.id.tv_min_artist);
        miniPlay = findViewById(R.id.iv_min_play);
        miniNext = findViewById(R.id.iv_min_next);
        miniPrevious = findViewById(R.id.iv_min_previous);
        miniProgress = findViewById(R.id.pb_min);

        viewPager = findViewById(R.id.viewPager);
        backgroundImage = findViewById(R.id.iv_music_bg);
        backgroundPlaceholder = findViewById(R.id.iv_music_bg_placeholder);
        songTitle = findViewById(R.id.tv_music_title);
        songArtist = findViewById(R.id.tv_music_artist);
        currentTime = findViewById(R.id.tv_music_time);
        totalTime = findViewById(R.id.tv_music_total_time);
        seekBar = findViewById(R.id.seekbar_music);
        volumeBar = findViewById(R.id.seekbar_volume);
        ratingBar = findViewById(R.id.rb_music);
        lrcView = findViewById(R.id.lrc_view);
        playButton = findViewById(R.id.iv_music_play);
        nextButton = findViewById(R.id.iv_music_next);
        previousButton = findViewById(R.id.iv_music_previous);
        optionButton = findViewById(R.id.iv_music_option);
        downloadButton = findViewById(R.id.iv_music_download);
        shareButton = findViewById(R.id.iv_music_share);
        addToPlaylistButton = findViewById(R.id.iv_music_add2playlist);
        rateButton = findViewById(R.id.iv_music_rate);
        timerButton = findViewById(R.id.iv_music_timer);
        artistsButton = findViewById(R.id.iv_music_artists);
        collapseButton = findViewById(R.id.iv_music_collapse);

        PlayerControlClickListener controlListener = new PlayerControlClickListener(this);
        // One listener serves every control, so it tells them apart by the clicked view.
        View[] controls = {miniHeader, miniPlay, miniNext, miniPrevious, playButton, nextButton, previousButton, optionButton, downloadButton, shareButton, addToPlaylistButton, rateButton, timerButton, artistsButton, collapseButton};
        for (View control : controls) {
            control.setOnClickListener(controlListener);
        }

        pageHolder = new PageHolder(this);
        viewPager.setAdapter(pageHolder);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        seekBar.setOnSeekBarChangeListener(new SongSeekListener(this));
        lrcView.setOnPlayIndicatorLineListener(new LyricsSeekListener(this));

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The volume bar uses the music stream's own scale, so its progress is a raw stream
        // volume, e.g. a maximum of 15 gives positions 0 to 15.
        volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setOnSeekBarChangeListener(new VolumeSeekListener(this, audioManager));

        timerRunnable = new SleepTimerRunnable(this);
        // The countdown starts from the stored duration in seconds.
        sleepTimerRemaining = AppState.sleepTimerDuration;
        progressUpdater = new ProgressUpdater(this);
        miniPlayer = new MiniPlayer(this);

        MobileAds.initialize(this, new AdLoadedListener(this));
        utils.attachBannerAd(adView);

        // Filled once the subclass has built its own views.
        handler.post(new BaseActivityLoadTask(this));
        // A song or artist link that arrived before this screen was running.
        if (AppState.isSongLink || AppState.isArtistLink || !AppState.pendingSongId.equals("0")) {
            handlePendingLink();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Guarded because EventBus throws when a subscriber registers twice; being sticky,
        // onPlayerStateChange receives the last player event right after registering.
        if (!GlobalBus.getBus().isRegistered(this)) {
            GlobalBus.getBus().register(this);
        }
    }

    @Override
    protected void onStop() {
        // Paired with onStart so a stopped screen receives no events.
        GlobalBus.getBus().unregister(this);
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this as the screen other code reaches through AppState while it is in the
        // foreground.
        AppState.activity = this;
        AppState.isActivityRunning = true;
        // The login item's title follows the login state each time the screen returns.
        navigationView.getMenu().findItem(R.id.nav_login).setTitle(AppState.loggedIn ? R.string.nav_logout : R.string.nav_login);
        refreshData();
    }

    @Override
    protected void onPause() {
        AppState.isActivityRunning = false;
        // refreshData in onResume calls progressUpdater.update again when the screen comes back.
        progressUpdater.stop();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        miniPlayer.release();
        handler.removeCallbacksAndMessages(null);
        // Another screen may already have set itself in its onResume, so only this screen's own
        // reference is cleared.
        if (AppState.activity == this) {
            AppState.activity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the drawer, then collapses an expanded panel, and only then leaves the
        // screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The player changed (posted sticky by PlayerService); the player views follow it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onPlayerStateChange(EqualizerChangeEvent event) {
        // Posted rather than run directly, so the refresh runs after the current event delivery
        // returns.
        handler.post(new BaseActivityRefreshTask(this));
    }

    /**
     * The queue was changed (songs added or replaced); the pager is rebuilt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQueueChange(Playlist queueSignal) {
        // The Playlist argument only selects the event type; its contents are not read.
        loadData();
    }

    /**
     * Rebuilds the pager from AppState.queue and shows the panel when the queue has songs.
     */
    void loadData() {
        // PageHolder copies AppState.queue first, so the pager count matches the queue before the
        // pages are rebuilt.
        pageHolder.notifyDataSetChanged();
        if (AppState.queue.isEmpty()) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        } else if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
        // Clearing the shown id makes refreshData reload cover, background and lyrics even if the
        // same song stays current.
        shownSongId = "";
        refreshData();
    }

    /**
     * Shows the song at AppState.playPosition and the player's state in the mini and full player.
     */
    void refreshData() {
        // Guards the get below: an empty queue or a position past its end, e.g. position 5 in a
        // queue of 5, hides the panel.
        if (AppState.queue.isEmpty() || AppState.playPosition >= AppState.queue.size()) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            return;
        }
        if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
        Song song = AppState.queue.get(AppState.playPosition);
        // The queue may have changed on another screen.
        if (!pageHolder.songs.equals(AppState.queue)) {
            pageHolder.notifyDataSetChanged();
            shownSongId = "";
        }
        // Images and lyrics reload only when the song changes; play state and progress below
        // update on every call.
        if (!song.getId().equals(shownSongId)) {
            shownSongId = song.getId();
            // false jumps to the page without the scroll animation.
            viewPager.setCurrentItem(AppState.playPosition, false);
            showPage(AppState.playPosition);
            miniTitle.setText(song.getTitle());
            miniArtist.setText(song.getArtist());
            loadImage(miniImage, song.getImage());
            loadBackground(song.getImage());
            // Old lyrics are cleared and shown empty at once, so the previous song's lines are
            // gone while new ones load; loading runs only online.
            AppState.lyrics.clear();
            updateLyrics();
            if (AppState.isOnline) {
                new LyricsLoadTask(this).execute();
            }
        }
        miniPlayer.refresh();
        updatePlayState(PlayerService.isPlaying());
        progressUpdater.update();
    }

    // Title, artist and rating of the pager page at position.
    void showPage(int position) {
        // Ignores positions outside the queue, e.g. -1 or the queue size.
        if (position < 0 || position >= AppState.queue.size()) {
            return;
        }
        Song song = AppState.queue.get(position);
        songTitle.setText(song.getTitle());
        songArtist.setText(song.getArtist());
        ratingBar.setRating(parseRating(song.getAverageRating()));
    }

    /**
     * Turns the server's rating string into stars: "4.5" gives 4.5, while null, empty or
     * non-numeric text throws and gives 0.
     */
    static float parseRating(String value) {
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return 0;
        }
    }

    void loadImage(ImageView view, String image) {
        // A null or empty image shows the placeholder without any request.
        if (image == null || image.isEmpty()) {
            view.setImageResource(R.drawable.placeholder_song);
        } else {
            Picasso.get().load(image).placeholder(R.drawable.placeholder_song).into(view);
        }
    }

    /**
     * The new cover goes into the hidden one of the two background views, which then fades in over
     * the old one; the two views swap roles for the next song.
     */
    void loadBackground(String image) {
        // A missing image changes nothing, so the previous background stays.
        if (image == null || image.isEmpty()) {
            return;
        }
        // After the swap, shown holds the view with the old cover and backgroundImage the view
        // receiving the new one.
        ImageView shown = backgroundImage;
        backgroundImage = backgroundPlaceholder;
        backgroundPlaceholder = shown;
        // The callback depends on which physical view receives the image, so the two callbacks
        // alternate from song to song.
        if (backgroundImage.getId() == R.id.iv_music_bg) {
            Picasso.get().load(image).into(backgroundImage, new ImageLoadFadeCallback(this, shown, backgroundImage));
        } else {
            Picasso.get().load(image).into(backgroundImage, new ImageLoadSwapCallback(this, shown, backgroundImage));
        }
    }

    // Fades a background image in to half opacity.
    void animateIn(ImageView view) {
        // Ends at alpha 0.5 after 500 ms; DimAnimationListener receives the animation's events.
        view.animate().alpha(0.5f).setDuration(500).setListener(new DimAnimationListener(this, view));
    }

    // Fades a background image out completely.
    void animateOut(ImageView view) {
        view.animate().alpha(0.0f).setDuration(500).setListener(new FadeOutAnimationListener(this, view));
    }

    // Dims a pressed control until its animation ends.
    void animatePress(View view) {
        // Clickable is switched off so the view takes no further taps until AnimationEndListener
        // handles the end; animatedView tells it which view that is.
        animatedView = view;
        view.setClickable(false);
        view.animate().alpha(0.5f).setDuration(150).setListener(new AnimationEndListener(this));
    }

    /**
     * Shows play or pause on both players. true also resumes a paused player (a tapped lyric line
     * plays from there).
     */
    void updatePlayState(boolean playing) {
        // Only an existing, prepared and paused player is started; false stops nothing and only
        // changes the icons.
        if (playing && PlayerService.player != null && PlayerService.prepared && !PlayerService.isPlaying()) {
            PlayerService.player.start();
            PlayerService.notifyChange();
        }
        int icon = playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play;
        playButton.setImageResource(icon);
        miniPlay.setImageResource(icon);
        // The built pages show their play mark, but for the playing song.
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View page = viewPager.getChildAt(i);
            // Pages are matched by tag, e.g. playPosition 3 matches the page tagged "myview3",
            // which hides its play mark only while playing; every page must carry a tag, since
            // equals is called on it.
            page.findViewById(R.id.iv_page_play).setVisibility(playing && page.getTag().equals("myview" + AppState.playPosition) ? View.GONE : View.VISIBLE);
        }
    }

    void updateLyrics() {
        lrcView.setLrcData(AppState.lyrics);
        // An empty list shows the no-lyrics text in place of lines.
        if (AppState.lyrics.isEmpty()) {
            lrcView.setEmptyContent(getString(R.string.no_lyrics));
        }
    }

    // Sends an action to PlayerService.
    void sendPlayerAction(String action) {
        Intent intent = new Intent(this, PlayerService.class);
        intent.setAction(action);
        // startService delivers the action to PlayerService, starting the service if it is not
        // running.
        startService(intent);
    }

    /**
     * Puts the queue's song into the player panel without playing it.
     */
    public void showSongInfo(Song song, String from) {
        // A song not in the queue gives indexOf -1, which Math.max turns into 0, the first song.
        playerOpen = true;
        AppState.playPosition = Math.max(0, AppState.queue.indexOf(song));
        loadData();
    }

    public void downloadSong(Song song) {
        // Songs are saved to shared storage, which needs the write permission on older systems.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 101; this call itself returns without starting the download.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
            return;
        }
        utils.downloadSong(song);
    }

    static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel, e.g. 16 dp at density 2.0 gives 32, and 15 dp at density
        // 1.5 gives 22.5, rounded to 23.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    String deviceId() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    // The song of the pager's current page.
    Song pageSong() {
        // The pager's page, which can differ from AppState.playPosition after a swipe.
        return AppState.queue.get(viewPager.getCurrentItem());
    }

    /**
     * Plays a song or opens an artist that a web link named.
     */
    public void handlePendingLink() {
        // A song link wins over an artist link, and a pending song id of "0" means none; the flags
        // are reset before the request so a later onCreate does not repeat it.
        if (AppState.isSongLink || !AppState.pendingSongId.equals("0")) {
            // linkSongId is used for a web link, pendingSongId otherwise.
            String songId = AppState.isSongLink ? AppState.linkSongId : AppState.pendingSongId;
            AppState.isSongLink = false;
            AppState.pendingSongId = "0";
            new SongListTask(new PlaySongListener(this), utils.buildRequest("single_song", 0, deviceId(), songId, "", "", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
        } else if (AppState.isArtistLink) {
            AppState.isArtistLink = false;
            new ArtistListTask(new ArtistSearchCallback(this), utils.buildRequest("song_search", 1, "", "", AppState.linkArtistName, "artist", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
        }
    }

    void showDescription() {
        Song song = AppState.queue.get(viewPager.getCurrentItem());
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.layout_song_description);
        ((TextView) dialog.findViewById(R.id.tv_desc_title)).setText(song.getTitle());
        ((TextView) dialog.findViewById(R.id.tv_desc)).setText(song.getDescription());
        dialog.findViewById(R.id.iv_desc_close).setOnClickListener(new BaseDialogCloseListener(this));
        dialog.show();
    }

    /**
     * Opens the rating dialog for the current page's song, showing the user's earlier vote.
     */
    void showRatingDialog() {
        Song song = pageSong();
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.layout_rating_dialog);
        RatingBar addRatingBar = dialog.findViewById(R.id.rb_add);
        TextView messageView = dialog.findViewById(R.id.tv_rate_msg);
        dialog.findViewById(R.id.iv_rate_close).setOnClickListener(new BaseDialogCloseListener(this));
        dialog.findViewById(R.id.button_cancel_rating).setOnClickListener(new BaseDialogDismissListener(this));
        dialog.findViewById(R.id.button_submit_rating).setOnClickListener(new RatingSubmitClickListener(this, addRatingBar));
        dialog.show();
        // The earlier vote is fetched only online; the dialog opens either way.
        if (utils.isNetworkAvailable()) {
            new RatingTask(new RatingResultHandler(this, addRatingBar, messageView), utils.buildRequest("single_song", 0, deviceId(), song.getId(), "", "", "", "", "", "", "", "", "", "", "", "", "", null), "user_rate").execute();
        }
    }

    void submitRating(String rate) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        // The rating goes into its own slot of buildRequest, and this task reads "rate_avg" from
        // the answer where showRatingDialog's reads "user_rate".
        new RatingTask(new RatingAddCallback(this, progressDialog, rate), utils.buildRequest("song_rating", 0, deviceId(), pageSong().getId(), "", "", "", "", "", "", rate, "", "", "", "", "", "", null), "rate_avg").execute();
    }

    // Lists the artists of the current page's song.
    void showArtists() {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.layout_song_artists);
        CircularProgressBar progressBar = dialog.findViewById(R.id.pb_song_artists);
        RecyclerView recyclerView = dialog.findViewById(R.id.rv_song_artists);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        dialog.findViewById(R.id.iv_artists_close).setOnClickListener(new BaseDialogCloseListener(this));
        dialog.show();
        // The request starts after the dialog is shown, so its progress bar is on screen while the
        // list loads.
        new ArtistListTask(new ArtistLoadCallback(this, progressBar, recyclerView), utils.buildRequest("song_artist_list", 0, "", pageSong().getId(), "", "", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
    }

    void showSleepTimer() {
        BottomSheetDialog sheet = new BottomSheetDialog(this);
        sheet.setContentView(R.layout.layout_sleep_timer);
        sleepTimerLabel = sheet.findViewById(R.id.tv_sleep_timer);
        SeekBar durationBar = sheet.findViewById(R.id.seekbar_sleep_timer);
        // A zero or negative duration defaults to 900 seconds, 15 minutes, and the countdown is
        // reset to match.
        if (AppState.sleepTimerDuration <= 0) {
            AppState.sleepTimerDuration = 15 * 60;
            sleepTimerRemaining = AppState.sleepTimerDuration;
        }
        // The bar works in minutes: 900 seconds shows as 15.
        durationBar.setProgress(AppState.sleepTimerDuration / 60);
        durationBar.setOnSeekBarChangeListener(new SleepTimerDurationListener(this));
        sheet.findViewById(R.id.button_sleep_timer).setOnClickListener(new SleepTimerClickListener(this, sheet));
        updateSleepTimerLabel();
        sheet.show();
    }

    void updateSleepTimerLabel() {
        if (sleepTimerLabel != null) {
            // Seconds become milliseconds as a long, e.g. 90 becomes 90000, before
            // utils.formatTime formats them.
            sleepTimerLabel.setText(utils.formatTime(sleepTimerRemaining * 1000L));
        }
    }

    /**
     * Builds one pager page per queued song: cover, loading spinner and a play button over every
     * page that is not the playing song.
     */
    static class PageHolder extends PagerAdapter {
        final BaseActivity activity;

        PageHolder(BaseActivity activity) {
            this.activity = activity;
        }

        // The queue as of the last notifyDataSetChanged, as the pager requires.
        ArrayList<Song> songs = new ArrayList<>();
        // True while the pager rebuilds its pages; a page it selects then was not swiped to.
        boolean rebuilding;

        @Override
        public int getCount() {
            return songs.size();
        }

        @Override
        public void notifyDataSetChanged() {
            // The copy fixes the page count until the next call even if AppState.queue changes
            // meanwhile.
            songs = new ArrayList<>(AppState.queue);
            // rebuilding is true only during super.notifyDataSetChanged, while the pager reselects
            // pages on its own.
            rebuilding = true;
            super.notifyDataSetChanged();
            rebuilding = false;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        // Every page is rebuilt when the queue changes.
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop every page on notifyDataSetChanged, so covers and
            // play marks are rebuilt from the current queue.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_player_page, container, false);
            RoundedImageView thumbnail = view.findViewById(R.id.iv_page_song);
            ImageView overlay = view.findViewById(R.id.iv_page_play);
            ProgressBar progressBar = view.findViewById(R.id.pb_page);
            String image = AppState.queue.get(position).getImage();
            if (image == null || image.isEmpty()) {
                thumbnail.setImageResource(R.drawable.placeholder_song);
                // With no image nothing loads, so the spinner is hidden at once; otherwise
                // ImageLoadCallback receives the spinner.
                progressBar.setVisibility(View.GONE);
            } else {
                Picasso.get().load(image).placeholder(R.drawable.placeholder_song).into(thumbnail, new ImageLoadCallback(this, progressBar));
            }
            // The play mark is hidden only on the playing song's page while the player plays.
            overlay.setVisibility(position == AppState.playPosition && PlayerService.isPlaying() ? View.GONE : View.VISIBLE);
            overlay.setOnClickListener(new PlayClickListener(this, overlay));
            // The page is added to the pager once it has been laid out.
            activity.viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, thumbnail, view, position, container));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the View that instantiateItem returned for this position.
            container.removeView((View) object);
        }
    }
}
