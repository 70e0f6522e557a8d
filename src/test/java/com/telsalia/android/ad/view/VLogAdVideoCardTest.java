package com.telsalia.android.ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.telsalia.android.ad.model.ADNodeType;
import com.telsalia.android.ad.model.AdModel;
import com.telsalia.android.ad.third.AdPlayerManager;
import com.telsalia.android.ad.third.SelfAdManager;
import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** The video ad card of the video feed, bound into the ad row by SelfAdManager and played by the shared ad player. */
@RunWith(RobolectricTestRunner.class)
public class VLogAdVideoCardTest {

    @Test
    public void aCardTakenOffTheFeedNoLongerHearsTheSharedPlayer() throws Exception {
        AppHost.agreedOnce();
        AppHost.playable("http://video.example/ad/v1.mp4", 30_000);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout row = new RelativeLayout(host);
        host.setContentView(row);
        AdModel model = new AdModel();
        model.eType = ADNodeType.AD_VIDEO;
        model.mMediaUrl = "http://video.example/ad/v1.mp4";

        // the ad row is bound, then bound again as the feed scrolls: the first card is replaced
        SelfAdManager.getInstance().bindFeedAd(List.of(model), "1-1", row);
        VLogAdVideoCard first = (VLogAdVideoCard) SelfAdManager.getInstance().adView;
        SelfAdManager.getInstance().bindFeedAd(List.of(model), "1-1", row);
        VLogAdVideoCard next = (VLogAdVideoCard) SelfAdManager.getInstance().adView;
        AppHost.idle(500);

        List<AdPlayerManager.AdPlayListener> listeners = AdPlayerManager.getInstance().adPlayListeners;
        assertFalse(listeners.contains(first));
        assertEquals(1, Collections.frequency(listeners, next));
        // the row scrolls off and back: the card on it hears the player again, once
        row.removeView(next);
        assertFalse(listeners.contains(next));
        row.addView(next);
        assertEquals(1, Collections.frequency(listeners, next));
    }
}
