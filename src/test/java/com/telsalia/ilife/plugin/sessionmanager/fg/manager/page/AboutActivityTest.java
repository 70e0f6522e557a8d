package com.telsalia.ilife.plugin.sessionmanager.fg.manager.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.telsalia.android.web.browser.container.WebBrowserActivity;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.sessionmanager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The About page (setting/AboutActivity): five quick taps on the logo open the repair tool; the record number its address. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /** The app started and the consent agreed; pages are routed from the splash (the tabs are not needed here). */
    private static Activity started() throws Exception {
        Activity splash = AppHost.agreed();
        shadowOf(splash).getNextStartedActivity();
        return splash;
    }

    private Activity openAbout() throws Exception {
        Activity main = started();
        CRGTRouter.to(main, "crgt://ccrgt.com/setting/AboutActivity", CRGTRouter.buildParams());
        Activity about = AppHost.follow(main);
        assertEquals(AboutActivity.class, about.getClass());
        return about;
    }

    @Test
    public void fiveQuickTapsOnTheLogoOpenTheRepairToolAndItsRecordPage() throws Exception {
        Activity about = openAbout();
        View logo = about.findViewById(R.id.about_logo);
        for (int i = 0; i < 5; i++) {
            logo.performClick();
            AppHost.idle(100);
        }
        Activity tools = AppHost.follow(about);
        assertEquals("com.telsalia.ilife.plugin.sessionmanager.fg.test.record.ReportToolsActivity", tools.getClass().getName());
        assertTrue(AppHost.screenText(tools).contains("修复工具"));
        tools.findViewById(R.id.tv_upload).performClick();
        Activity record = AppHost.follow(tools);
        assertEquals("com.telsalia.ilife.plugin.sessionmanager.fg.test.record.ReportRecordActivity", record.getClass().getName());
    }

    @Test
    public void slowTapsDoNothing() throws Exception {
        Activity about = openAbout();
        View logo = about.findViewById(R.id.about_logo);
        for (int i = 0; i < 5; i++) {
            logo.performClick();
            AppHost.idle(400);
        }
        for (Intent started = shadowOf(about).getNextStartedActivity(); started != null;
                started = shadowOf(about).getNextStartedActivity()) {
            assertNotEquals("com.telsalia.ilife.plugin.sessionmanager.fg.test.record.ReportToolsActivity",
                    started.getComponent() == null ? null : started.getComponent().getClassName());
        }
    }

    @Test
    public void theRecordNumberOpensItsAddressInTheWebContainer() throws Exception {
        Activity about = openAbout();
        about.findViewById(R.id.jumpTv).performClick();
        WebBrowserActivity web = AppHost.follow(about, WebBrowserActivity.class);
        assertEquals("https://beian.miit.gov.cn", web.getIntent().getStringExtra("url"));
        WebView view = web.findViewById(com.telsalia.ilife.R.id.crgt_web_browser);
        assertEquals("https://beian.miit.gov.cn", shadowOf(view).getLastLoadedUrl());
    }
}
