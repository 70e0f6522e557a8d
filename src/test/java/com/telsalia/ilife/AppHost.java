package com.telsalia.ilife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsalia.ilife.plugin.sessionmanager.fg.main.NewSplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.Backend;

/**
 * The app's host on Robolectric: starts the backend stand-in, launches the splash as the launcher
 * does, agrees to the consent as a user would, and follows the activities the app starts.
 */
public final class AppHost {
    private AppHost() {
    }

    /** Starts the backend and, as Android's runtime does, gives threads a default crash handler. */
    public static Backend backend() throws Exception {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
        }
        return Backend.start();
    }

    public static NewSplashActivity launch() throws Exception {
        backend();
        return Robolectric.buildActivity(NewSplashActivity.class).setup().get();
    }

    /** The consent dialog's button, clicked; the splash then runs to its next page. */
    public static void answerConsent(int buttonId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(buttonId).performClick();
        idle(6000);
    }

    /**
     * Start with the consent agreed (full init run): the splash, from which routes can be followed
     * (the main tabs it opened are set aside, so {@link #follow} gives what a route opens next).
     * The consent is answered when asked; a test process that agreed before is not asked again.
     */
    public static Activity consented() throws Exception {
        NewSplashActivity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            answerConsent(R.id.button_agree);
        } else {
            idle(6000);
        }
        while (shadowOf(splash).getNextStartedActivity() != null) {
            // the main tabs
        }
        while (shadowOf(splash.getApplication()).getNextStartedActivity() != null) {
            // the main tabs
        }
        return splash;
    }

    /** First start with the consent agreed (the full init has run): the splash, which has started the main tabs. */
    public static NewSplashActivity agreed() throws Exception {
        NewSplashActivity splash = launch();
        answerConsent(R.id.button_agree);
        return splash;
    }

    /** First start, consent agreed: the activity the splash opens (the main tabs). */
    public static Activity start() throws Exception {
        return follow(agreed());
    }

    /** Builds, creates and resumes the next activity that {@code from} (or the app) started. */
    public static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(from.getApplication()).getNextStartedActivity();
        }
        if (next == null) {
            return null;
        }
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, next).setup().get();
        idle(1000);
        return activity;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The texts a user sees on the screen, in layout order. */
    public static String screenText(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString().trim();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /** Draws the activity's window into a PNG. */
    public static void png(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int w = decor.getWidth() > 0 ? decor.getWidth() : 1080;
        int h = decor.getHeight() > 0 ? decor.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
