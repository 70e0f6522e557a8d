package com.telsalia.ilife.plugin.sessionmanager.fg.me;

import android.app.Activity;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.sessionmanager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.PushEndpoints;

@RunWith(RobolectricTestRunner.class)
public class MeProbe {
    @Test
    public void probe() throws Exception {
        Activity splash = AppHost.launch();
        AppHost.answerConsent(com.telsalia.ilife.R.id.button_agree);
        System.out.println("LOGIN " + AppHost.login(splash, "13912345678"));
        PushEndpoints.notify("13912345678", 3, "G101 changed platform", "Platform 5", null);
        PushEndpoints.notify("13912345678", 1, "Notice", "Read me", null);
        CRGTRouter.to(splash, "crgt://ccrgt.com/message/center", CRGTRouter.buildParams());
        Activity mc = AppHost.follow(splash);
        AppHost.waitFor(() -> AppHost.screenText(mc).contains("行程"), 4000);
        System.out.println("MC " + AppHost.screenText(mc));
        CRGTRouter.to(splash, "crgt://ccrgt.com/manager/MessageCenterPage", CRGTRouter.buildParams());
        Activity ml = AppHost.follow(splash);
        AppHost.waitFor(() -> AppHost.screenText(ml).contains("G101"), 4000);
        System.out.println("ML " + AppHost.screenText(ml));
        CRGTRouter.to(splash, "crgt://ccrgt.com/message/setting", CRGTRouter.buildParams());
        Activity ps = AppHost.follow(splash);
        AppHost.waitFor(() -> false, 1500);
        android.widget.CompoundButton sw = ps.findViewById(R.id.sw_push_setting_switch);
        System.out.println("PS " + AppHost.screenText(ps) + " checked=" + sw.isChecked());
        sw.performClick();
        AppHost.waitFor(() -> !sw.isChecked(), 3000);
        System.out.println("PS2 checked=" + sw.isChecked());
    }
}
