package com.telsalia.ilife.plugin.sessionmanager.fg.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.manager.page.TaskListPage;
import com.telsalia.ilife.plugin.sessionmanager.fg.ui.dialog.FlowDialog;
import com.tencent.qqpimsecure.plugin.account.account.NumAccountManagerPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import unnamed.NumAccountStore;

/** The older splash, guide, task-list and number-account screens (built, joined nowhere), opened after the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LegacyStartScreensTest {

    @Test
    public void splashWithoutAnAdMovesOnAndCloses() throws Exception {
        AppHost.consented();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppHost.png(splash, new File("target/screens/legacy-splash.png"));
        assertFalse(splash.isFinishing());
        AppHost.idle(5000);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void guideOpensOnlyWithTheAgreementTicked() throws Exception {
        AppHost.consented();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        AppHost.png(guide, new File("target/screens/legacy-guide.png"));
        assertTrue(guide.findViewById(R.id.open_btn).isEnabled());
        ((CheckBox) guide.findViewById(R.id.checkbox_protocal_agree)).setChecked(false);
        assertFalse(guide.findViewById(R.id.open_btn).isEnabled());
    }

    @Test
    public void guideAsksForNotificationsWhenTheyAreOff() throws Exception {
        AppHost.consented();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        org.robolectric.Shadows.shadowOf(guide.getSystemService(android.app.NotificationManager.class)).setNotificationsEnabled(false);
        guide.findViewById(R.id.open_btn).performClick();
        AppHost.idle(500);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(AppHost.screenText(dialog.getWindow().getDecorView())
                .contains(guide.getString(R.string.layout_permissionnotification_enbledText)));
        assertFalse(guide.isFinishing());
    }

    @Test
    public void flowDialogClosesItsActivityWhenDismissed() throws Exception {
        AppHost.consented();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        FlowDialog dialog = new FlowDialog(guide);
        dialog.setTitleText("Free data");
        dialog.setFlowDes("500MB this month");
        dialog.show();
        AppHost.idle(500);
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888);
        dialog.getWindow().getDecorView().draw(new android.graphics.Canvas(shot));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream("target/screens/legacy-flowdialog.png")) {
            shot.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(AppHost.screenText(dialog.getWindow().getDecorView()).contains("500MB this month"));
        dialog.dismiss();
        AppHost.idle(500);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void taskListShowsTheFlowTasks() throws Exception {
        AppHost.consented();
        TaskListPage page = Robolectric.buildActivity(TaskListPage.class).setup().get();
        assertTrue(AppHost.waitFor(() -> page.findViewById(R.id.view_id_task_card_connect) != null, 5000));
        AppHost.png(page, new File("target/screens/legacy-tasklist.png"));
        assertTrue(AppHost.screenText(page).contains("300MB"));
        assertTrue(AppHost.screenText(page).contains("0/3"));
    }

    @Test
    public void numberAccountPageShowsTheBoundAccount() throws Exception {
        AppHost.consented();
        NumAccountStore.getInstance().setNumAccount("13800000000");
        NumAccountManagerPage page = Robolectric.buildActivity(NumAccountManagerPage.class, new Intent()).setup().get();
        AppHost.png(page, new File("target/screens/legacy-numaccount.png"));
        assertTrue(AppHost.screenText(page).contains("13800000000"));
    }
}
