/*
 * Presents the login form and turns its buttons into next steps. onCreate reads the "from" extra,
 * refills remembered credentials from DialogHelper and wires each control to a small listener
 * class that calls back into this activity. attemptLogin checks the fields in order and starts
 * LoginTask with a "user_login" request only when every check passes and a network is available.
 * The answer goes to LoginResultHandler. skipLogin uses the "from" extra to decide whether
 * MainActivity must be opened.
 */
package com.apps.acahub;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.async.task.LoginTask;

import com.apps.utils.DialogHelper;
import com.apps.utils.MusicUtils;

/**
 * Login form: e-mail, password and remember-me, with links to registration and password reset and
 * a way to go on without an account.
 */
public class LoginActivity extends AppCompatActivity {
    EditText emailInput;
    EditText passwordInput;
    CheckBox checkBox;
    ProgressDialog progressDialog;
    DialogHelper sessionManager;
    MusicUtils utils;
    /**
     * The "from" extra: "app" when opened from inside the app, so a login or skip returns to the
     * screen below instead of opening MainActivity.
     */
    String source;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the ViewPump setup made in MyApplication apply its
        // interceptors when this screen's views are inflated.
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        utils = new MusicUtils(this);
        utils.applyRtlLayout(getWindow());
        utils.makeStatusBarTransparent(getWindow());
        sessionManager = new DialogHelper(this);

        source = getIntent().getStringExtra("from");
        // A missing extra becomes an empty string, so skipLogin can call equals on it without a
        // null check.
        if (source == null) {
            source = "";
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));

        emailInput = findViewById(R.id.et_login_email);
        passwordInput = findViewById(R.id.et_login_password);
        checkBox = findViewById(R.id.cb_rememberme);
        // A remembered login fills the form again.
        if (sessionManager.isRememberMe()) {
            emailInput.setText(sessionManager.getUsername());
            passwordInput.setText(sessionManager.getPassword());
            checkBox.setChecked(true);
        }

        findViewById(R.id.tv_rememberme).setOnClickListener(new LoginCheckBoxListener(this));
        findViewById(R.id.button_login).setOnClickListener(new LoginSubmitListener(this));
        findViewById(R.id.button_skip).setOnClickListener(new LoginOptionListener(this));
        findViewById(R.id.tv_forgot_pass).setOnClickListener(new LoginForgotListener(this));
        findViewById(R.id.tv_login_signup).setOnClickListener(new LoginRegisterListener(this));
    }

    /**
     * Checks the form and sends "user_login"; LoginResultHandler takes the answer.
     */
    final void attemptLogin() {
        String email = emailInput.getText().toString();
        String password = passwordInput.getText().toString();
        // Earlier errors are cleared first, so only the first failing check below shows a message.
        emailInput.setError(null);
        passwordInput.setError(null);
        // The checks stop at the first failure. For example, "  " fails the trim test and never
        // reaches the e-mail pattern, and a bad address is reported before an empty password.
        if (email.trim().isEmpty()) {
            emailInput.setError(getString(R.string.enter_email));
            emailInput.requestFocus();
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailInput.setError(getString(R.string.error_invalid_email));
            emailInput.requestFocus();
        } else if (password.isEmpty()) {
            passwordInput.setError(getString(R.string.enter_password));
            passwordInput.requestFocus();
        } else if (utils.isNetworkAvailable()) {
            // Only the e-mail and password slots of the request carry form values; every other
            // argument is a fixed zero, empty string or null.
            new LoginTask(new LoginResultHandler(this), utils.buildRequest("user_login", 0, "", "", "", "", "",
                    "", "", "", "", email, password, "", "", "", "", null)).execute(new String[0]);
        } else {
            Toast.makeText(this, getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Goes on without logging in: back to the app when opened from it, otherwise to MainActivity.
     */
    final void skipLogin() {
        // When opened from the app, the screen below is still there and finishing is enough;
        // otherwise MainActivity is started before this one finishes.
        if (!source.equals("app")) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
