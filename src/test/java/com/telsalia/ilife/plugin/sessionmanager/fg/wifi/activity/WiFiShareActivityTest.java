package com.telsalia.ilife.plugin.sessionmanager.fg.wifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.sessionmanager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Wi-Fi share (common/fastShareWifi): a sheet with the two WeChat shares; WeChat is absent here, so sharing says so; cancel closes it. */
@RunWith(RobolectricTestRunner.class)
public class WiFiShareActivityTest {

    @Test
    public void theSheetOffersWeChatOnlyAndSharingWithoutWeChatSaysSo() throws Exception {
        Activity splash = AppHost.agreed();
        shadowOf(splash).getNextStartedActivity();
        CRGTRouter.to(splash, "crgt://ccrgt.com/common/fastShareWifi", CRGTRouter.buildParams());
        Activity sheet = AppHost.follow(splash);

        assertEquals(View.GONE, sheet.findViewById(R.id.layout_share_button_imageshare).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.layout_share_button_qqshare).getVisibility());
        View session = sheet.findViewById(R.id.layout_share_button_wxshare);
        assertEquals(View.VISIBLE, session.getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.layout_share_button_friendshare).getVisibility());

        session.performClick();
        AppHost.idle(1000);
        assertEquals("未安装微信，不能分享", ShadowToast.getTextOfLatestToast());

        sheet.findViewById(R.id.dialog_wifishare_btn_cancel).performClick();
        assertTrue(sheet.isFinishing());
    }
}
