package com.telsalia.android.recreation.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.android.recreation.mvp.view.himalaya.CRGTHimalayaDetailActivity;
import com.telsalia.android.recreation.mvp.view.himalaya.CRGTHimalayaPlayPager;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.common.router.CRGTRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The audio mini-player icon: hidden until a track plays, then shown on the album page; a tap reopens the player. */
@RunWith(RobolectricTestRunner.class)
public class HimalayaFloatIconUtilTest {
    @Test
    public void aPlayingTrackShowsTheMiniPlayerIconWhichReopensItsPlayer() throws Exception {
        AppHost.playable("http://video.example/601/4.mp4", 600_000);
        Activity splash = AppHost.agreedOnce();
        CRGTRouter.to(splash, "crgt://ccrgt.com/audio/album?cid=601", CRGTRouter.buildParams());
        Activity album = AppHost.follow(splash, CRGTHimalayaDetailActivity.class);
        AppHost.idleUntilShown(album, "列车夜读 第1集");
        View icon = album.findViewById(R.id.himalaya_float_icon);
        assertTrue(!icon.isShown());

        ((RecyclerView) album.findViewById(R.id.himalaya_item_list)).getChildAt(3).performClick();
        AppHost.idle(1000);
        Activity player = AppHost.follow(album, CRGTHimalayaPlayPager.class);
        AppHost.idleUntilShown(player, "列车夜读 第4集");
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
