package com.telsalia.android.recreation.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.telsalia.android.recreation.mvp.view.himalaya.CRGTHimalayaPlayFragmentTest;
import com.telsalia.android.recreation.mvp.view.himalaya.CRGTHimalayaPlayPager;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The audio mini-player icon: hidden until a track plays, then shown on the album page; a tap reopens the player. */
@RunWith(RobolectricTestRunner.class)
public class HimalayaFloatIconUtilTest {
    @Test
    public void aPlayingTrackShowsTheMiniPlayerIconWhichReopensItsPlayer() throws Exception {
        AppHost.playable("http://video.example/601/4.mp4", 600_000);
        Activity album = CRGTHimalayaPlayFragmentTest.album(AppHost.agreedOnce(), 601, "列车夜读 第1集");
        View icon = album.findViewById(R.id.himalaya_float_icon);
        assertTrue(!icon.isShown());

        Activity player = CRGTHimalayaPlayFragmentTest.play(album, "列车夜读", 4);
        // the track plays; the user goes back to the album page, which shows the icon
        assertTrue(AppHost.waitFor(icon::isShown, 10000));
        player.finish();

        icon.performClick();
        Activity again = AppHost.follow(album, CRGTHimalayaPlayPager.class);
        assertEquals(CRGTHimalayaPlayPager.class, again.getClass());
        String text = AppHost.idleUntilShown(again, "列车夜读 第4集");
        assertTrue(text, text.contains("列车夜读 第4集"));
    }
}
