package com.telsalia.android.recreation.mvp.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import com.telsalia.android.recreation.NetSpeedService;
import com.telsalia.android.recreation.videoplayer.controller.CRGTVideoView;
import com.telsalia.android.wifi.FixWifiConnectService;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

/** An episode playing on Wi-Fi pauses when the Wi-Fi drops, and the page says it would go on over mobile data. */
@RunWith(RobolectricTestRunner.class)
public class VideoWifiChangeTo4GDialogTest {
    @Test
    public void losingWifiWhileAnEpisodePlaysPausesItAndPromptsAboutMobileData() throws Exception {
        Activity splash = AppHost.agreedOnce();
        ConnectivityManager cm = (ConnectivityManager) splash.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = ShadowNetwork.newInstance(7002);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).addNetwork(network, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        splash.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(AppHost.waitFor(() -> FixWifiConnectService.getInstance().isUseCrgtNetWork(), 5000));

        AppHost.bindable(NetSpeedService.class);
        AppHost.playable("http://video.example/101/1.mp4", 1_500_000);
        CRGTRouter.to(splash, "crgt://ccrgt.com/video/detail?cid=101&vid=10101", CRGTRouter.buildParams());
        CRGTVideoPlayerActivity player = AppHost.follow(splash, CRGTVideoPlayerActivity.class);
        CRGTVideoView video = player.mCrgtVideoView;
        assertTrue(AppHost.waitFor(() -> video.mBaoziMediaPlayerWrapper.getCurrentPlayState() == 3, 20_000));

        // the Wi-Fi drops; mobile data carries on
        shadowOf(cm).removeNetwork(network);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        player.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        assertTrue(AppHost.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing()
                    && AppHost.findText(dialog.getWindow().getDecorView(), "WiFi已断开，正在使用流量") != null;
        }, 10_000));
        assertTrue(video.mBaoziMediaPlayerWrapper.getCurrentPlayState() != 3);
    }
}
