package com.telsalia.ilife.plugin.sessionmanager.home.duocai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DuoCaiProcessorTest {
    private static void openDuoCai(Activity from) {
        CRGTRouter.to(from, "action://ccrgt.com/duocai", CRGTRouter.buildParams().withString("from_source", "Service"));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void firstUseAsksForTheGrantThenOpensTheLinkAndLaterGoesStraightThere() throws Exception {
        Activity main = HomePageFragmentTest.home();
        assertTrue(AppHost.login(main, "13800002468"));
        AppHost.idle(1000);
        HomePageFragmentTest.nextStartedClear(main);

        // not granted yet: the server's status brings the authorise dialog with its points
        openDuoCai(main);
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DuoCaiDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof DuoCaiDialog);
        assertEquals(" 领50积分 ", ((TextView) dialog.findViewById(R.id.text_integral)).getText().toString());
        android.view.View decor = dialog.getWindow().getDecorView();
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), android.graphics.Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(shot));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream("target/screens/duocai-dialog.png")) {
            shot.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }

        // the user grants: the server records it and the DuoCai page opens
        AppHost.tapUntil(dialog.findViewById(R.id.fr_authorization), () -> !dialog.isShowing(), 10000);
        assertEquals(1, backend.HomeEndpoints.DUOCAI_GRANTED.size());
        Intent page = HomePageFragmentTest.nextStartedClear(main);
        assertNotNull(page);
        assertEquals("com.telsalia.android.web.browser.container.WebBrowserActivity", page.getComponent().getClassName());
        assertTrue(String.valueOf(page.getExtras()), String.valueOf(page.getExtras()).contains("FE-COLOURFUL-APP-MEMBER"));

        // the grant is cached for this account: the next time opens the page at once, no dialog
        openDuoCai(main);
        Intent again = HomePageFragmentTest.nextStartedClear(main);
        assertNotNull(again);
        assertEquals("com.telsalia.android.web.browser.container.WebBrowserActivity", again.getComponent().getClassName());
        assertTrue(!dialog.isShowing() && ShadowDialog.getLatestDialog() == dialog);
    }
}
