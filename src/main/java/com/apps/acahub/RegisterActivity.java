/*
 * Collects the registration fields, checks them and posts a user_register request. onCreate finds
 * the fields and hands the two buttons to RegisterSubmitClickListener and
 * RegisterCancelClickListener, which act on this activity. checkValidation marks the first bad
 * field. register sends the form with StatusTask, and RegisterResponseCallback receives the
 * answer.
 */
package com.apps.acahub;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.task.StatusTask;

import com.apps.utils.MusicUtils;

/**
 * Registration form: name, e-mail, password twice and phone. The server mails a confirmation link.
 */
public class RegisterActivity extends AppCompatActivity {
    EditText nameEdit;
    EditText emailEdit;
    EditText passwordEdit;
    EditText confirmPasswordEdit;
    EditText phoneEdit;
    ProgressDialog progressDialog;
    MusicUtils utils;

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump wraps the context, so views inflated by this screen go through its
        // interceptors.
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        utils = new MusicUtils(this);
        utils.applyRtlLayout(getWindow());
        utils.makeStatusBarTransparent(getWindow());

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));

        nameEdit = findViewById(R.id.et_register_name);
        emailEdit = findViewById(R.id.et_register_email);
        passwordEdit = findViewById(R.id.et_register_password);
        confirmPasswordEdit = findViewById(R.id.et_register_cpassword);
        phoneEdit = findViewById(R.id.et_register_phone);

        findViewById(R.id.button_register).setOnClickListener(new RegisterSubmitClickListener(this));
        findViewById(R.id.button_register_cancel).setOnClickListener(new RegisterCancelClickListener(this));
    }

    /**
     * Marks the first field that is wrong and returns false; the phone may stay empty.
     */
    boolean checkValidation() {
        // Old errors are cleared first, so a field fixed since the last try shows no mark.
        nameEdit.setError(null);
        emailEdit.setError(null);
        passwordEdit.setError(null);
        confirmPasswordEdit.setError(null);
        EditText wrong = null;
        // Checks run in screen order and stop at the first fault. The name is trimmed, so "  "
        // counts as empty, while passwords are compared exactly.
        if (nameEdit.getText().toString().trim().isEmpty()) {
            wrong = nameEdit;
            wrong.setError(getString(R.string.enter_name));
        } else if (emailEdit.getText().toString().trim().isEmpty()) {
            wrong = emailEdit;
            wrong.setError(getString(R.string.enter_email));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(emailEdit.getText().toString()).matches()) {
            wrong = emailEdit;
            wrong.setError(getString(R.string.error_invalid_email));
        } else if (passwordEdit.getText().toString().isEmpty()) {
            wrong = passwordEdit;
            wrong.setError(getString(R.string.enter_password));
        } else if (!passwordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())) {
            wrong = confirmPasswordEdit;
            wrong.setError(getString(R.string.password_nomatch));
        }
        // Focus moves to the marked field so that its error popup shows.
        if (wrong != null) {
            wrong.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Sends "user_register"; RegisterResponseCallback takes the answer.
     */
    void register() {
        if (utils.isNetworkAvailable()) {
            // Positions 12 to 15 carry e-mail, password, name and phone. The user id slot (16) is
            // empty because no account exists yet.
            new StatusTask(new RegisterResponseCallback(this), utils.buildRequest("user_register", 0, "", "", "", "", "",
                    "", "", "", "", emailEdit.getText().toString(), passwordEdit.getText().toString(),
                    nameEdit.getText().toString(), phoneEdit.getText().toString(), "", "", null)).execute();
        } else {
            // Offline, nothing is sent and the form keeps its input for another try.
            Toast.makeText(this, getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
    }
}
