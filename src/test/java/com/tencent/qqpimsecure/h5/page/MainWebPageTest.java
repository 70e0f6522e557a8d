package com.tencent.qqpimsecure.h5.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.telsalia.ilife.AppHost;
import com.tencent.qqpimsecure.R;
import com.tencent.qqpimsecure.h5.view.WebUIView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The legacy web page (built; its route web/MainWebPage is registered nowhere), opened after the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainWebPageTest {

    private static MainWebPage open(String url) throws Exception {
        AppHost.consented();
        Intent intent = new Intent().putExtra("title", "Terms");
        if (url != null) {
            intent.putExtra("url", url);
        }
        MainWebPage page = Robolectric.buildActivity(MainWebPage.class, intent).setup().get();
        AppHost.idle(500);
        return page;
    }

    @Test
    public void loadsTheLinkUnderItsTitleAndBackCloses() throws Exception {
        MainWebPage page = open("https://example.com/terms.html");
        AppHost.png(page, new File("target/screens/legacy-web-page.png"));
        assertEquals("Terms", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
        assertEquals("https://example.com/terms.html", ((WebUIView) page.findViewById(R.id.webview)).getUrl());
        assertFalse(page.isFinishing());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aNewLinkToTheOpenPageLoadsThatLink() throws Exception {
        MainWebPage page = open("https://example.com/terms.html");
        page.onNewIntent(new Intent().putExtra("title", "Help").putExtra("url", "https://example.com/help.html"));
        AppHost.idle(500);
        assertEquals("https://example.com/help.html", ((WebUIView) page.findViewById(R.id.webview)).getUrl());
    }

    @Test
    public void aPhoneLinkOpensTheDialer() throws Exception {
        MainWebPage page = open("https://example.com/terms.html");
        android.webkit.WebView web = (android.webkit.WebView) ((WebUIView) page.findViewById(R.id.webview)).getView();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:10086");
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
    }

    @Test
    public void aPageGetsTheLocationOnlyWhenTheUserAllows() throws Exception {
        MainWebPage page = open("https://example.com/terms.html");
        android.webkit.WebView web = (android.webkit.WebView) ((WebUIView) page.findViewById(R.id.webview)).getView();
        java.util.List<Boolean> answers = new java.util.ArrayList<>();
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.com/",
                (origin, allow, retain) -> answers.add(allow));
        assertTrue(answers.isEmpty());
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog())
                .getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList(false), answers);
    }

    @Test
    public void withoutALinkItCloses() throws Exception {
        assertTrue(open(null).isFinishing());
    }
}
