package com.telsalia.ilife.plugin.sessionmanager.fg.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragment;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home's empty trip card for a signed-in user with no trip and no 12306 account: its button binds one. */
@RunWith(RobolectricTestRunner.class)
public class BindCardControlTest {
    @Test
    public void emptyTripCardOffersASignedInUserTheBindingOf12306() throws Exception {
        Activity main = HomePageFragmentTest.home();
        assertTrue(AppHost.login(main, "13800007011"));
        HomePageFragment home = HomePageFragmentTest.homeFragment(main);
        // signed in, the home shows the trip card; with no 12306 account bound its button binds one
        assertTrue(AppHost.waitFor(() -> home.getXingchengFragment() != null && home.getXingchengFragment().getView() != null
                && HomePageFragmentTest.text(home.getXingchengFragment().getView()).contains("[绑定12306]"), 10000));
        View trip = home.getXingchengFragment().requireView();
        while (HomePageFragmentTest.nextStartedClear(main) != null) {
            // earlier pages
        }
        trip.findViewById(R.id.text_go_trip).performClick();
        AppHost.idle(500);
        Intent bind = HomePageFragmentTest.nextStartedClear(main);
        // the binding runs in the app's RN page Vip (route common/rn/Vip)
        assertEquals("com.telsalia.android.rn.internal.RNActivity", bind.getComponent().getClassName());
        assertEquals("Vip", ((com.telsalia.android.rn.LoadConfig) bind.getExtras()
                .get(com.telsalia.android.rn.LoadConfig.KEY)).getModuleName());
    }
}
