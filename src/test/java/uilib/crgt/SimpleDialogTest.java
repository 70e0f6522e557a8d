package uilib.crgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.cordova.plugins.CordovaPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SimpleDialogTest {

    /** An H5 page's phone link asks first in the app's two-button dialog: 取消 only closes it, 拨打 closes it and places the call. */
    @Test
    public void phoneLinkAsksInTheDialogAndOnlyTheCallButtonCalls() throws Exception {
        Activity app = AppHost.consented();
        CordovaPage page = CordovaPage.open(app, "https://static.railtrip.example/h5/service.html");
        shadowOf(page.activity).getNextStartedActivity();

        page.exec("Router", "openView", "Router1", "[{\"path\":\"tel://12306\"}]");
        SimpleDialog dialog = (SimpleDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("12306", dialog.contentView.getText().toString());
        assertEquals("取消", dialog.negativeButton.getText().toString());
        assertEquals("拨打", dialog.positiveButton.getText().toString());
        // two buttons: the row, the line above it and the line between them show
        assertEquals(View.VISIBLE, dialog.buttonsLayout.getVisibility());
        assertEquals(View.VISIBLE, dialog.divider.getVisibility());
        assertEquals(View.VISIBLE, dialog.buttonsDivider.getVisibility());

        dialog.negativeButton.performClick();
        AppHost.idle(300);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(page.activity).getNextStartedActivity());

        shadowOf(page.activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        page.exec("Router", "openView", "Router2", "[{\"path\":\"tel://12306\"}]");
        SimpleDialog again = (SimpleDialog) ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        again.positiveButton.performClick();
        AppHost.idle(300);
        assertFalse(again.isShowing());
        Intent call = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:12306", call.getDataString());
    }
}
