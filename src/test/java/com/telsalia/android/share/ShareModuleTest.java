package com.telsalia.android.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsalia.android.share.internal.IShareData;
import com.telsalia.android.share.internal.ui.PlatformButton;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.common.cordova.plugins.CordovaPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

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

    /** A device with QQ: it takes the share, and its result comes back as an activity result (shared). */
    @Implements(com.tencent.tauth.Tencent.class)
    public static class ShadowTencentWithQQ {
        @Implementation
        protected boolean isQQInstalled(Context context) {
            return true;
        }

        @Implementation
        protected static boolean isSupportShareToQQ(Context context) {
            return true;
        }

        @Implementation
        protected void shareToQQ(Activity activity, Bundle params, com.tencent.tauth.IUiListener listener) {
        }

        @Implementation
        protected static boolean handleResultData(Intent data, com.tencent.tauth.IUiListener listener) {
            listener.onComplete(null);
            return true;
        }
    }

    @Test
    @Config(instrumentedPackages = "com.tencent.tauth", shadows = ShadowTencentWithQQ.class)
    public void qqShareAnsweredAtOnceIsAnsweredOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> answers = new ArrayList<>();
        IShareData data = new ShareData.Builder().setSharePlatform(IShareData.Platform.QQ_SESSION).setShareType(1)
                .setTitle("Trip").setLink("https://static.railtrip.example/a").setCallbackImmediately(true)
                .setCallback(new IShareData.Callback() {
                    @Override public void onSuccess(String platform) { answers.add("success"); }
                    @Override public void onError(String platform, int code) { answers.add("error " + code); }
                    @Override public void onCancel(String platform) { answers.add("cancel"); }
                }).build();
        ShareModule.getInstance().share(activity, data);
        AppHost.idle(500);
        // QQ's result, as the page's activity result hands it on
        ShareModule.getInstance().dispatchShareResult(10103, Activity.RESULT_OK, new Intent());

        assertEquals(List.of("success"), answers);
    }
}
