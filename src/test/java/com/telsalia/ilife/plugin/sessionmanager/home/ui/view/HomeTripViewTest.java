package com.telsalia.ilife.plugin.sessionmanager.home.ui.view;

import static org.junit.Assert.assertEquals;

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

@RunWith(RobolectricTestRunner.class)
public class HomeTripViewTest {
    @Test
    public void emptyTripCardSendsASignedOutUserToLogin() throws Exception {
        Activity main = HomePageFragmentTest.home();
        HomePageFragment home = HomePageFragmentTest.homeFragment(main);
        HomePageFragmentTest.clickText(home.requireView().findViewById(R.id.slidingtablayout), "行程");
        AppHost.idle(1000);
        View trip = home.getXingchengFragment().requireView();
        View go = trip.findViewById(R.id.text_go_trip);
        go.performClick();
        AppHost.idle(500);
        Intent next = HomePageFragmentTest.nextStarted(main);
        assertEquals("com.tencent.qqpimsecure.plugin.account.account.login.ui.LoginTransferActivity",
                next.getComponent().getClassName());
    }
}
