package com.telsalia.ilife.libraryvideo.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.widget.TextView;

import com.telsalia.android.recreation.NetSpeedService;
import com.telsalia.android.recreation.mvp.view.CRGTVideoPlayerActivity;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.libraryvideo.DefaultVideoPlayerListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrgtVideoPlayerImplTest {

    /** The episode page plays through the default (ExoPlayer) backend: its length is what the player shows. */
    @Test
    public void theEpisodePagePlaysThroughTheDefaultBackendAndShowsItsLength() throws Exception {
        Activity splash = AppHost.agreedOnce();
        AppHost.bindable(NetSpeedService.class);
        AppHost.playable("http://video.example/101/1.mp4", 1_500_000);
        CRGTRouter.to(splash, "crgt://ccrgt.com/video/detail?cid=101&vid=10101", CRGTRouter.buildParams());
        Activity player = AppHost.follow(splash, CRGTVideoPlayerActivity.class);
        TextView total = player.findViewById(R.id.tv_total_duration_1);
        assertTrue(AppHost.idleUntil(() -> "25:00".equals(String.valueOf(total.getText())), 20_000));
    }

    /** An LK-encrypted episode, read through the decrypting source, plays to its end. */
    @Test
    public void anLkEpisodePlaysToItsEnd() throws Exception {
        Activity splash = AppHost.agreedOnce();
        AppHost.bindable(NetSpeedService.class);
        AppHost.playable("http://video.example/301/11.mp4", 5_000);
        CRGTRouter.to(splash, "crgt://ccrgt.com/video/detail?cid=301&vid=30111", CRGTRouter.buildParams());
        CRGTVideoPlayerActivity player = AppHost.follow(splash, CRGTVideoPlayerActivity.class);
        assertTrue(AppHost.waitFor(() -> player.mCrgtVideoView.mBaoziMediaPlayerWrapper.getCurrentPlayState() == 5, 30_000));
    }

    /** The ijk and the platform backends, chosen by type, prepare a playable URL and pause on a click. */
    @Test
    public void theIjkAndPlatformBackendsPrepareAndPauseOnAClick() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.playable("http://video.example/short/7.mp4", 42_000);
        for (int type : new int[]{CrgtVideoPlayerBuilder.PLAYER_IJK, CrgtVideoPlayerBuilder.PLAYER_ORIGIN}) {
            List<String> events = new ArrayList<>();
            TextureView texture = new TextureView(app);
            CrgtVideoPlayerImpl player = new CrgtVideoPlayerBuilder()
                    .createPlayer(app, type)
                    .attachPlayView(texture)
                    .autoPlay(true)
                    .addPlayerListener(new DefaultVideoPlayerListener() {
                        @Override
                        public void onStartPrepare() {
                            events.add("start");
                        }

                        @Override
                        public void onPrepared() {
                            events.add("prepared");
                        }
                    })
                    .build();
            // The window hands the view its surface.
            texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
            player.setVideoUrl("http://video.example/short/7.mp4");
            player.prepare();
            assertTrue("type " + type + " " + events, AppHost.idleUntil(() -> events.contains("prepared"), 5_000));

            assertEquals("type " + type, List.of("start", "prepared"), events);
            assertEquals(42_000, player.getDuration());
            player.start(false);
            assertTrue(player.isPlaying());
            player.pause(true);
            assertFalse(player.isPlaying());
            assertEquals(9, player.getCurrentPlayState());
            player.release();
        }
    }
}
