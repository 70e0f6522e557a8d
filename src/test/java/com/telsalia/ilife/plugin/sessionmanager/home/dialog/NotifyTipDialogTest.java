package com.telsalia.ilife.plugin.sessionmanager.home.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.util.DateUtils;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragmentTest;
import com.telsalia.ilife.sp.KV;
import com.telsalia.ilife.ui.main.MainPageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The home's push-permission prompt: a signed-in user whose notifications are off is asked, once a day. */
@RunWith(RobolectricTestRunner.class)
public class NotifyTipDialogTest {

    private static NotifyTipDialog shownPrompt() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof NotifyTipDialog && dialog.isShowing()) {
                return (NotifyTipDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void backOnHomeWithNotificationsOffTheUserIsAskedToTurnThemOn() throws Exception {
        // the app from its start; the tabs are kept to be brought back to the front later
        com.telsalia.ilife.plugin.sessionmanager.fg.main.NewSplashActivity splash = AppHost.launch();
        AppHost.answerConsent(R.id.button_agree);
        Intent next = HomePageFragmentTest.nextStartedClear(splash);
        org.robolectric.android.controller.ActivityController<MainPageView> tabs =
                org.robolectric.Robolectric.buildActivity(MainPageView.class, next).setup();
        Activity main = tabs.get();
        AppHost.waitFor(() -> AppHost.screenText(main).contains("高铁新线开通运营"), 10000);
        assertTrue(AppHost.login(main, "13800007001"));
        AppHost.idle(1000);
        shadowOf(main.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);

        // the login page closes and the tabs come back to the front, as Android pauses and resumes them
        tabs.pause().resume();
        assertTrue(AppHost.waitFor(() -> shownPrompt() != null, 10000));
        NotifyTipDialog prompt = shownPrompt();
        String shown = HomePageFragmentTest.text(prompt.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[开启消息通知]") && shown.contains("[去开启]"));
        // the prompt is counted: once today, and among the day's six home pops
        assertEquals(DateUtils.getTodayString(), KV.INSTANCE.getString("show_dialog_notify_date", "b-", ""));
        assertEquals(1, KV.INSTANCE.getInt("show_dialog_notify_number", "b-", 0));
        assertTrue(KV.INSTANCE.getInt("home_show_pop_number", "b-", 0) >= 1);

        while (HomePageFragmentTest.nextStartedClear(main) != null) {
            // earlier pages
        }
        prompt.findViewById(R.id.button_open).performClick();
        AppHost.idle(500);
        Intent settings = HomePageFragmentTest.nextStarted(main);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(main.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        assertTrue(!prompt.isShowing());
    }
}
