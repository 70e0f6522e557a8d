package com.telsalia.trip.tripcard;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telsalia.checkface.CheckHost;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.business.tripcommon.AddTripDialog;
import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragment;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragmentTest;
import com.telsalia.ilife.plugin.trip.TripFlow;
import com.telsalia.ilife.plugin.trip.page.TripMainPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The home's empty trip card for a user with a 12306 account bound (one app start per class: the home tabs don't start twice in a JVM). */
@RunWith(RobolectricTestRunner.class)
public class TripEmptyCardViewTest {
    @Test
    public void emptyTripCardOfABound12306AccountAddsATrip() throws Exception {
        Activity main = HomePageFragmentTest.home();
        HomePageFragment home = HomePageFragmentTest.homeFragment(main);
        HomePageFragmentTest.clickText(home.requireView().findViewById(R.id.slidingtablayout), "行程");
        CheckHost.bind12306("王五", "110101199205061236");
        // the 12306 binding page announces the bound account when it is done
        main.sendBroadcast(new Intent(AccountTools.ACTION_AUTH_12306_SUCCESS));
        boolean shown = AppHost.waitFor(() -> {
            View trip = home.getXingchengFragment() == null ? null : home.getXingchengFragment().getView();
            TextView go = trip == null ? null : trip.findViewById(R.id.text_go_trip);
            return go != null && go.getVisibility() == View.VISIBLE && "获取行程".contentEquals(go.getText());
        }, 15000);
        assertTrue(HomePageFragmentTest.text(home.getXingchengFragment().requireView()), shown);
        home.getXingchengFragment().requireView().findViewById(R.id.text_go_trip).performClick();
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AddTripDialog && ShadowDialog.getLatestDialog().isShowing(), 15000));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_trip_by_hand).performClick();
        Activity opened = TripFlow.next(main);
        assertTrue(String.valueOf(opened), opened instanceof TripMainPage);
    }
}
