/*
 * Runs the launch splash screen. Launches from a notification or with a targetUrl are forwarded at
 * once without any UI. Otherwise it shows the splash, requests one ad, displays it with a 5-second
 * skip countdown and then moves on. All timing goes through mHandler on the main looper.
 * SPLASH_TIMEOUT_MSG is a fallback deadline that each stage re-arms: 2 s when ads are off, 4 s
 * while requesting and 3 s while the image loads. SPLASH_SKIP_BTN_MSG then ticks once per second.
 * Every way out of the splash UI ends in proceedToNext, which opens the guide or the target, calls
 * AppInitializer.init and finishes.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.ilife.plugin.sessionmanager.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityReleaser;
import unnamed.ActivityStack;
import unnamed.AdCallback;
import unnamed.AdImage;
import unnamed.AdInfo;
import unnamed.AdManager;
import unnamed.AdPreferences;
import unnamed.AppInitializer;
import unnamed.AppStatus;
import unnamed.EventTracker;
import unnamed.ResourceFormatter;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.ScreenMetrics;
import unnamed.StatisticsReporter;

public class SplashActivity extends BaseLitheActivity {
    /**
     * These are the handler's message codes, matched against msg.what.
     */
    private static final int SPLASH_TIMEOUT_MSG = 10001;
    private static final int SPLASH_SKIP_BTN_MSG = 10002;
    private static final int AD_POS_SPLASH = 14;

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread and may touch views
     * directly.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SPLASH_TIMEOUT_MSG:
                    proceedToNext();
                    break;
                case SPLASH_SKIP_BTN_MSG:
                    // obj carries the remaining seconds shown on the skip button.
                    if (msg.obj instanceof Integer) {
                        int remainingSeconds = (int) msg.obj;
                        skipButton.setText(ResourceFormatter.getString(R.string.skip_splash, String.valueOf((remainingSeconds))));
                        // Dropping the timeout leaves the countdown as the only thing that ends an
                        // ad splash. Starting from 5, the button reads 5, 4, 3, 2, 1, 0 a second
                        // apart, and at 0 the timeout is sent at once.
                        removeMessages(SPLASH_TIMEOUT_MSG);
                        // 不在前台时暂停倒计时
                        if (ActivityStack.getTopActivity() != SplashActivity.this) {
                            // The same count is re-posted without decrementing, so the countdown
                            // resumes where it stopped once this activity is back on top.
                            sendMessageDelayed(Message.obtain(this, SPLASH_SKIP_BTN_MSG, remainingSeconds), 1000);
                        } else if (remainingSeconds > 0) {
                            --remainingSeconds;
                            sendMessageDelayed(Message.obtain(this, SPLASH_SKIP_BTN_MSG, remainingSeconds), 1000);
                        } else {
                            sendEmptyMessage(SPLASH_TIMEOUT_MSG);
                        }
                    }
                default:
                    break;
            }
        }
    };
    /**
     * Set only when an ad list arrives while this activity is on top. The background click handler
     * does nothing while it is null.
     */
    private AdInfo adInfo;
    private ImageView splashBackground;
    private ImageView defaultSplashImage;
    private TextView skipButton;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // For a forwarded launch, routing happens and the activity finishes before any layout is
        // set.
        if (!isNormalLaunch()) {
            routeToTarget();
            finish();
        } else {
            overridePendingTransition(0, android.R.anim.fade_out);
            setContentView(R.layout.layout_splash_business);

            defaultSplashImage = (ImageView) this.findViewById(R.id.iv_splash_default);
            splashBackground = (ImageView) this.findViewById(R.id.splash_bg);
            // Clearing clickable blocks repeated ad clicks and also marks the ad as clicked for
            // onActivityResult. Removing the timeout keeps the splash waiting while the ad target
            // is open.
            splashBackground.setOnClickListener(view -> {
                if (SplashActivity.this.adInfo != null) {
                    splashBackground.setClickable(false);
                    mHandler.removeMessages(SPLASH_TIMEOUT_MSG);
                    AdManager.getInstance().handleAdClick(SplashActivity.this, adInfo);
                    //开屏广告点击
                    AdManager.getInstance().reportAdClick(AD_POS_SPLASH, adInfo.adId);
                    EventTracker.track("e_launcher_ad_click");
                }
            });
            //跳过按钮
            skipButton = (TextView) this.findViewById(R.id.skip_btn);
            skipButton.setVisibility(View.GONE);
            // Clearing clickable stops a second tap from running proceedToNext again.
            skipButton.setOnClickListener(view -> {
                skipButton.setClickable(false);
                proceedToNext();
                EventTracker.track("e_launcher_ad_leave");
                // 手动跳过数据上报
                StatisticsReporter.report("500003", "ADV_ID", String.valueOf(adInfo.adId));
            });
            //启动请求数据上报
            StatisticsReporter.report("300001");
            //启动页曝光
            EventTracker.track("e_launcher_ad_enter");
            // The ad request starts 100 ms after the layout is set, on the main looper.
            mHandler.postDelayed(this::requestAd, 100);
        }
    }

    private boolean isNormalLaunch() {
        // A launch is normal only when the "from.nt" extra is not true and targetUrl is empty.
        return !(getIntent().getBooleanExtra("from.nt", false)
                || !TextUtils.isEmpty(getIntent().getStringExtra("targetUrl")));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Posted to the handler. If the background was made unclickable by an ad click, returning
        // from the ad's screen moves the splash on.
        mHandler.post(() -> {
            if (!splashBackground.isClickable()) {
                proceedToNext();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        try {
            // Pending messages are dropped so no countdown tick or timeout can call proceedToNext
            // after destruction. Any exception from this block is swallowed so
            // ActivityReleaser.release still runs.
            mHandler.removeMessages(SPLASH_TIMEOUT_MSG);
            mHandler.removeMessages(SPLASH_SKIP_BTN_MSG);
            super.onDestroy();
        } catch (Exception ignored) {
        }
        ActivityReleaser.release(this);
    }

    /**
     * An empty body means back press cannot leave the splash.
     */
    @Override
    public void onBackPressed() {
    }

    private void routeToTarget() {
        RouteRequest request = new RouteRequest();
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // Every incoming extra is copied into the route request's bundle.
            request.getBundle().putAll(intent.getExtras());
        }
        String targetUrl = intent == null ? "" : intent.getStringExtra("targetUrl");
        // With the app already launched and a targetUrl present, the target opens with SINGLE_TOP
        // and CLEAR_TOP. Otherwise the main page opens only if no MainPageView is in the activity
        // stack. When one exists, nothing is opened and finishing the splash reveals it.
        if (AppStatus.isAppLaunched() && !TextUtils.isEmpty(targetUrl)) {
            request.addFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Router.openUrl(SplashActivity.this, targetUrl, request);
        } else if (!ActivityStack.hasActivity("com.telsalia.ilife.ui.main.MainPageView")) {
            request.setTransition(R.anim.slide_bottom_in, R.anim.slide_top_out);
            Router.openUrl(SplashActivity.this,
                    "tripapp://tripapp.example/main/MainPageView", request);
        }
    }

    public void requestAd() {
        // With ads off, the splash simply shows for 2 seconds.
        if (!AdPreferences.isAdEnabled()) {
            mHandler.removeMessages(SPLASH_TIMEOUT_MSG);
            mHandler.sendEmptyMessageDelayed(SPLASH_TIMEOUT_MSG, 2000L);
            return;
        }
        Map<String, String> adExt = new HashMap<>();
        adExt.put("width", String.valueOf(ScreenMetrics.mScreenWidth));
        adExt.put("height", String.valueOf(ScreenMetrics.mScreenHeight));
        mHandler.removeMessages(SPLASH_TIMEOUT_MSG);
        // The 4-second deadline covers the ad request. If no callback arrives in time, the timeout
        // moves on.
        mHandler.sendEmptyMessageDelayed(SPLASH_TIMEOUT_MSG, 4000L);
        AdManager.getInstance().requestAds(AD_POS_SPLASH, adExt, new AdCallback() {
            @Override
            public void onSuccess(Object object) {
                handleAds((List<AdInfo>) object);
            }

            public void handleAds(List<AdInfo> adInfos) {
                // A missing, empty or null-first result is treated as an error and moves on right
                // away.
                if (adInfos == null || adInfos.isEmpty() || null == adInfos.get(0)) {
                    onError(0, "");
                    return;
                }
                // If another activity is on top, nothing is shown and the pending 4-second timeout
                // moves on.
                if (ActivityStack.getTopActivity() == SplashActivity.this) {
                    // The callback thread is not fixed here, so adInfo is set and showAd runs on
                    // the UI thread.
                    runOnUiThread(() -> {
                        adInfo = adInfos.get(0);
                        showAd();
                    });
                }
            }

            @Override
            public void onError(int code, String message) {
                runOnUiThread(
                        () -> proceedToNext());
            }
        });
    }

    private void showAd() {
        // Guards against the activity being gone by the time the posted runnable runs.
        if (isDestroyed() || isFinishing() || adInfo == null) {
            return;
        }
        mHandler.removeMessages(SPLASH_TIMEOUT_MSG);
        // A 3-second deadline for loading the image replaces the 4-second request deadline.
        mHandler.sendEmptyMessageDelayed(SPLASH_TIMEOUT_MSG, 3000L);
        // Only the first image is used, and an empty image list gives null.
        AdImage adImage = adInfo.images.isEmpty() ? null : adInfo.images.get(0);
        int width, height;
        width = ScreenMetrics.mScreenWidth;
        // Height scales the image to the screen width, for example 1080 * 1280 / 720 = 1920. A
        // zero image width gives 0 instead of dividing by zero.
        height = adImage == null || adImage.iWidth == 0 ? 0 : ScreenMetrics.mScreenWidth * adImage.iHeight / adImage.iWidth;
        AdManager.getInstance().loadAd(this,
                AD_POS_SPLASH, adInfo, splashBackground, new AdManager.LoadListener() {
                    @Override
                    public void onLoadResult(boolean isLoaded) {
                        // If the splash is not on top, the result is ignored and the 3-second
                        // timeout still decides.
                        if (ActivityStack.getTopActivity() != SplashActivity.this) {
                            return;
                        }
                        if (isLoaded) {
                            defaultSplashImage.setVisibility(View.GONE);
                            skipButton.setVisibility(View.VISIBLE);
                            // The first tick cancels the 3-second timeout, and from then on the
                            // countdown controls the exit.
                            mHandler.sendMessage(Message.obtain(mHandler, SPLASH_SKIP_BTN_MSG, 5));
                            AdPreferences.onAdShown();

                            // 广告曝光数据上报（广告展示成功）
                            AdManager.getInstance().reportAdExposure(AD_POS_SPLASH, adInfo.adId);
                        } else {
                            // A failed image load skips the ad and moves on immediately.
                            proceedToNext();
                        }
                    }
                });
    }

    private void proceedToNext() {
        // Removing the timeout means a deadline already queued cannot start a second pass after
        // this one.
        mHandler.removeMessages(SPLASH_TIMEOUT_MSG);
        // Until GuideActivity records that the guide was shown, every normal launch goes to the
        // guide.
        if (AdPreferences.isGuideShown()) {
            routeToTarget();
        } else {
            Router.openPath(SplashActivity.this,
                    "main/GuideActivity");
        }
        // Runs on every proceedToNext call, after the next screen's route has been requested and
        // before finishing.
        AppInitializer.init();
        finish();
    }
}
