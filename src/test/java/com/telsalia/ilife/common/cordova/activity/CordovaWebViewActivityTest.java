package com.telsalia.ilife.common.cordova.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.cordova.plugins.CordovaPage;
import com.telsalia.ilife.plugin.cloudface.page.CloudFaceEnterPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


/**
 * The older Cordova container: it loads the page it was started with, and the shared-car page in it
 * hears back from the face check the page asked for (the face pages return to this container).
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class CordovaWebViewActivityTest {

    static ImageButton navigation(View v) {
        if (v instanceof androidx.appcompat.widget.Toolbar) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (((ViewGroup) v).getChildAt(i) instanceof ImageButton) {
                    return (ImageButton) ((ViewGroup) v).getChildAt(i);
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ImageButton b = navigation(((ViewGroup) v).getChildAt(i));
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    @Test
    public void sharedCarPageLoadsAndHearsTheFaceCheckResult() throws Exception {
        Activity app = AppHost.consented();
        String url = "https://static.railtrip.example/h5/sharecar.html";
        Intent start = new Intent(app, CordovaWebViewActivity.class).putExtra("url", url).putExtra("title", "共享汽车");
        ActivityController<CordovaWebViewActivity> controller = Robolectric.buildActivity(CordovaWebViewActivity.class, start).setup();
        CordovaWebViewActivity page = controller.get();
        AppHost.idle(1000);
        assertEquals(url, shadowOf(page.mWebView).getLastLoadedUrl());
        page.onReceivedTitle(page.mWebView, "Shared car");
        assertEquals("共享汽车", page.mTitleText.getText().toString());
        // the title bar sits on top and the page under it
        int[] bar = new int[2], web = new int[2];
        page.mHeaderLayout.getLocationOnScreen(bar);
        page.mWebUiView.getLocationOnScreen(web);
        assertTrue(page.mHeaderLayout.getHeight() > 0 && web[1] >= bar[1] + page.mHeaderLayout.getHeight());
        AppHost.idle(100);
        AppHost.png(page, new java.io.File("target/screens/cordova-webview.png"));

        CordovaPage.exec(page.mWebView, "ShareCar", "shareCarIndentify", "ShareCar1", "[{\"type\":0}]");
        // past the main tabs the splash may open late
        Activity face = AppHost.follow(page, CloudFaceEnterPage.class);
        assertNotNull(face);

        // The user leaves the face check by its back arrow: the failure goes back to the container.
        ImageButton back = navigation(face.getWindow().getDecorView());
        assertNotNull(back);
        back.performClick();
        Intent result = shadowOf(face).getNextStartedActivity();
        assertEquals(CordovaWebViewActivity.class.getName(), result.getComponent().getClassName());
        controller.newIntent(result);
        AppHost.idle(500);

        String heard = shadowOf(page.mWebView).getLastEvaluatedJavascript();
        assertTrue(heard, heard.startsWith("cordova.callbackFromNative('ShareCar1',true,1,["));
        assertTrue(heard, heard.contains("\"result\":1"));
    }

    /** Web-view-up mode (_crgtwv=256): the page runs under a clear title bar; scrolled past it, the bar turns white with dark text. */
    @Test
    public void webViewUpPageRunsUnderItsTitleBarUntilScrolled() throws Exception {
        Activity app = AppHost.consented();
        Intent start = new Intent(app, CordovaWebViewActivity.class)
                .putExtra("url", "https://static.railtrip.example/h5/sharecar.html?_crgtwv=256").putExtra("title", "共享汽车");
        CordovaWebViewActivity page = Robolectric.buildActivity(CordovaWebViewActivity.class, start).setup().get();
        page.onReceivedTitle(page.mWebView, "Shared car");
        AppHost.idle(1000);
        int[] bar = new int[2], web = new int[2];
        page.mHeaderLayout.getLocationOnScreen(bar);
        page.mWebUiView.getLocationOnScreen(web);
        assertTrue(web[1] < bar[1] + page.mHeaderLayout.getHeight());
        AppHost.png(page, new java.io.File("target/screens/cordova-webview-up.png"));

        page.mWebView.onScrollChanged(0, 2 * page.mHeaderLayout.getHeight(), 0, 0);
        AppHost.idle(100);
        assertEquals(0xFF323233, page.mTitleText.getCurrentTextColor());
        assertEquals(0xFFFFFFFF, ((android.graphics.drawable.ColorDrawable) page.mHeaderLayout.getBackground()).getColor());
        AppHost.png(page, new java.io.File("target/screens/cordova-webview-up-scrolled.png"));
    }
}
