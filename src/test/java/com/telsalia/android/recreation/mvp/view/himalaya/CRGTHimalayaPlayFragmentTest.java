package com.telsalia.android.recreation.mvp.view.himalaya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/** The audio player: the trial of an album not bought yet, and the playlist sheet. */
@RunWith(RobolectricTestRunner.class)
public class CRGTHimalayaPlayFragmentTest {
    /** Album cid opened by its route, once it shows {@code shown}. */
    public static Activity album(Activity from, int cid, String shown) throws Exception {
        CRGTRouter.to(from, "crgt://ccrgt.com/audio/album?cid=" + cid, CRGTRouter.buildParams());
        Activity album = AppHost.follow(from, CRGTHimalayaDetailActivity.class);
        AppHost.idleUntilShown(album, shown);
        return album;
    }

    /** Track n (from 1) of the album page's list, titled "{@code title} 第n集", opened in the player. */
    public static Activity play(Activity album, String title, int n) throws Exception {
        ((RecyclerView) album.findViewById(R.id.himalaya_item_list)).getChildAt(n - 1).performClick();
        AppHost.idle(1000);
        Activity player = AppHost.follow(album, CRGTHimalayaPlayPager.class);
        AppHost.idleUntilShown(player, title + " 第" + n + "集");
        return player;
    }

    @Test
    public void aTrackOfAnUnboughtAlbumStopsAtTheEndOfItsTrialAndOffersToBuy() throws Exception {
        AppHost.playable("http://video.example/602/2.mp4", 600_000);
        Activity player = play(album(AppHost.agreedOnce(), 602, "站名里的中国 第2集"), "站名里的中国", 2);
        XmPlayerManager audio = XmPlayerManager.getInstance(player);
        View buy = player.findViewById(R.id.lr_buy);

        // within the 30 s trial the track plays
        assertTrue(AppHost.waitFor(audio::isPlaying, 10000));
        AppHost.idle(10_000);
        assertTrue(audio.isPlaying());
        assertEquals(View.GONE, buy.getVisibility());

        // at the end of the trial it stops there, and the buy bar shows
        AppHost.idle(25_000);
        assertFalse(audio.isPlaying());
        assertEquals(View.VISIBLE, buy.getVisibility());
        int at = audio.getPlayCurrPositon();
        assertTrue(String.valueOf(at), at >= 30_000 && at < 32_000);
    }

    @Test
    public void aTrackPickedInThePlaylistSheetPlays() throws Exception {
        Activity player = play(album(AppHost.agreedOnce(), 601, "列车夜读 第1集"), "列车夜读", 1);

        player.findViewById(R.id.tv_play_list).performClick();
        AppHost.idle(500);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.mPlayList);
        assertEquals(8, list.getAdapter().getItemCount());
        list.getChildAt(6).performClick();
        String text = AppHost.idleUntilShown(player, "列车夜读 第7集");
        assertTrue(text, text.contains("列车夜读 第7集"));
        assertEquals("列车夜读 第7集", ((Track) XmPlayerManager.getInstance(player).getCurrSound()).getTrackTitle());
        // the player's title and controls are on screen, not pushed below it
        String onScreen = AppHost.onScreenText(player);
        assertTrue(onScreen, onScreen.contains("列车夜读 第7集") && onScreen.contains("播放列表"));
    }

    @Test
    public void aNewIntentToThePlayerWhoseAlbumFailedToLoadKeepsItOpen() throws Exception {
        Activity app = AppHost.agreedOnce();
        // an album the server does not know: its request fails and no player page is built
        app.startActivity(new android.content.Intent(app, CRGTHimalayaPlayPager.class)
                .putExtra(CRGTHimalayaPlayPager.EXTRA_CID, 699));
        CRGTHimalayaPlayPager player = AppHost.follow(app, CRGTHimalayaPlayPager.class);

        player.onNewIntent(new android.content.Intent(player, CRGTHimalayaPlayPager.class));
        AppHost.idle(500);
        assertFalse(player.isFinishing());
    }
}
