/*
 * Splash screen that decides where the app opens. onCreate records deep-link targets and push
 * flags in the static AppState, then does one of three things: it loads config on first launch,
 * logs in again with stored credentials, or goes straight to the language check and start screen.
 * openStartScreen reads the AppState push fields to choose a category, artist or album listing
 * over the main screen, then finishes this activity. Login and config run as background tasks that
 * receive this activity through their callbacks.
 */
package com.apps.acahub;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import app.async.task.ConfigTask;
import app.async.task.LoginTask;
import com.apps.utils.AppSettings;
import com.apps.utils.AppState;
import com.apps.utils.DialogHelper;
import com.apps.utils.MusicUtils;

public class SplashActivity extends AppCompatActivity {
    String username;
    String password;
    String verifyMessage;
    String verifySuccess;
    MusicUtils api;
    DialogHelper dialogHelper;
    AppSettings settings;

    /**
     * The dialog cannot be cancelled, so the user must press a button. Exit is always shown.
     * Try-again is added only when the title equals the no-internet or server-error string
     * exactly, so callers must pass those same resource strings to get a retry.
     */
    void showErrorDialog(String message, String detail) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.ThemeDialog);
        builder.setTitle(message);
        builder.setMessage(detail);
        builder.setCancelable(false);
        if (message.equals(getString(R.string.err_internet_not_conn)) ||
                message.equals(getString(R.string.server_error))) {
            builder.setNegativeButton(getString(R.string.try_again), new RetryClickListener(this));
        }
        builder.setPositiveButton(getString(R.string.exit), new ExitDialogListener(this));
        builder.show();
    }

    /**
     * Logs in again with the credentials stored in dialogHelper, filling every other request field
     * with empty strings or 0. The result goes to LoginCallback. Without a network, only a toast
     * is shown.
     */
    private void loginSaved() {
        if (api.isNetworkAvailable()) {
            new LoginTask(
                    new LoginCallback(this),
                    api.buildRequest("user_login", 0, "", "", "", "", "",
                            "", "", "", "",
                            dialogHelper.getUsername(),
                            dialogHelper.getPassword(),
                            "", "", "", "", null)).execute(new String[0]);
        } else {
            Toast.makeText(this, getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the same request as loginSaved but with the username and password fields, and reports
     * to LoginSuccessCallback instead.
     */
    final void loginWithCredentials() {
        if (api.isNetworkAvailable()) {
            new LoginTask(new LoginSuccessCallback(this),
                    api.buildRequest("user_login", 0, "", "", "", "", "",
                            "", "", "", "",
                            username, password,
                            "", "", "", "", null)).execute(new String[0]);
        } else {
            Toast.makeText(this, getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
    }

    final void checkLanguageThenNavigate() {
        // An empty stored language means none has been chosen, so the language picker opens and
        // this splash finishes.
        if (dialogHelper.getLanguage().equals("")) {
            startActivity(new Intent(this, LanguageSelectActivity.class));
            finish();
        } else {
            openStartScreen();
        }
    }

    private void openStartScreen() {
        Intent intent;
        // Push targets are checked in the order category, artist, album, with "0" meaning no id,
        // so the first non-"0" id wins. For example, with category "0" and artist "12", the artist
        // listing opens for "12".
        if (AppState.isFromPush && !AppState.pushCategoryId.equals("0")) {
            intent = new Intent(this, SongByCatActivity.class);
            intent.putExtra("isPush", true);
            intent.putExtra("type", getString(R.string.categories));
            intent.putExtra("id", AppState.pushCategoryId);
            intent.putExtra("name", AppState.pushCategoryName);
        } else if (AppState.isFromPush && !AppState.pushArtistId.equals("0")) {
            intent = new Intent(this, SongByCatActivity.class);
            intent.putExtra("isPush", true);
            intent.putExtra("type", getString(R.string.artist));
            intent.putExtra("id", AppState.pushArtistId);
            intent.putExtra("name", AppState.pushArtistName);
        } else if (AppState.isFromPush && !AppState.pushAlbumId.equals("0")) {
            intent = new Intent(this, SongByCatActivity.class);
            intent.putExtra("isPush", true);
            intent.putExtra("type", getString(R.string.albums));
            intent.putExtra("id", AppState.pushAlbumId);
            intent.putExtra("name", AppState.pushAlbumName);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        // When a link or pending song is waiting and another activity is already running, that
        // activity is cast to BaseActivity and asked to handle it. A failed cast or call is
        // printed and ignored, and the new screen still starts.
        if (AppState.isArtistLink || AppState.isSongLink || !AppState.pendingSongId.equals("0")) {
            if (AppState.isActivityRunning) {
                try {
                    ((BaseActivity) AppState.activity).handlePendingLink();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        startActivity(intent);
        finish();
    }

    /**
     * Left empty so the back button does nothing while the splash is showing.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.api = new MusicUtils(this);
        this.dialogHelper = new DialogHelper(this);
        this.settings = new AppSettings(this);
        Uri deepLinkData = getIntent().getData();
        // Links from the website open a song, an artist or an e-mail verification.
        if (String.valueOf(deepLinkData).contains("songsite.example")) {
            if (String.valueOf(deepLinkData).contains("music.php")) {
                AppState.linkSongId = deepLinkData.getQueryParameter("id");
                AppState.isSongLink = true;
            } else if (String.valueOf(deepLinkData).contains("artist.php")) {
                AppState.linkArtistName = deepLinkData.getQueryParameter("name");
                AppState.isArtistLink = true;
            } else if (String.valueOf(deepLinkData).contains("verify.php")) {
                if (this.api.isNetworkAvailable()) {
                    new VerifyEmailTask(this, deepLinkData).execute(new String[0]);
                } else {
                    Toast.makeText(this, getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
                }
            }
        }
        // First launch only loads config and returns, skipping the push flags and login below.
        if (this.dialogHelper.isFirstLaunch()) {
            loadConfig();
            return;
        }
        // getExtras() is null when the intent carries no extras; the catch turns that into false.
        try {
            AppState.isFromPush = getIntent().getExtras().getBoolean("ispushnoti", false);
        } catch (Exception e) {
            AppState.isFromPush = false;
        }
        try {
            AppState.isFromNotification = getIntent().getExtras().getBoolean("isnoti", false);
        } catch (Exception e2) {
            AppState.isFromNotification = false;
        }
        // Stored login is retried only with remember-me on and a network present; otherwise
        // navigation goes ahead without logging in.
        if (!this.dialogHelper.isRememberMe() || !this.api.isNetworkAvailable()) {
            checkLanguageThenNavigate();
        } else {
            loginSaved();
        }
    }

    /**
     * With no network, the error dialog gets a try-again button because its title is the
     * no-internet string.
     */
    public void loadConfig() {
        if (this.api.isNetworkAvailable()) {
            new ConfigTask(this, new AuthCallback(this)).execute(new String[0]);
        } else {
            showErrorDialog(getString(R.string.err_internet_not_conn), getString(R.string.error_connect_net_tryagain));
        }
    }
}
