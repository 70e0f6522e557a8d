/*
 * Runs a web game inside an X5 WebView and connects it to native login, payment, sharing,
 * rewarded-video and banner-ad features. The serialized "game_info" extra controls several things:
 * screen orientation, which ads start, the URL loaded and what a share contains. Page scripts call
 * into callNativeHandle through the bridge registered as "klGame", and native results go back
 * through jsInterface.callJs as named events such as getUserInfoSuccess, paymentStatus,
 * shareSuccess or cancelShare. Both share dialogs use the shared shareSucceeded flag: picking a
 * channel sets it, and dismissing reads it and then clears it. Ad resources are released from both
 * finish and onDestroy.
 */
package wo.game.zhui.mvp.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jackandphantom.circularprogressbar.CircleProgressbar;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Preconditions;
import com.mopub.common.MoPub;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.pribenix.share.bean.ShareInfoBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import wo.game.zhui.GamePlugGlobl;
import wo.game.zhui.R;
import wo.game.zhui.ad.config.AdConfig;
import wo.game.zhui.ads.RewardedVideoCallback;
import wo.game.zhui.analytics.GamePointUtils;
import wo.game.zhui.di.component.DaggerGameActivityComponentImpl;
import wo.game.zhui.js.CallNativeHandle;
import wo.game.zhui.js.JavaScriptinterface;
import wo.game.zhui.js.PayResultCallBack;
import wo.game.zhui.util.LoginUtils;
import wo.game.zhui.util.StringUtils2;
import wo.game.zhui.listener.crgt.login.ReqResultListener;
import wo.game.zhui.model.GameInfo;
import wo.game.zhui.model.MessageEvent;
import wo.game.zhui.model.UserInfoBean;
import game.mvp.presenter.GamePresenter;
import wo.game.zhui.mvp.contract.GameContract;
import wo.game.zhui.view.ShareDialog3;
import wo.game.zhui.view.TranspondDialog;

public class GameActivity extends BaseActivity<GamePresenter> implements GameContract.GameViewContract, View.OnClickListener {

    public String logTag = "GameActivity";
    public GameInfo gameInfo;
    public WebView webView;
    public CircleProgressbar progressBar;
    public JavaScriptinterface jsInterface;
    public Dialog dialog;
    public ShareDialog3 shareDialog;
    public TranspondDialog shareImageDialog;
    public ImageView closeButton, moreButton;
    public MoPubView bannerView;
    public String title;
    /**
     * Defaults to portrait. initView overwrites it from the game's screen adaptation, and it also
     * decides whether the share dialog spans the full width.
     */
    public boolean portrait = true;

    @Override
    public void onBackPressed() {
        // Passes the back press to the MoPub SDK and then always closes the activity, so back
        // never steps through the page's history.
        MoPub.onBackPressed(this);
        finish();
    }

    /**
     * Set when a channel is picked in either share dialog. The dismiss callbacks read it to choose
     * shareSuccess or cancelShare, then reset it to false.
     */
    public boolean shareSucceeded = false;

    @Override
    public boolean isNeedSetStatusBar() {
        return false;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component from the app component and this activity, and injects this
        // activity's dependencies, including the presenter used in initData.
        DaggerGameActivityComponentImpl
                .builder()
                .appComponent(appComponent)
                .activity(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Registration lets onEvent receive MessageEvent posts on the main thread.
        EventBus.getDefault().register(this);

        shareDialog = new ShareDialog3(this);
        shareImageDialog = new TranspondDialog(this);

        //更改竖屏显示
        gameInfo = (GameInfo) getIntent().getSerializableExtra("game_info");
        // gameInfo may be null. In that case the orientation stays portrait, no URL is loaded, no
        // ads start, and both share methods return at once.
        if (null != gameInfo) {
            // An adaptation value of 0 means portrait; any other value means landscape.
            setPortrait(gameInfo.getGameScreenAdaptation() == 0);
        }
        //初始化激励视频
        initRewardedAd();
        // Must run after setPortrait, because it reads the portrait field that setPortrait just
        // updated.
        shareDialog.setFullWidth(portrait);

        webView = (WebView) findViewById(R.id.act_game_web);

        // jsInterface has to exist before configureWebView, because configureWebView registers it
        // as the "klGame" bridge.
        jsInterface = new JavaScriptinterface(GameActivity.this, callNativeHandle, webView);
        configureWebView(webView);
        progressBar = (CircleProgressbar) findViewById(R.id.act_game_progress);
        if (null != gameInfo) {
            // The URL loads only after configureWebView has applied the settings and the bridge,
            // so the first page sees JavaScript and "klGame" available.
            webView.loadUrl(gameInfo.getGameUrl());
        }

        closeButton = findViewById(R.id.act_game_close);
        closeButton.setOnClickListener(this);
        moreButton = findViewById(R.id.game_more);
        moreButton.setOnClickListener(this);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                LogUtils.debugInfo(logTag, "progress = " + progress);
                progressBar.setProgress(progress);
                // The bar is only ever hidden, never shown again. Once a load reaches 100 it stays
                // gone for any later navigation.
                if (progress >= 100 && progressBar.getVisibility() != View.GONE) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onScaleChanged(WebView webView, float oldscale, float newscale) {
                super.onScaleChanged(webView, oldscale, newscale);
            }
        });

