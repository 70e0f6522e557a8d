package com.telsalia.android.recreation.mvp.page;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.videoplayer.NewsVideoView;
import com.telsalia.android.rn.internal.reactpackage.CustomPackage;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.service.VideoService;
import com.telsalia.service.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoPlayerActivityTest {
    @Test
    public void theFullScreenIconOfAPlayingVideoOpensTheFullScreenPlayerThatGoesOnPlayingIt() throws Exception {
        Activity main = AppHost.start();
        AppHost.playable("http://video.example/news/5.mp4", 120_000);
        ReactApplicationContext reactContext = new ReactApplicationContext(main.getApplication());
        ViewManager manager = null;
        for (ViewManager m : new CustomPackage().createViewManagers(reactContext)) {
            if ("InformationPlayer".equals(m.getName())) {
                manager = m;
            }
        }
        NewsVideoView view = (NewsVideoView) manager.createView(new ThemedReactContext(reactContext, main));
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(view, new ViewGroup.LayoutParams(1080, 608));
        HashMap<String, Object> info = new HashMap<>();
        info.put("url", "http://video.example/news/5.mp4");
        info.put("title", "高铁上的一天");
        info.put("nextTitle", "车站新闻");
        info.put("hasPrevious", false);
        info.put("hasNext", false);
        ServiceManager.findService(VideoService.class).playVideo(info, new Promise() {
            public void resolve(Object value) { }
            public void reject(String code, String message) { }
            public void reject(String code, Throwable throwable) { }
            public void reject(String code, String message, Throwable throwable) { }
            public void reject(Throwable throwable) { }
            public void reject(String message) { }
        });
        assertTrue(AppHost.idleUntil(() -> view.mPlayerManager.isPlaying(), 10_000));
        AppHost.idle(4000);

        View fullScreen = view.findViewById(R.id.iv_video_full_screen);
        fullScreen.performClick();
        FullScreenVideoPlayerActivity full = AppHost.follow(main, FullScreenVideoPlayerActivity.class);
        String text = AppHost.idleUntilShown(full, "高铁上的一天");
        assertTrue(text, text.contains("高铁上的一天"));
        long at = view.mPlayerManager.mPlayer.getCurrentPosition();
        assertTrue(String.valueOf(at), at >= 3000);
        AppHost.idle(2000);
        assertTrue(view.mPlayerManager.isPlaying());
        assertTrue(view.mPlayerManager.mPlayer.getCurrentPosition() > at);
    }
}
