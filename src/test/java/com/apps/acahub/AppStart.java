/*
 * Launches SplashActivity with a launcher intent against a fresh StandInServer and waits for a
 * dialog to appear. It then prints the activity's title and every visible text, and writes a PNG
 * of the screen with the dialog drawn over it. Native graphics mode makes draw produce real
 * pixels, and the qualifiers fix the screen size. No preferences are seeded, so the app starts as
 * on a first launch.
 */
package com.apps.acahub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import standin.StandInServer;

/**
 * The start command (see README): launches the app as a device would, against the stand-in server, then prints
 * what the screen shows and saves a PNG of it to target/start.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer server = AppHost.start();
        System.out.println("Stand-in server: " + server.apiUrl());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        Activity activity = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Returns after about 5 s even if no dialog appears; the dialog check below handles that
        // case.
        AppHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        System.out.println("Activity: " + activity.getClass().getSimpleName() + "  title: " + activity.getTitle());
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("Screen texts:" + texts);
        View screen = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, which the decor view has if it was never
        // laid out, so each side is at least 1 px.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            StringBuilder dialogTexts = new StringBuilder();
            collect(dialog.getWindow().getDecorView(), dialogTexts);
            System.out.println("Dialog:" + dialogTexts);
            // The dialog window is drawn centred over the screen, as a device shows it.
            View shown = dialog.getWindow().getDecorView();
            // For example, a 720 px wide bitmap and a 600 px wide dialog give a left offset of
            // (720 - 600) / 2 = 60.
            canvas.translate((bitmap.getWidth() - shown.getWidth()) / 2f, (bitmap.getHeight() - shown.getHeight()) / 2f);
            shown.draw(canvas);
        }
        // The relative path resolves against the working directory, and the target folder must
        // already exist or opening the file throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
        server.stop();
    }

    private static void collect(View view, StringBuilder out) {
        // Hidden or gone views are skipped along with their whole subtree. EditText and Button
        // extend TextView, so their non-empty texts are collected too, each on its own line in
        // brackets, in depth-first order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
