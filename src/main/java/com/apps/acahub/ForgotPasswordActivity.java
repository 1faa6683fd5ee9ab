/*
 * Screen for requesting a password reset. onCreate sets up the toolbar with an up arrow, makes a
 * progress dialog, colours the icon and bolds the label, gives the send button a rounded
 * primary-colour background and wires it to ForgotPasswordClickListener. sendPasswordReset builds
 * a "forgot_pass" request that carries the typed email. It runs the request through StatusTask,
 * and ForgotPasswordCallback receives the result.
 */
package com.apps.acahub;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.apps.utils.DialogHelper;
import com.apps.utils.MusicUtils;

import app.task.StatusTask;

public class ForgotPasswordActivity extends androidx.appcompat.app.AppCompatActivity {
    DialogHelper dialogHelper;
    EditText emailField;
    MusicUtils helper;
    ProgressDialog progressDialog;
    Button sendButton;
    Toolbar toolbar;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump, so that view inflation in this activity goes
        // through ViewPump's interceptors.
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotpass);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar_forgostpass);
        this.helper = new MusicUtils(this);
        this.helper.applyRtlLayout(getWindow());
        this.helper.makeStatusBarTransparent(getWindow());
        setSupportActionBar(this.toolbar);
        // The up arrow enabled here is android.R.id.home, which onOptionsItemSelected turns into
        // onBackPressed; all other items go to the default handler.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(getString(R.string.loading));
        ((ImageView) findViewById(R.id.iv)).setColorFilter(Color.RED);
        TextView textView = (TextView) findViewById(R.id.tv);
        this.sendButton = (Button) findViewById(R.id.button_forgot_send);
        this.emailField = (EditText) findViewById(R.id.et_forgot_email);
        // Bold is applied on top of the view's current typeface.
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        this.dialogHelper = new DialogHelper(this);
        this.sendButton.setBackground(this.helper.roundedBackground(getResources().getColor(R.color.colorPrimary)));
        this.sendButton.setTypeface(this.sendButton.getTypeface(), Typeface.BOLD);
        this.sendButton.setOnClickListener(new ForgotPasswordClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    /**
     * Reads the email field at call time, so the text sent is whatever is typed when the button's
     * listener calls this method.
     */
    final void sendPasswordReset() {
        // The email is the twelfth argument of buildRequest. The page is 0, every other string
        // slot is empty and the last argument is null, and execute gets an empty String array.
        new StatusTask(new ForgotPasswordCallback(this), this.helper.buildRequest("forgot_pass", 0, "", "", "", "", "", "", "", "", "", this.emailField.getText().toString(), "", "", "", "", "", null)).execute(new String[0]);
    }
}
