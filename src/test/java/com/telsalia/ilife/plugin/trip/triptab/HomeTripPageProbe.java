package com.telsalia.ilife.plugin.trip.triptab;

import android.app.Activity;
import android.view.ViewGroup;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.trip.TripFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTripPageProbe {
    @Test
    public void probe() throws Exception {
        Activity main = AppHost.start();
        System.out.println("PMAIN " + main + " " + AppHost.screenText(main));
        ViewGroup tabs = main.findViewById(com.telsalia.ilife.R.id.session_main_tab);
        System.out.println("PTABS " + tabs.getChildCount());
        tabs.getChildAt(2).performClick();
        TripFlow.waitFor(() -> false, 2000);
        System.out.println("PTAB2 " + AppHost.screenText(main));
    }
}
