package com.telsalia.ilife;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): boots the app, agrees to the consent, reaches the main tabs, switches
 * to each tab, prints what each screen shows and writes a PNG of each to target/screens.
 * Not part of the test run; run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        File dir = new File("target/screens");
        Activity main = AppHost.start();
        System.out.println("SCREEN " + main.getClass().getSimpleName() + ": " + AppHost.onScreenText(main));
        AppHost.png(main, new File(dir, "0-main.png"));
        ViewGroup tabs = main.findViewById(R.id.session_main_tab);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            AppHost.idle(2000);
            Activity shown = main;
            Activity opened = AppHost.follow(main);
            if (opened != null) {
                shown = opened;
            }
            System.out.println("SCREEN tab " + i + " (" + shown.getClass().getSimpleName() + "): " + AppHost.onScreenText(shown));
            AppHost.png(shown, new File(dir, "tab-" + i + ".png"));
        }
    }
}