        //初始化 banner 广告
        initBannerAd();
    }

    public CallNativeHandle callNativeHandle = new CallNativeHandle() {
        @Override
        public void onShowShare(int type) {
            showShareDialog(type);
        }

        @Override
        public void onShowRewardedVideo() {
            // Marks the request as coming from the page. The video is shown right away only when
            // shouldNotify() is true; otherwise the request just stays flagged on the callback.
            rewardedListener.setJsCalled(true);
            LogUtils.debugInfo("MoPub " + logTag, "isAdLoaded = " + rewardedListener.shouldNotify());
            if (rewardedListener.shouldNotify()) {
                rewardedListener.showVideo();
            }
        }

        @Override
        public void onGetUserInfo() {
            // A logged-in user gets the stored JSON, and an empty string is reported as
            // getUserInfoFailed. Otherwise the login flow runs and its outcome becomes the event.
            if (LoginUtils.isLogin()) {
                String str = LoginUtils.getUserInfoJson();
                jsInterface.callJs(StringUtils2.isEmpty(str) ? "getUserInfoFailed" : "getUserInfoSuccess", str);
            } else {
                GamePlugGlobl.routerLogin(GameActivity.this, new ReqResultListener() {
                    @Override
                    public void loginSucc(UserInfoBean userInfoBean) {
                        jsInterface.callJs("getUserInfoSuccess", LoginUtils.toJson2(userInfoBean));
                    }

                    @Override
                    public void loginFail() {
                        jsInterface.callJs("getUserInfoFailed", "");
                    }
                });
            }
        }

        @Override
        public void onShowPayPanel(String jsData) {
            // Success and failure both send paymentStatus, so the page tells them apart only by
            // the message text.
            GamePlugGlobl.reqPayPanel(GameActivity.this, jsData, new PayResultCallBack() {
                @Override
                public void paySucc(String msg) {
                    jsInterface.callJs("paymentStatus", msg);
                }

                @Override
                public void payFail(String msg) {
                    jsInterface.callJs("paymentStatus", msg);
                }
            });
        }

        @Override
        public void onShowTranspond(int type) {
            showShareImage(type);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key here, so this path finishes without reaching
        // onBackPressed or its MoPub call.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The ad callback routes its messages to the page through callJs2, which also clears
     * jsInterface's JS-call flag after each message.
     */
    public RewardedVideoCallback rewardedListener = new RewardedVideoCallback() {

        @Override
        public void notifyJs(@NonNull String adUnitId, String msg) {
            callJs2(msg);
        }

        @Override
        public void onAdReady(@NonNull String adUnitId) {
        }
    };

    private void applyGameId() {
        // Stores the current game id in AdConfig before the rewarded-video SDK is initialized.
        if (gameInfo != null) {
            AdConfig.setCurrentGameId(gameInfo.getGameId());
        }
    }

    private void initRewardedAd() {

        // Runs only when gameInfo exists and its video-ads switch is on.
        if (!isVideoAdsEnabled()) return;
        applyGameId();

        GamePlugGlobl.initAd(this, new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                // The rewarded video is requested only after SDK initialization reports finished.
                // The listener is registered just below, right after the init call.
                MoPubRewardedVideos.loadRewardedVideo(GamePlugGlobl.mAdUnitId);
            }
        }, GamePlugGlobl.mAdUnitId);
        MoPubRewardedVideos.setRewardedVideoListener(rewardedListener);
    }

    private void initBannerAd() {

        // When banners are disabled, bannerView stays null, so releaseAds and the init callback
        // skip it.
        if (!isBannerAdsEnabled()) return;

        bannerView = findViewById(R.id.banner_container);
        GamePlugGlobl.initAd(this, new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                // This callback can run after releaseAds has set bannerView to null, so it checks
                // for null before loading.
                if (bannerView != null) {
                    bannerView.setAdUnitId(GamePlugGlobl.bannerAdUnitId);
                    bannerView.loadAd();
                }
                String message = "Banner onInitializationFinished//// mExpressContainer = " + bannerView;
            }
        }, GamePlugGlobl.bannerAdUnitId);

        if (bannerView != null) {
            // Every banner event is received and then ignored.
            bannerView.setBannerAdListener(new MoPubView.BannerAdListener() {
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

    private boolean isBannerAdsEnabled() {
        if (gameInfo == null) return false;
        return gameInfo.isOpenBannerAds();
    }

    private boolean isVideoAdsEnabled() {
        if (gameInfo == null) return false;
        return gameInfo.isOpenVideoAds();
    }


    /**
     * Draws the entire page into a bitmap the size of the scroll ranges. The canvas is scaled by
     * range over content size: for example, range 1080x4000 with content 540x2000 gives a scale of
     * 2 on each axis. It returns null when the X5 extension is absent, even though the bitmap has
     * already been allocated by then.
     */
    private Bitmap captureWebBitmap() {
        // WebView 生成长截图
        int picWidth = webView.computeHorizontalScrollRange();
        int picHeight = webView.computeVerticalScrollRange();
        Bitmap btWebviewCon = Bitmap.createBitmap(picWidth, picHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(btWebviewCon);
        canvas.scale(picWidth / (float) webView.getContentWidth(), picHeight / (float) webView.getContentHeight());
        // Without the X5 extension no snapshot is possible, so the share bean receives a null
        // bitmap.
        if (webView.getX5WebViewExtension() == null) return null;
        webView.getX5WebViewExtension().snapshotWholePage(canvas, false, false);
        return btWebviewCon;
    }

    /**
     * Applies the page settings and registers the bridge. It must run before loadUrl so the first
     * load uses them.
     */
    private void configureWebView(WebView mWebView) {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        //允许访问文件
        settings.setAllowFileAccess(true);
        //设置自适应屏幕，两者合用
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //将图片调整到合适的大小
        settings.setUseWideViewPort(true);

        settings.setSupportMultipleWindows(true);

        //开启应用缓存
        settings.setAppCacheEnabled(true);
        //开启DOM storage
        settings.setDomStorageEnabled(true);
        //启用地理定位
        settings.setGeolocationEnabled(true);
        //设置应用缓存空间
        settings.setAppCacheMaxSize(Long.MAX_VALUE);

        // Plugins load on demand instead of always.
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);


        //设置缓存模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Page scripts reach the native side under this exact name, so changing it breaks every
        // call from the game page.
        mWebView.addJavascriptInterface(jsInterface, "klGame");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.act_game_close) {
            finish();
        } else if (id == R.id.game_more) {
            // The "more" button passes 0 as the dismiss result. The dismiss callback only notifies
            // the page when it receives 1, so this path never sends shareSuccess or cancelShare.
            showShareDialog(0);
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The game is loaded through the presenter only when game info was supplied.
        if (null != gameInfo) {
            mPresenter.loadGame(gameInfo.getGameId());
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
    }


    @Override
    public void showMessage(@NonNull String message) {
        // A null message throws before anything is shown.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Keeps the MoPub SDK and the WebView in step with the activity lifecycle. The analytics
        // call uses the same arguments as in onPause but in reverse order.
        MoPub.onResume(this);
        if (null != webView) {
            webView.onResume();
        }
        refreshState();
        if (gameInfo != null) {
            GamePointUtils.getInstance().reportEvent("x", 2, "game", gameInfo.getGameId());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != webView) {
            webView.onPause();
        }

        if (gameInfo != null) {
            // Reports with "game" and "x" swapped compared with onResume, before MoPub is paused.
            GamePointUtils.getInstance().reportEvent("game", 2, "x", gameInfo.getGameId());
        }
        MoPub.onPause(this);
    }

    private void refreshState() {
    }

    /**
     * Fills a share bean from gameInfo, shows the dialog, and then attaches the listeners. Picking
     * a channel sets shareSucceeded. On dismiss with result 1 the page gets shareSuccess or
     * cancelShare. Every dismiss clears both shareSucceeded and the bridge's JS-call flag.
     */
    private void showShareDialog(int dismissResult) {
        if (gameInfo == null) return;
        ShareInfoBean shareInfoBean = new ShareInfoBean();
        shareInfoBean.setShareResourceUrl(gameInfo.getGameUrl());
        shareInfoBean.setShareThumImgUrl(gameInfo.getGameIconUrl());
        shareInfoBean.setShareTitle(gameInfo.getGameName());
        shareInfoBean.setShareContent(gameInfo.getGameShareSlogan());
        shareDialog.initThirdUtil(shareInfoBean);
        shareDialog.setDismissResult(dismissResult);
        LogUtils.debugInfo(logTag, "showShare = " + shareInfoBean.toString());
        shareDialog.showWithGame(gameInfo);
        shareDialog.setSelectListener(new ShareDialog3.ShareClickListener() {
            @Override
            public void onShareChannel(int channel) {
                setShareSucceeded(true);
            }
        });

        shareDialog.setDismissCallback(new ShareDialog3.DismissCallback() {
            @Override
            public void onDismissResult(int result) {
                // Only result 1 reports to the page; other results just reset the state.
                if (result == 1) {
                    if (shareSucceeded) {
                        jsInterface.callJs("shareSuccess");
                    } else {
                        jsInterface.callJs("cancelShare");
                    }
                }
                setShareSucceeded(false); // reset share describe
                jsInterface.setJsCall(false);
            }
        });
    }

    /**
     * Works like showShareDialog, but the bean also carries a full-page snapshot, which may be
     * null, and share type 2.
     */
    public void showShareImage(int dismissResult) {
        if (gameInfo == null) return;
        ShareInfoBean shareInfoBean = new ShareInfoBean();
        shareInfoBean.setShareResourceUrl(gameInfo.getGameUrl());
        shareInfoBean.setShareThumImgUrl(gameInfo.getGameIconUrl());
        shareInfoBean.setShareTitle(gameInfo.getGameName());
        shareInfoBean.setShareContent(gameInfo.getGameShareSlogan());
        // The snapshot is taken on the calling thread at the moment the dialog opens, so it shows
        // the page as it is right then.
        shareInfoBean.setShareBitmap(captureWebBitmap());
        shareInfoBean.setShareType(2);
        shareImageDialog.initThirdUtil(shareInfoBean);
        shareImageDialog.setDismissResult(dismissResult);
        LogUtils.debugInfo(logTag, "showShare = " + shareInfoBean.toString());
        shareImageDialog.showWithGame(gameInfo);

        shareImageDialog.setSelectListener(new TranspondDialog.ShareClickListener() {
            @Override
            public void onShareChannel(int channel) {
                setShareSucceeded(true);
            }
        });
        shareImageDialog.setDismissCallback(new TranspondDialog.DismissCallback() {
            @Override
            public void onDismissResult(int result) {
                if (result == 1) {
                    if (shareSucceeded) {
                        jsInterface.callJs("shareSuccess");
                    } else {
                        jsInterface.callJs("cancelShare");
                    }
                }
                setShareSucceeded(false); // reset share describe
                jsInterface.setJsCall(false);
            }
        });
    }


    private void setShareSucceeded(boolean shareSucceeded) {
        this.shareSucceeded = shareSucceeded;
    }

    /**
     * Sends a bare action to the page and then clears the bridge's JS-call flag, so the next ad
     * message starts unflagged.
     */
    private void callJs2(String action) {
        jsInterface.callJs(action);
        jsInterface.setJsCall(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {

        // Code 1 cancels an order: a null argument becomes an empty order number. Any non-String
        // argument throws a ClassCastException at the cast.
        int code = messageEvent.code;
        if (code == 1) {
            Object arg = messageEvent.arg;
            String cpOrderNo = arg != null ? (String) arg : "";
            jsInterface.callCancelOrder(cpOrderNo);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Ads are released as soon as finishing starts. onDestroy calls releaseAds again, and the
        // second call leaves the banner alone because bannerView is already null.
        releaseAds();
    }

    private void releaseAds() {
        MoPubRewardedVideos.setRewardedVideoListener(null);
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both the WebView and the MoPub lifecycle end here, after the base class's own teardown.
        MoPub.onDestroy(this);
        if (null != webView) {
            webView.destroy();
        }
        releaseAds();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // These steps come before super.onCreate because requestWindowFeature must be called
        // before the content view is set. Calling it afterwards throws.
        MoPub.onCreate(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
    }

    public void setPortrait(boolean portrait) {
        // Stores the flag and locks the orientation, so rotating the device does not change it.
        this.portrait = portrait;
        setRequestedOrientation(portrait ?
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT :
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        );
    }
}
