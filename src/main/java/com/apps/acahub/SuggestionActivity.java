/*
 * Screen for suggesting a song with a title, a description and an image from the device. A tap on
 * the suggestion layout opens the picker after a storage permission check. onActivityResult keeps
 * the image's file path and shows its bitmap. The submit listener checks the form before
 * submitSuggestion sends everything through a ResultStatusTask, whose callback drives the progress
 * and success dialogs.
 */
package com.apps.acahub;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.task.ResultStatusTask;

import com.apps.utils.AppState;
import com.apps.utils.MusicUtils;

import java.io.File;
import java.io.IOException;

public class SuggestionActivity extends AppCompatActivity {

    /**
     * Empty until an image is picked, and reset to empty after a successful upload. The submit
     * listener treats an empty or null path as no image.
     */
    String imagePath = "";
    /**
     * Links the picker's result back to onActivityResult; results with any other code are ignored
     * there.
     */
    private int imageRequestCode = 1;

    MusicUtils uiHelper;
    Toolbar toolbar;
    ProgressDialog progressDialog;
    LinearLayout suggestionLayout;
    Button submitButton;
    ImageView imageView;
    TextView descView;
    TextView titleView;
    Bitmap bitmap;

    // Initiate request for selecting a image from gallery
    final void pickImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent,   getResources().getString(R.string.select_image)), imageRequestCode);
    }

    final void showSuccessDialog() {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle(getString(R.string.upload_success));
        adb.setMessage(getString(R.string.upload_success_sug));
        adb.setNegativeButton(getString(R.string.ok), new SuggestionDialogListener(this));
        adb.show();
    }

    @Override
    protected void attachBaseContext(Context newbase) {
        // Wrapping the base context with ViewPump lets its interceptors act on every view this
        // activity inflates.
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newbase));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All checks must pass: the matching request code, RESULT_OK, and a result intent carrying
        // a URI. A cancelled pick leaves the previous image and path as they were.
        if (requestCode == imageRequestCode && resultCode == RESULT_OK
                && data != null && data.getData() != null) {
            Uri filePath = data.getData();
            // The resolved path, not the bitmap, is what submitSuggestion uploads as a File. The
            // bitmap only serves as the preview.
            imagePath = uiHelper.getRealPathFromUri(filePath);
            try {
                bitmap = MediaStore.Images.Media.getBitmap(
                        getContentResolver(), filePath);
                imageView.setImageBitmap(bitmap);

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        uiHelper = new MusicUtils(this);
        uiHelper.applyRtlLayout(getWindow());
        uiHelper.makeStatusBarTransparent(getWindow());

        // The dialog is created here but shown and dismissed by SuggestionCallback around the
        // request.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));

        toolbar = findViewById(R.id.toolbar_sugg);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        suggestionLayout = findViewById(R.id.ll_sugg);
        submitButton = findViewById(R.id.button_sugg_submit);
        imageView = findViewById(R.id.iv_sugg_song);
        descView = findViewById(R.id.et_sugg_desc);
        titleView = findViewById(R.id.et_sugg_title);

        submitButton.setBackground(uiHelper.roundedBackground(getResources().getColor(R.color.colorPrimary)));
        suggestionLayout.setOnClickListener(new PickImageClickListener(this));
        submitButton.setOnClickListener(new SubmitClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true when write storage permission is held or the device runs below Android 6.0,
     * where permissions are granted at install. Otherwise it requests the permission with code 102
     * and returns false, so the current tap does not open the picker.
     */
    public Boolean checkStoragePermission() {
        boolean status = true;
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status = false;
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
        }
        return status;
    }

    /**
     * Sends the request only when a network is available, otherwise shows a toast. The
     * "song_suggest" request fills the title, the user id and the description at fixed positions,
     * leaves every other slot empty, and attaches the picked file last. AppState.userProfile must
     * be set, which is why SubmitClickListener checks AppState.loggedIn first.
     */
    public void submitSuggestion() {
        if(uiHelper.isNetworkAvailable()) {
            new ResultStatusTask(new SuggestionCallback(this), uiHelper.buildRequest("song_suggest", 0, "", "", "",
                    "", "", "", "", "", "", "", "",
                    titleView.getText().toString(), "", AppState.userProfile.getId(), descView.getText().toString(), new File(imagePath))).execute();
        }else{
            Toast.makeText(this, getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
    }

}
