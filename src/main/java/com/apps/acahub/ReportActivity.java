/*
 * Takes a free-text report about the song at AppState.playPosition and sends it to the server. The
 * submit button's ReportSubmitClickListener acts on this activity. sendReport posts through
 * StatusTask, and ReportResponseCallback receives the answer.
 */
package com.apps.acahub;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.model.Song;
import app.task.StatusTask;

import com.apps.utils.AppState;
import com.apps.utils.MusicUtils;

/**
 * Reports a problem with the song that is playing; opened from the player's menu.
 */
public class ReportActivity extends AppCompatActivity {
    EditText reportEdit;
    TextView songTitle;
    ProgressDialog progressDialog;
    MusicUtils helper;
    Toolbar toolbar;
    /**
     * The song being reported: the queue entry at the play position when the screen opened.
     */
    Song song;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        helper = new MusicUtils(this);
        helper.applyRtlLayout(getWindow());
        helper.makeStatusBarTransparent(getWindow());

        toolbar = findViewById(R.id.toolbar_report);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));

        songTitle = findViewById(R.id.tv_report_song);
        reportEdit = findViewById(R.id.et_report);
        findViewById(R.id.button_report_submit).setOnClickListener(new ReportSubmitClickListener(this));

        // Nothing to report while the queue is empty.
        if (AppState.queue.isEmpty() || AppState.playPosition >= AppState.queue.size()) {
            Toast.makeText(this, getString(R.string.err_no_songs_found), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Captured once, so the report names this song even if playback moves on while the user
        // types.
        song = AppState.queue.get(AppState.playPosition);
        songTitle.setText(song.getTitle());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends "song_report" with the user, the song and the typed text.
     */
    void sendReport() {
        if (helper.isNetworkAvailable()) {
            // The song id goes in position 4, the user id in 16 and the typed text in 17. The text
            // is sent as typed, even when empty.
            new StatusTask(new ReportResponseCallback(this), helper.buildRequest("song_report", 0, "", song.getId(), "", "", "",
                    "", "", "", "", "", "", "", "", AppState.userProfile.getId(), reportEdit.getText().toString(), null)).execute();
        } else {
            // Offline, the typed report stays in the field for another try.
            Toast.makeText(this, getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
    }
}
