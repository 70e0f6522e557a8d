package com.telsalia.ilife.plugin.sessionmanager.fg.me;

import android.app.Activity;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouteProbe {
    @Test
    public void probe() throws Exception {
        Activity splash = AppHost.launch();
        AppHost.answerConsent(com.telsalia.ilife.R.id.button_agree);
        String[] routes = System.getProperty("routes", "setting/AboutActivity,manager/MessageCenterPage,message/setting,manager/WebViewTransferPage,common/fastShareWifi,youzan/youzan_mall,test/DebugPage,account/ReportTools,account/ReportRecord,common/version,common/contact,account/SettingPage,account/safecenter,account/usercancel,account/PaySettingPage,account/UpdateNickNamePage,account/contactus,account/adcoinMainPage,message/center,account/personalinfo").split(",");
        for (String r : routes) {
            try {
                CRGTRouter.to(splash, "crgt://ccrgt.com/" + r, CRGTRouter.buildParams());
                Activity a = AppHost.follow(splash);
                System.out.println("ROUTE " + r + " -> " + (a == null ? null : a.getClass().getSimpleName()) + " " + (a == null ? "" : AppHost.screenText(a)));
                Activity b = a == null ? null : AppHost.follow(a);
                if (b != null) System.out.println("   then " + b.getClass().getSimpleName() + " " + AppHost.screenText(b));
            } catch (Throwable t) {
                System.out.println("ROUTE " + r + " FAIL " + t);
                StackTraceElement[] st = t.getStackTrace();
                for (int i = 0; i < Math.min(6, st.length); i++) System.out.println("     " + st[i]);
                Throwable c = t.getCause();
                if (c != null) { System.out.println("   cause " + c); for (int i = 0; i < Math.min(6, c.getStackTrace().length); i++) System.out.println("     " + c.getStackTrace()[i]); }
            }
        }
    }
}
