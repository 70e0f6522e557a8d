package com.tencent.qqpimsecure.plugin.account.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.telsalia.android.web.browser.container.WebBrowserActivity;
import com.telsalia.uilib.view.titlebar.CustomTitleBar;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.service.AccountService;
import com.telsalia.service.ServiceManager;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.tencent.qqpimsecure.plugin.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Settings (account/SettingPage): push settings and the safe centre ask for a login first. */
@RunWith(RobolectricTestRunner.class)
public class SettingPageTest {

    private static String nextPage(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void loggedOutTheAccountRowsGoToLoginAndLoggedInToTheirPages() throws Exception {
        Activity splash = AppHost.agreed();
        shadowOf(splash).getNextStartedActivity();
        // signed out (an earlier test of this process may have signed in)
        if (AccountTools.isLogin()) {
            ServiceManager.findService(AccountService.class).mobileLogout();
        }
        CRGTRouter.to(splash, "crgt://ccrgt.com/account/SettingPage", CRGTRouter.buildParams());
        Activity settings = AppHost.follow(splash);
        assertEquals(SettingPage.class, settings.getClass());
        String login = "com.tencent.qqpimsecure.plugin.account.account.login.ui.LoginTransferActivity";
        settings.findViewById(R.id.message_notification).performClick();
        assertEquals(login, nextPage(settings));
        settings.findViewById(R.id.safe_center).performClick();
        assertEquals(login, nextPage(settings));

        assertTrue(AppHost.login(splash, "13900000008"));
        settings.findViewById(R.id.message_notification).performClick();
        assertEquals("com.telsalia.ilife.plugin.sessionmanager.fg.manager.page.messagecenter.PushSetActivity", nextPage(settings));
        settings.findViewById(R.id.safe_center).performClick();
        assertEquals(SafeCenterActivity.class.getName(), nextPage(settings));
        settings.findViewById(R.id.about_us).performClick();
        assertEquals("com.telsalia.ilife.plugin.sessionmanager.fg.manager.page.AboutActivity", nextPage(settings));
    }

    /** The two privacy rows open their list pages from the app's assets; the web page's title shows in the title bar. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void privacyListRowsOpenTheirPagesWithTheirTitles() throws Exception {
        Activity splash = AppHost.agreed();
        shadowOf(splash).getNextStartedActivity();
        CRGTRouter.to(splash, "crgt://ccrgt.com/account/SettingPage", CRGTRouter.buildParams());
        Activity settings = AppHost.follow(splash);
        String[][] rows = {{"collected_info_list", "个人信息收集清单"}, {"third_party_shared_list", "第三方信息共享清单"}};
        for (String[] row : rows) {
            settings.findViewById(settings.getResources().getIdentifier(row[0], "id", settings.getPackageName())).performClick();
            Activity page = AppHost.follow(settings);
            assertEquals(WebBrowserActivity.class, page.getClass());
            WebView web = page.findViewById(com.telsalia.ilife.R.id.crgt_web_browser);
            String url = shadowOf(web).getLastLoadedUrl();
            assertEquals("file:///android_asset/privacy/" + row[0] + ".html", url);
            // the page's <title>, as the web view reports it once the page is read
            String html = new String(page.getAssets().open("privacy/" + row[0] + ".html").readAllBytes(), "UTF-8");
            String title = html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
            shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
            assertEquals(row[1], ((CustomTitleBar) page.findViewById(com.telsalia.ilife.R.id.titlebar)).getTitleView().getText().toString());
            assertTrue(html, html.contains("<li>"));
            AppHost.idle(100);
            AppHost.png(page, new java.io.File("target/screens/" + row[0] + ".png"));
        }
    }
}
