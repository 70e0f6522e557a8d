package com.telsalia.android.ad.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.telsalia.android.ad.third.beizi.BeiZiInteractionAd;
import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.AdEndpoints;

/** The home page's popup ad: the slot booked for a third-party interstitial, whose SDK stand-in has no ad. */
@RunWith(RobolectricTestRunner.class)
public class AdDialogHelperTest {

    @Test
    public void homeAsksForItsPopupAndWithoutAnAdShowsNoDialog() throws Exception {
        AppHost.backend();
        AdEndpoints.book(5, JSON.parseObject("{\"adId\":95,\"adTypeId\":3,\"adSource\":\"beizi\","
                + "\"thirdInfo\":{\"provider\":6,\"providerId\":\"app-1\",\"providerAdTypeId\":\"pop-1\"}}"));
        Activity main = AppHost.start();

        assertTrue(AdEndpoints.QUERIES.toString(), AppHost.waitFor(() -> AdEndpoints.QUERIES.contains(List.of(5)), 20000));
        // the popup slot goes to the third-party interstitial, whose SDK stand-in has no fill
        assertTrue(AppHost.waitFor(() -> BeiZiInteractionAd.Companion.getMInstance() != null, 10000));
        AppHost.waitFor(() -> false, 2000);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(String.valueOf(dialog), dialog instanceof AdDialog && dialog.isShowing());
        }
        assertFalse(main.isFinishing());
    }
}
