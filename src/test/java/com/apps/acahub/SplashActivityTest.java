package com.apps.acahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Intent launcher() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        return intent;
    }

    @Test
    public void firstLaunchShowsTheLicenceRefusal() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launcher()).setup();
        AppHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(controller.get().getString(R.string.error_unauth_access), title.getText().toString());
        Button exit = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(controller.get().getString(R.string.exit), exit.getText().toString());
        exit.performClick();
        AppHost.idle();
        assertTrue(controller.get().isFinishing());
    }
}
