package com.telsalia.ilife.plugin.sessionmanager.fg.manager.page.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CompoundButton;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.sessionmanager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.PushEndpoints;

/** Push settings (message/setting): the promotion switch is read from and saved on the server. */
@RunWith(RobolectricTestRunner.class)
public class PushSetActivityTest {

    /** The app started and the consent agreed; pages are routed from the splash (the tabs are not needed here). */
    private static Activity started() throws Exception {
        Activity splash = AppHost.agreed();
        shadowOf(splash).getNextStartedActivity();
        return splash;
    }
    private static final String MOBILE = "13900000002";

    @Test
    public void thePromotionSwitchIsSavedOnTheServer() throws Exception {
        Activity main = started();
        assertTrue(AppHost.login(main, MOBILE));
        CRGTRouter.to(main, "crgt://ccrgt.com/message/setting", CRGTRouter.buildParams());
        Activity settings = AppHost.follow(main);
        CompoundButton promotion = settings.findViewById(R.id.sw_push_setting_switch);
        assertTrue(AppHost.waitFor(promotion::isChecked, 5000));

        assertTrue(AppHost.tapUntil(promotion, () -> Boolean.FALSE.equals(PushEndpoints.promotionOf(MOBILE)), 120000));
        assertTrue(AppHost.waitFor(() -> !promotion.isChecked(), 5000));
    }
}
