package com.telsalia.android.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsalia.android.share.internal.ui.PlatformButton;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.common.cordova.plugins.CordovaPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Share from an H5 page: the platform dialog, WeChat chosen, and the result the page gets. */
@RunWith(RobolectricTestRunner.class)
public class ShareModuleTest {

    private static String label(View button) {
        assertTrue(button instanceof PlatformButton);
        ViewGroup group = (ViewGroup) button;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView) {
                return ((TextView) group.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void pageSharesToWechatWhichIsNotInstalled() throws Exception {
        Activity app = AppHost.consented();
        CordovaPage page = CordovaPage.open(app, "https://static.railtrip.example/h5/activity.html");
        page.exec("Share", "showShareMenu", "Share1",
                "[{\"title\":\"Trip\",\"link\":\"https://static.railtrip.example/a\",\"includeTypes\":[1,3]}]");

        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup platforms = dialog.findViewById(R.id.layout_container);
        assertEquals(2, platforms.getChildCount());
        assertEquals("微信", label(platforms.getChildAt(0)));
        assertEquals("QQ", label(platforms.getChildAt(1)));

        platforms.getChildAt(0).performClick();
        AppHost.idle(1000);

        assertEquals("未安装微信，不能分享", ShadowToast.getTextOfLatestToast());
        String answer = org.robolectric.Shadows.shadowOf(page.webView).getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("cordova.callbackFromNative('Share1',true,1,[{\"code\":1,\"errMsg\":\"-1000\""));
    }
}
