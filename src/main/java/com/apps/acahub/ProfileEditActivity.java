/*
 * Shows the logged-in user's profile in a form, refreshes it from the server, and sends edits.
 * onCreate wires the fields and listeners, fills them from AppState.userProfile and starts a
 * UserProfileTask whose ProfileLoadCallback refills them. updateProfile sends the form through
 * StatusTask. updateLocalProfile copies the accepted values into AppState and the saved login.
 */
package com.apps.acahub;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Patterns;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.core.model.UserProfile;
import app.task.StatusTask;
import app.task.UserProfileTask;

import com.apps.utils.AppState;
import com.apps.utils.DialogHelper;
import com.apps.utils.MusicUtils;

/**
 * Edits the logged-in user's name, password and phone. The e-mail is shown but cannot change.
 */
public class ProfileEditActivity extends AppCompatActivity {
    EditText nameEdit;
    EditText emailEdit;
    EditText passwordEdit;
    EditText confirmPasswordEdit;
    EditText phoneEdit;
    ProgressDialog progressDialog;
    DialogHelper dialogHelper;
    MusicUtils utils;
    Toolbar toolbar;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump, so views inflated by this screen pass through its
        // interceptors.
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_edit);
        utils = new MusicUtils(this);
        utils.applyRtlLayout(getWindow());
        utils.makeStatusBarTransparent(getWindow());
        dialogHelper = new DialogHelper(this);

        toolbar = findViewById(R.id.toolbar_profile_edit);
        setSupportActionBar(toolbar);
        // Shows the up arrow, which onOptionsItemSelected handles as back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));

        nameEdit = findViewById(R.id.et_profedit_name);
        emailEdit = findViewById(R.id.et_profedit_email);
        passwordEdit = findViewById(R.id.et_profedit_password);
        confirmPasswordEdit = findViewById(R.id.et_profedit_cpassword);
        phoneEdit = findViewById(R.id.et_profedit_phone);
        emailEdit.setOnFocusChangeListener(new EmailFocusListener(this));
        findViewById(R.id.button_prof_update).setOnClickListener(new ProfileSubmitClickListener(this));

        // Only a logged-in user has a profile; anyone else gets the login screen.
        if (!AppState.loggedIn || AppState.userProfile == null) {
            utils.logout();
            finish();
            // Returning right after finish() keeps the code below from reading a null userProfile.
            return;
        }
        nameEdit.setText(AppState.userProfile.getName());
        emailEdit.setText(AppState.userProfile.getEmail());
        phoneEdit.setText(AppState.userProfile.getPhone());
        // The login answer has no phone, so the stored profile is loaded from the server.
        if (utils.isNetworkAvailable()) {
            // Only the method name and the user id (16th argument) are filled; the other slots get
            // empty strings, 0 or null. Without a network the form keeps the AppState values and
            // no progress dialog appears.
            new UserProfileTask(new ProfileLoadCallback(this), utils.buildRequest("user_profile", 0, "", "", "", "", "",
                    "", "", "", "", "", "", "", "", AppState.userProfile.getId(), "", null)).execute();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Marks the first wrong field and returns false. An empty password keeps the old one.
     */
    boolean checkValidation() {
        // Marks from the previous attempt are cleared first, so only the current first fault stays
        // marked.
        nameEdit.setError(null);
        passwordEdit.setError(null);
        confirmPasswordEdit.setError(null);
        EditText wrong = null;
        if (nameEdit.getText().toString().trim().isEmpty()) {
            wrong = nameEdit;
            wrong.setError(getString(R.string.enter_name));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(emailEdit.getText().toString()).matches()) {
            wrong = emailEdit;
            wrong.setError(getString(R.string.error_invalid_email));
        } else if (!passwordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())) {
            wrong = confirmPasswordEdit;
            wrong.setError(getString(R.string.password_nomatch));
        }
        if (wrong != null) {
            wrong.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Sends "user_profile_update"; ProfileUpdateCallback takes the answer.
     */
    void updateProfile() {
        if (utils.isNetworkAvailable()) {
            // Fields are sent as typed, untrimmed and with a possibly empty password. Positions 12
            // to 15 carry e-mail, password, name and phone, and 16 carries the user id.
            new StatusTask(new ProfileUpdateCallback(this), utils.buildRequest("user_profile_update", 0, "", "", "", "", "",
                    "", "", "", "", emailEdit.getText().toString(), passwordEdit.getText().toString(),
                    nameEdit.getText().toString(), phoneEdit.getText().toString(), AppState.userProfile.getId(), "", null)).execute();
        } else {
            Toast.makeText(this, getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * After the server accepted the update: the app's user and the saved login take the new values.
     */
    void updateLocalProfile() {
        // A new UserProfile replaces the old one and keeps only its id.
        AppState.userProfile = new UserProfile(AppState.userProfile.getId(), nameEdit.getText().toString(),
                emailEdit.getText().toString(), phoneEdit.getText().toString());
        String password = passwordEdit.getText().toString();
        // An empty password field means no change, so the saved login keeps the stored password.
        // The remember-me choice is carried over unchanged.
        dialogHelper.saveLogin(AppState.userProfile, dialogHelper.isRememberMe(),
                password.isEmpty() ? dialogHelper.getPassword() : password);
    }
}
