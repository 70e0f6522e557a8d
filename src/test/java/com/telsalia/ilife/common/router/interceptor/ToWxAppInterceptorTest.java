package com.telsalia.ilife.common.router.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.wxapi.WXCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** The route common/wxminiprogram: the app asks WeChat to open a WeChat mini program. */
@RunWith(RobolectricTestRunner.class)
public class ToWxAppInterceptorTest {

    static void openMiniProgram(Activity from) {
        CRGTRouter.to(from, "crgt://ccrgt.com/common/wxminiprogram", CRGTRouter.buildParams()
                .withString("username", "gh_7c1e0a2b3d4f").withString("path", "pages/ticket/index?from=ilife"));
        AppHost.idle(500);
    }

    @Test
    public void launchRequestGoesToWeChat() throws Exception {
        Activity app = AppHost.consented();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        pm.installPackage(wechat);
        ComponentName entry = new ComponentName("com.tencent.mm", "com.tencent.mm.RequestEntry");
        pm.addActivityIfNotPresent(entry);
        IntentFilter filter = new IntentFilter("com.tencent.mm.opensdk.action.REQUEST");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(entry, filter);

        openMiniProgram(app);

        Intent sent = shadowOf(app.getApplication()).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("gh_7c1e0a2b3d4f", sent.getStringExtra("miniprogram_username"));
        assertEquals("pages/ticket/index?from=ilife", sent.getStringExtra("miniprogram_path"));
        assertEquals(0, sent.getIntExtra("miniprogram_type", -1));
        assertEquals(WXCommon.getWXAPPID(), sent.getStringExtra("wxapi_app_id"));
    }

    @Test
    public void withoutWeChatTheUserIsTold() throws Exception {
        Activity app = AppHost.consented();

        openMiniProgram(app);

        assertNull(shadowOf(app.getApplication()).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNotNull(AppHost.findText(ShadowToast.getLatestToast().getView(), "您还未安装微信"));
    }
}
