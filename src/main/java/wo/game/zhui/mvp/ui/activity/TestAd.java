/*
 * Test screen for a banner ad. onCreate starts ad SDK initialisation through GamePlugGlobl with
 * the banner unit id and then wires the UI. A button press sets that same unit id on the banner
 * view and loads an ad. onDestroy destroys the banner and clears the rewarded-video listener.
 */
package wo.game.zhui.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;

import wo.game.zhui.GamePlugGlobl;
import wo.game.zhui.R;

public class TestAd extends Activity{

    private MoPubView adView;
    private String logTag = "MoPubTest TestAd";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);

        // The completion callback is empty, and nothing in this screen waits for initialisation to
        // finish.
        GamePlugGlobl.initAd(this, new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
            }
        }, GamePlugGlobl.bannerAdUnitId);

        setupUi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adView is assigned in setupUi during onCreate, so it is set by the time the activity is
        // destroyed. The static rewarded-video listener is also cleared here.
        adView.destroy();
        MoPubRewardedVideos.setRewardedVideoListener(null);
    }

    private void setupUi() {
        adView = findViewById(R.id.adview);
        findViewById(R.id.banner_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adView.setAdUnitId(GamePlugGlobl.bannerAdUnitId);
                adView.loadAd();
            }
        });
        // Every banner callback is empty, so loads, failures and clicks have no visible effect on
        // this screen.
        adView.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView banner) {
            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
            }

            @Override
            public void onBannerClicked(MoPubView banner) {
            }

            @Override
            public void onBannerExpanded(MoPubView banner) {
            }

            @Override
            public void onBannerCollapsed(MoPubView banner) {
            }
        });
    }
}
