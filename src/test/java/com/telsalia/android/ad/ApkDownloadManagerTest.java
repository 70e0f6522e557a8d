package com.telsalia.android.ad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telsalia.android.ad.view.AdBannerView;
import com.telsalia.android.recreation.NetSpeedService;
import com.telsalia.android.recreation.mvp.view.CRGTVideoPlayerActivity;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.common.router.CRGTRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import backend.AdDownloadEndpoints;
import backend.AdEndpoints;

/** A download-type banner ad: the user agrees, the app downloads the advertiser's package, reports it and hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
public class ApkDownloadManagerTest {

    private static JSONObject report(int triggerType) {
        for (JSONObject event : AdEndpoints.REPORTS) {
            if (event.getIntValue("adId") == 82 && event.getIntValue("triggerType") == triggerType) {
                return event;
            }
        }
        return null;
    }

    @Test
    public void agreedDownloadIsFetchedReportedAndOfferedForInstall() throws Exception {
        Activity splash = AppHost.agreedOnce();
        byte[] apk = new byte[40_000];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 31);
        }
        String url = AdDownloadEndpoints.publish("railgame.apk", apk);
        AdEndpoints.book(7, JSON.parseObject("{\"adId\":82,\"adTypeId\":1,\"adAttr\":4,\"isPreload\":false,\"adName\":\"铁路小游戏\","
                + "\"adMonitor\":{\"downloadAd\":1,\"dnStart\":[\"https://track.example/dn/start?t=__MS_EVENT_MSEC__\"],"
                + "\"dnSucc\":[\"https://track.example/dn/succ\"]},"
                + "\"mediaInfo\":{\"action\":2,\"actionUrl\":\"" + url + "\",\"mediaUrl\":\"https://img.example/game.png\","
                + "\"mediaType\":1,\"width\":750,\"height\":100}}"));
        shadowOf(splash.getPackageManager()).setCanRequestPackageInstalls(true);
        AppHost.bindable(NetSpeedService.class);
        CRGTRouter.to(splash, "crgt://ccrgt.com/video/detail?cid=101&vid=10101", CRGTRouter.buildParams());
        Activity player = AppHost.follow(splash, CRGTVideoPlayerActivity.class);
        AdBannerView banner = player.findViewById(R.id.ad_banner_view);
        assertTrue(AppHost.waitFor(() -> AdEndpoints.QUERIES.contains(List.of(7)) && banner.getVisibility() == View.VISIBLE, 20000));
        ViewGroup pager = banner.findViewById(R.id.mzbanner_vp);
        assertTrue(AppHost.waitFor(() -> pager.getChildCount() > 0, 5000));

        pager.getChildAt(0).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(AppHost.findText(ask.getWindow().getDecorView(), "是否同意继续下载？"));
        assertTrue(AppHost.clickText(ask.findViewById(R.id.fl_button), "同意"));

        assertTrue(AdEndpoints.REPORTS.toString(), AppHost.waitFor(() -> report(44) != null && report(45) != null, 20000));
        Intent[] install = new Intent[1];
        assertTrue(AppHost.waitFor(() -> {
            Intent next = shadowOf(player.getApplication()).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                install[0] = next;
            }
            return install[0] != null;
        }, 20000));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("com.telsalia.ilife.fileProvider", install[0].getData().getAuthority());
        assertEquals(1, (int) AdDownloadEndpoints.DOWNLOADS.get("/railgame.apk"));
        File saved = new File(player.getExternalCacheDir(), "crgt/cache/adApp.apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        String started = report(44).getJSONObject("monitorObj").getJSONArray("dnStart").getString(0);
        assertTrue(started, started.matches("https://track\\.example/dn/start\\?t=\\d+"));
    }
}
