/*
 * Hosts one web page inside an activity. Launch extras are read first, optionally unpacked from a
 * single JSON extra into plain extras. onCreate wires up the WebUIView and the title bar, then
 * recordPageFirstShow and initWorkThread lead into init, which loads the URL by GET or POST. The
 * web view reports back through the WebEventListener callbacks (page started, finished, error,
 * progress, title). Those callbacks drive the progress bar, the loading and error views, the title
 * text, per-URL scroll restore and load statistics, with delayed UI work queued on mMainHandler
 * under numeric message codes. The menuFlags bit set decides what the right-top button does:
 * reload directly, open map navigation, or open the popup menu built by the inner ShareMenu.
 */
package com.tencent.qqpimsecure.h5.page;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ProgressBar;

import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.router.RouterPath;
import com.tencent.qqpimsecure.R;
import com.tencent.qqpimsecure.h5.view.WebUIView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import pelmelix.common.tcc.TccDiff;

import uilib.components.QButton;
import uilib.components.QFrameLayout;
import uilib.components.QImageView;
import uilib.components.QLinearLayout;
import uilib.components.QListDialog;
import uilib.components.QTextView;

import unnamed.AppInfo;
import unnamed.BrowserLauncher;
import unnamed.ContextUtils;
import unnamed.EventStats;
import unnamed.ExternalLinkOpener;
import unnamed.FeedsTracker;
import unnamed.GuideItem;
import unnamed.IconListItem;
import unnamed.ItemClickListener;
import unnamed.Logger;
import unnamed.MapNavigator;
import unnamed.PluginNavigator;
import unnamed.PopupMenuController;
import unnamed.PreferenceProvider;
import unnamed.PreferenceStore;
import unnamed.ProgressController;
import unnamed.ServiceLocator;
import unnamed.ShareHelper;
import unnamed.ToastHelper;
import unnamed.UrlTracker;
import unnamed.WebCompat;
import unnamed.WebEventListener;
import unnamed.WebLoadStats;
import unnamed.WebPageHost;
import unnamed.WebPopupMenu;
import unnamed.WebRequest;
import unnamed.WebUrlUtils;

/**
 * Activity that is also the web view's event listener and page host: onCreate passes it to
 * setEvenDispatcher and setWebViewPage, so the WebUIView calls back into the callback and bridge
 * methods below.
 */
@RouterPath
public class MainWebPage extends BaseLitheActivity implements View.OnClickListener, WebEventListener, WebPageHost {

    /**
     * delay before the loading view is hidden after a page finishes
     */
    private int slowLoadDelay = 500;
    /**
     * Read from the extra "extra_is_lefttop_back_btn" (default true). When true, the left-top
     * button walks back through web history before finishing. When false, initTitleBar swaps its
     * icon for a close icon and it finishes straight away.
     */
    private boolean leftTopBackEnabled = false;
    /**
     * shows the left top close button once the page can go back
     */
    private boolean leftCloseEnabled = false;
    /**
     * Set in onPageStarted. shouldOverrideUrlLoading uses it to save the scroll position of the
     * page being left, and ShareMenu uses it to decide whether share items are offered.
     */
    private String currentUrl = null;
    private String downloadUrl = null;
    /**
     * Per-URL scroll positions, keyed by the MD5 of the URL bytes; saveScrollPosition writes them
     * and message 2 reads them back.
     */
    private PreferenceStore preferenceService;
    private WebRequest pendingRequest = null;

    /**
     * Handler bound to the "webview-work" background thread created in initWorkThread.
     */
    private Handler workHandler = null;

    /**
     * Shown while the first load runs, in place of mContainer; message 4097 hides it after a page
     * finishes.
     */
    private QLinearLayout loadingContainer;
    protected WebUIView webView;
    /**
     * Error overlay shown by onReceivedError and onReceivedSslError; tapping it reloads the page.
     */
    private View failMsgLayout;
    public View titleBar;
    private QLinearLayout bottomButtonPanel;
    private QTextView failErrText;
    private String errorTitleWording;
    private String errorPageWording;
    private ViewGroup mContainer;
    private ViewGroup rootView;
    public QImageView leftTopReturn;
    public QImageView leftTopClose;
    public QTextView titleText;
    public QImageView rightTopImageButton;
    private QImageView failErrImage;
    public QFrameLayout rightTopButtonLayout;
    /**
     * Title from the launch extras. When non-empty it overrides every page-supplied title in
     * setTitleText and onPageFinished.
     */
    private String customTitle = null;
    private ProgressController progressHelper;
    /**
     * Last title reported by the page or by script, kept even when it is not displayed;
     * captureAndShare2 prefers it as the share title.
     */
    private String pageTitle = null;

    /**
     * Online-button state: updateBottomPanel shows the bottom panel only when onlineUrl is
     * non-empty and onlineDisabled is false, and a click loads onlineUrl once.
     */
    private boolean hasOnlineButton = false;
    private boolean onlineDisabled = false;
    private String onlineUrl;
    private String onlineButtonText;
    private QButton onlineButton;

    /**
     * keeps the title from being changed by the page.
     */
    private boolean titleLocked = false;

    /**
     * ShareMenu instance created in initTitleBar; it handles right-top clicks whenever menuFlags
     * is neither exactly 16 nor exactly 64.
     */
    private PopupMenuController menuHelper;
    /**
     * Changes two behaviours: shouldOverrideUrlLoading tracks navigations in pendingUrls, and the
     * share screenshot draws the whole decor view instead of only the web view.
     */
    private boolean fullScreen = false;

    private boolean recommendFlag = false;

    /**
     * flag if error happened
     */
    private boolean loadError = false;

    /**
     * if close webview when on activity back was pressed
     */
    private AtomicBoolean closeOnBack = new AtomicBoolean(false);

    /**
     * Bit set of menu features. Bits 1, 2 and 0x20 enable sharing, 4 copy link, 8 open in browser,
     * 0x10 refresh and 0x80 open in plugin. The exact values 16 and 64 make the right-top button
     * reload or open map navigation directly. Example: 16 has only the refresh bit, so a click
     * reloads without showing a menu.
     */
    private int menuFlags = 16;

    /**
     * Value menuFlags is reset to on every onPageFinished, so changes made through
     * setMenuItemVisible last only until the next page finishes loading.
     */
    private int defaultMenuFlags = 16;

    /**
     * Read from "extra_preview" in init; forwarded to the target view by gotoTargetView and
     * returned by getPreviewFlag.
     */
    private int previewFlag = -1;

    /**
     * Read from "extra_targetview"; when greater than zero, back actions open that plugin view
     * instead of navigating the web history.
     */
    private int targetViewId = -1;

    /**
     * These four one-shot flags make each load milestone (start, first progress, error, finish) be
     * appended to reportBuilder only once per load. resetReportFlags clears them on a manual
     * reload.
     */
    private boolean reportedLoaded = false;

    private boolean reportedError = false;

    private boolean reportedProgress = false;

    private boolean reportedStart = false;

    /**
     * Collects load events (create, start, finish, errors, back presses) and reports them from
     * onPause when finishing and from onDestroy.
     */
    private final WebLoadStats statsReporter = new WebLoadStats();

    /**
     * set once the web view navigates back
     */
    private volatile boolean goingBack = false;

    /**
     * time line
     */
    private StringBuilder timeline = new StringBuilder();

    /**
     * report string builder
     */
    private StringBuilder reportBuilder = new StringBuilder();

    /**
     * From "extra_network_tag"; milestone timestamps are recorded only when this is non-empty.
     */
    private String networkTag;

    private boolean needReportError = false;
    private int errorReportCode = -1;
    private String errorReportDesc = null;
    private long loadStartTime = -1;

    /**
     * Error code from the most recent onReceivedError call.
     */
    private int mErrorCode = 0;

    /**
     * Plugin action state: openInPlugin broadcasts only when pluginTodo is greater than zero,
     * passing pluginParams along.
     */
    private boolean hasPluginAction = false;
    private String pluginParams = null;
    private int pluginTodo = -1;

    /**
     * When true, onPageFinished schedules the autoplay script and onResume replays it after
     * pauseVideos has run.
     */
    private boolean autoPlayVideo = false;
    /**
     * Makes destroyWebView tear down only once; onNewIntent clears it so a later destroy runs
     * again.
     */
    private volatile boolean webViewDestroyed = false;
    /**
     * videos were paused by script
     */
    private volatile boolean videoPaused = false;


    private String sourceTag;

    /**
     * Created first in onCreate; supplies the share targets for the share dialog and performs the
     * actual sharing.
     */
    private ShareHelper shareHelper = null;

    /**
     * Runs delayed UI work on the main looper. Message codes: 2 restores the saved scroll for the
     * URL in obj, 3 is the slow-load notice, 4097 hides the loading view, 4096 runs the autoplay
     * script. onDestroy removes all pending messages.
     */
    protected Handler mMainHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case 2: {
                    String sUrl = (String) msg.obj;
                    // Same MD5-of-URL key that saveScrollPosition writes, so the restore finds the
                    // value saved for this exact URL.
                    String key = TccDiff.getByteMd5(sUrl.getBytes());
                    if (TextUtils.isEmpty(sUrl)) {
                        break;
                    }
                    // The stored value already includes the zoom ratio applied at save time, and
                    // is truncated to int for scrolling.
                    float yCoordinate = preferenceService.getFloat(key);
                    webView.scrollWebTo(0, (int) yCoordinate);
                    break;
                }
                case 3: {
                    // Posted 6000 ms after onPageStarted and removed by onPageFinished and the
                    // error callbacks, so the toast and "t_webview_loadslow" event appear only
                    // when a load takes longer than six seconds.
                    ToastHelper.showToast(MainWebPage.this, "网络不佳，内容在路上");
                    EventStats.report("t_webview_loadslow");
                    break;
                }
                // Posted with slowLoadDelay after each page finish, so the loading view lingers
                // briefly before the content container is shown.
                case 4097: {
                    setLoadingVisible(false);
                    break;
                }
                // Posted 500 ms after a page finishes when autoPlayVideo is set; onPageStarted
                // removes it so a new navigation cancels a pending autoplay.
                case 4096: {
                    autoPlayVideoJs();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Started in initWorkThread and quit in destroyWebView.
     */
    private HandlerThread mHandlerThread = null;

    @Override
    public void onPause() {
        // Pausing timers and videos stops page script and playback while the activity is in the
        // background; onResume undoes both.
        super.onPause();
        try {
            if (webView != null) {
                webView.pauseTimers();
            }

            pauseVideos();

            // Stats are reported here only when the activity is really closing; onDestroy reports
            // as well.
            if (isFinishing()) {
                statsReporter.report(fullScreen);
            }
            // Saves the current scroll position so message 2 can restore it the next time this URL
            // finishes loading.
            if (webView != null) {
                saveScrollPosition(webView.getUrl());
            }

        } catch (Throwable localThrowable) {
        }
    }

    /**
     * Stores the scroll Y of the given URL multiplied by the larger-over-smaller ratio of the last
     * zoom change, so the factor is at least 1. Example: scroll 300 with old scale 1.0 and new
     * scale 1.5 gives a factor of 1.5, so 450 is stored. A null URL throws inside the try, and
     * nothing is stored.
     */
    private void saveScrollPosition(String url) {
        try {
            String key = TccDiff.getByteMd5(url.getBytes());
            if (!TextUtils.isEmpty(key)) {
                int yCoordinate = webView.getWebScrollY();
                float d = scaleX / scaleY;
                if (scaleX < scaleY) {
                    d = scaleY / scaleX;
                }
                preferenceService.putFloat(key, yCoordinate * d);
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * videoPaused keeps the pause script from being injected twice. onPageStarted clears it, and
     * onResume clears it after replaying autoplay.
     */
    private void pauseVideos() {
        if (videoPaused) {
            return;
        }
        Logger.i("WiFiWebView", "loadJsToStopVideo...");
        videoPaused = true;
        try {
            if (webView != null) {
                // Pauses every video element whose played property is truthy; an error on one
                // element is swallowed so the others still get paused.
                String script = "(function(){ var vs = document.getElementsByTagName('video');" +
                        "for(var i=0; i<vs.length; i++){if(vs[i].played){try{ vs[i].pause(); }catch(err){}}}})()";
                webView.loadUrl("javascript: " + script);
            }
        } catch (Throwable ignore) {

        }
    }

    /**
     * Resumes the timers and web view paused in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.resumeTimers();
            webView.onResume();
        }
        // Autoplay is replayed only when pauseVideos actually paused the videos, then the flag is
        // cleared for the next pause.
        if (autoPlayVideo && videoPaused) {
            autoPlayVideoJs();
            videoPaused = false;
        }
    }


    /**
     * Builds the page. Preferences and intent parsing come first, then the layout and views are
     * wired, the title bar and theme are set up, and recordPageFirstShow finally starts the worker
     * thread and the first load. Any exception during view setup marks an init error and finishes
     * the activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareHelper = new ShareHelper(this);

        // The "webview-task" preference store holds the per-URL scroll positions.
        preferenceService = ((PreferenceProvider) ServiceLocator.getService(9)).getPreferenceService("webview-task");

        // Must run before the "url" extra is read, because the JSON extra may supply or replace
        // the URL.
        parseIntentJson();

        String startUrl = getIntent().getStringExtra("url");

        if (TextUtils.isEmpty(startUrl)) {
            finish();
        }
        setContentView(R.layout.layout_web_ui_new);
        statsReporter.markCreate();

        try {
            rootView = (ViewGroup) findViewById(R.id.rootview);
            mContainer = (ViewGroup) findViewById(R.id.container);
            webView = (WebUIView) findViewById(R.id.webview);
            webView.setEvenDispatcher(this);
            webView.setWebViewPage(this);
            WebCompat.Settings webSettings = webView.getSettings();
            if (webSettings != null) {
                // File access is switched off, and text zoom is pinned at 100 so the system font
                // scale does not resize page text.
                webSettings.setAllowFileAccess(false);
                webSettings.setTextZoom(100);
                // The two file-URL access settings exist only from API 16, hence the version
                // check.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    webSettings.setAllowFileAccessFromFileURLs(false);
                    webSettings.setAllowUniversalAccessFromFileURLs(false);
                }
            }
            onlineButton = (QButton) findViewById(R.id.online_button);
            bottomButtonPanel = (QLinearLayout) findViewById(R.id.bottom_btn_panel);
            progressHelper = new ProgressController((ProgressBar) findViewById(R.id.progress));
            failMsgLayout = findViewById(R.id.layout_failmsg);
            failErrImage = (QImageView) failMsgLayout.findViewById(R.id.page_err_img);
            failErrText = (QTextView) failMsgLayout.findViewById(R.id.page_err);

            loadingContainer = (QLinearLayout) findViewById(R.id.loading_container);
            titleBar = findViewById(R.id.title_bar);
            // When ContextUtils.adjustTitleHeight is set, the title bar height is taken from the
            // wv_template_title_height dimension.
            if (ContextUtils.adjustTitleHeight) {
                ViewGroup.LayoutParams layoutParams = titleBar.getLayoutParams();
                layoutParams.height = ContextUtils.getResources(this).getDimensionPixelSize(R.dimen.wv_template_title_height);
            }

            titleText = (QTextView) findViewById(R.id.title_text);
            titleText.setTextColor(0xff4d4d4d);
            rightTopButtonLayout = (QFrameLayout) findViewById(R.id.right_top_button_layout);
            leftTopReturn = (QImageView) findViewById(R.id.left_top_return);
            rightTopImageButton = (QImageView) findViewById(R.id.right_top_imagebutton);
            leftTopClose = (QImageView) findViewById(R.id.left_top_close);
            // One onClick handles all these views and tells them apart by view id.
            rightTopImageButton.setOnClickListener(this);
            leftTopClose.setOnClickListener(this);
            leftTopReturn.setOnClickListener(this);
            failMsgLayout.setOnClickListener(this);
            bottomButtonPanel.setVisibility(View.GONE);
            onlineButton.setButtonByType(3);
            onlineButton.setOnClickListener(this);
            // Hides the bottom panel at this point, since no plugin or online-button state has
            // been set yet.
            updateBottomPanel();

            if (webView == null) {
                statsReporter.markNoWebView();
                Logger.e("WiFiWebView", "onCreate(), mWebView is null, finish self");
                this.finish();
                return;
            }
            initTitleBar();

            initThemeColor();

            Logger.i("WiFiWebView", "mISRecommendQQPim = " + recommendFlag);

            if (recommendFlag) {
                recommendFlag = false;
            }
        } catch (Throwable t) {
            Logger.i("WiFiWebView", "webView oncreate : " + t.getStackTrace());
            statsReporter.markInitError();
            finish();
        }
        recordPageFirstShow();
    }

    /**
     * Sets the title from the "title" extra, blanked when titleLocked is set. The right-top icon
     * follows menuFlags: refresh for 16, map for 64, "more" otherwise. The left-top setup follows
     * the back and close extras, and a ShareMenu is created for the popup.
     */
    private void initTitleBar() {
        String title = getIntent().getStringExtra("title");
        if (title == null || titleLocked) {
            title = "";
        }
        customTitle = title;
        titleText.setText(customTitle);
        leftTopBackEnabled = getIntent().getBooleanExtra("extra_is_lefttop_back_btn", true);
        boolean isLeftClose = getIntent().getBooleanExtra("extra_is_left_close_btn", false);
        try {
            // menuFlags still holds its initial value here, so the refresh icon is chosen unless a
            // bridge call changed the flags earlier.
            if (menuFlags == 16) { // show strip icon
                setRightTopDrawable(getResources().getDrawable(R.drawable.webview_titleicon_refresh_normal));
            } else if (menuFlags == 64) {
                setRightTopDrawable(getResources().getDrawable(R.drawable.webview_title_icon_map));
            } else {
                setRightTopDrawable(getResources().getDrawable(R.drawable.webview_titleicon_more));
            }

            // With back navigation enabled, the separate close button is only armed here;
            // onPageFinished makes it visible once the page has history.
            if (leftTopBackEnabled) {
                leftCloseEnabled = isLeftClose;
            } else {
                setLeftTopDrawable(getResources().getDrawable(R.drawable.webview_titleicon_close_normal));
            }
        } catch (Exception e) {
            Logger.w("WiFiWebView", "setRightTopDrawable: " + e);
        }
        // Reads the hide-button flag that parseIntentJson copies from "hide_btn"; when true the
        // right-top button is made invisible.
        if (getIntent().getBooleanExtra("XF0wBA", false)) {
            setRightTopVisible(false);
        } else {
            setRightTopVisible(true);
        }
        // The popup controller is created after the icons are set, so a right-top click never
        // finds menuHelper null once onCreate completes.
        menuHelper = new ShareMenu();
    }

    /**
     * Asks the plugin, by a permission-protected broadcast, to take over the request using
     * pluginParams and pluginTodo. If pluginTodo is not positive, or sending fails, the menu falls
     * back to refresh-only through resetMenu.
     */
    private void openInPlugin() {
        if (pluginTodo > 0) {
            try {
                Intent intent = new Intent("qqpimsecure.action.h5_convert_request_2_plugin");
                intent.putExtra("extra_params", pluginParams);
                intent.putExtra("todo", pluginTodo);
                sendBroadcast(intent, "com.telsalia.ilife.INNER_BROCAST");
            } catch (Exception ex) {
                resetMenu();
                ex.printStackTrace();
            }
        } else {
            resetMenu();
        }
    }


    /**
     * Drops the bottom panel and restores both flag fields to 16, so the right-top button goes
     * back to direct reload with the refresh icon.
     */
    private void resetMenu() {
        bottomButtonPanel.setVisibility(View.GONE);
        defaultMenuFlags = 16;
        menuFlags = defaultMenuFlags;
        try {
            if (menuFlags == 16) {
                setRightTopDrawable(getResources().getDrawable(R.drawable.webview_titleicon_refresh_normal));
            } else if (menuFlags == 64) {
                setRightTopDrawable(getResources().getDrawable(R.drawable.webview_title_icon_map));
            } else {
                setRightTopDrawable(getResources().getDrawable(R.drawable.webview_titleicon_more));
            }
        } catch (Exception e) {
            Logger.w("WiFiWebView", "setRightTopDrawable: " + e);
        }
    }

    private void initThemeColor() {
        try {
            getIntent().getStringExtra("bF6efA");
        } catch (Exception e) {
            Logger.f("WiFiWebView", "initForThemeColor: ", e);
        }
    }

    private void parseIntentJson() {
        Intent intent = getIntent();
        try {
            String jsonStr = intent.getStringExtra("bsndt");
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject object = new JSONObject(jsonStr);
                String url = object.optString("extra_url");
                String title = object.optString("extra_title");
                boolean hide_btn = object.optBoolean("hide_btn");
                int menu_flag = object.optInt("menu_flag", 0xFFFF);
                String status_color = object.optString("color_statusbar");
                String title_color = object.optString("color_titlebar");
                String navi_color = object.optString("color_navigation");

                // Empty values are skipped so they never erase extras that were passed directly.
                if (!TextUtils.isEmpty(url)) intent.putExtra("url", url);
                if (!TextUtils.isEmpty(title)) intent.putExtra("title", title);
                if (!TextUtils.isEmpty(status_color))
                    intent.putExtra("I1dDIA", status_color);
                if (!TextUtils.isEmpty(title_color))
                    intent.putExtra("bF6efA", title_color);
                if (!TextUtils.isEmpty(navi_color))
                    intent.putExtra("p8idlQ", navi_color);
                intent.putExtra("xCI79Q", menu_flag);
                intent.putExtra("XF0wBA", hide_btn);
            }
        } catch (Exception ignore) {

        }
        // Reinstalls the modified intent so later getIntent calls see the unpacked values.
        setIntent(intent);
    }

    /**
     * Reads the per-load extras (preview flag, target view, error wording, POST data, referer),
     * applies host-specific setup, then loads the URL with the loading view shown. Called from
     * initWorkThread on creation and again from onNewIntent. Failures are recorded as an invalid
     * URL.
     */
    protected void init() {
        Logger.i("WiFiWebView", "init");
        boolean fromTelPush = getIntent().getBooleanExtra("fromtelpush", false);
        Intent intent = getIntent();
        String url = "";
        String postData = "";
        boolean isPostRequest = false;
        try {
            if (null != intent) {
                previewFlag = intent.getIntExtra("extra_preview", -1);
                targetViewId = intent.getIntExtra("extra_targetview", -1);
                errorTitleWording = intent.getStringExtra("extra_error_title_wording");
                errorPageWording = intent.getStringExtra("extra_error_page_wording");
                isPostRequest = intent.getBooleanExtra("extra_is_post_request", false);
                postData = intent.getStringExtra("extra_post_data");

                if (null != webView) {
                    webView.setReferer(intent.getStringExtra("extra_referer"));
                }
            }
            // The URL is read after parseIntentJson has run, so it may come from the JSON extra.
            url = getIntent().getStringExtra("url");
            // For URLs with this fixed prefix, a version tag is added to the user agent and
            // JavaScript is switched on. When the "Source" extra is a tracked source, the channel
            // and item ids are reported with the URL.
            if (url.startsWith("http://m.elong.com/")) {
                String tag = " CRGT/" + AppInfo.getInstance().getVersionName();
                String ua = webView.getSettings().getUserAgentString();
                if (!ua.contains(tag)) {
                    String newUa = ua + tag;
                    webView.getSettings().setUserAgentString(newUa);
                }
                // The contains check keeps repeated init calls (for example from onNewIntent) from
                // appending the tag twice.
                webView.getSettings().setJavaScriptEnabled(true);
                sourceTag = getIntent().getStringExtra("Source");
                boolean isPosition = FeedsTracker.isTrackedSource(sourceTag);
                if (isPosition) {
                    String newsChannelId = getIntent().getStringExtra("ChannelId");
                    String itemId = getIntent().getStringExtra("ItemId");
                    FeedsTracker.trackItem(newsChannelId, itemId, url);
                }
            }
            statsReporter.setUrl(url);
            // Without a URL or a web view nothing can load: an empty URL counts as an invalid URL,
            // otherwise as an init error, and the activity finishes.
            if (url == null || webView == null) {
                if (TextUtils.isEmpty(url)) {
                    statsReporter.markInvalidUrl();
                } else {
                    statsReporter.markInitError();
                }
                Logger.e("WiFiWebView", "url is null, finish self");
                finish();
                return;
            }
            Logger.i("WiFiWebView", "loadUrl: " + url);
            setLoadingVisible(true);
            // "extra_is_post_request" selects a POST of the "extra_post_data" bytes; otherwise a
            // plain GET is made.
            if (isPostRequest) {
                webView.postUrl(url, postData.getBytes());
            } else {
                webView.loadUrl(url);
            }
            // Ended by setLoadingVisible, which runs when message 4097 hides the loading view.
            EventStats.startTiming("t_webview_loadingduration");
        } catch (Throwable e) {
            statsReporter.markInvalidUrl();
            e.printStackTrace();
        }
    }


    /**
     * Sets or clears the given bits. Example: from 16, enabling key 4 gives 20 (binary 10100);
     * disabling key 16 then leaves 4. onPageFinished restores defaultMenuFlags, so the change
     * lasts only for the current page.
     */
    @Override
    public void setMenuItemVisible(int key, boolean enable)  // called from js bridge
    {
        if (enable) {
            menuFlags |= key;
        } else {
            menuFlags &= ~(key);
        }
        Logger.i("WiFiWebView", "mMenuItemsVisibilityFlag: " + Integer.toBinaryString(menuFlags));
    }

    @Override
    public void applyMenuConfig(String json) {

    }

    /**
     * Changes visibility only when it differs. Exceptions, such as titleBar not yet being bound,
     * are swallowed.
     */
    @Override
    public void setTitleBarVisible(final boolean enable) {
        try {
            if (enable) {
                if (titleBar.getVisibility() != View.VISIBLE) {
                    titleBar.setVisibility(View.VISIBLE);
                }
            } else {
                if (titleBar.getVisibility() != View.GONE) {
                    titleBar.setVisibility(View.GONE);
                }
            }
        } catch (Throwable e2) {
        }
    }

    /**
     * Reuses this activity for a new launch: the new intent replaces the old one, is unpacked
     * again, and init loads its URL into the existing web view.
     */
    @Override
    public void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        setIntent(newIntent);
        parseIntentJson();
        initThemeColor();
        init();
        // Cleared so destroyWebView runs its teardown again for the page loaded by this intent.
        webViewDestroyed = false;
    }

    /**
     * Records the first two timeline entries when a network tag is present, then starts the worker
     * thread and the first load.
     */
    private void recordPageFirstShow() {
        Logger.i("WiFiWebView", "onPageFirstShow");
        networkTag = getIntent().getStringExtra("extra_network_tag");
        // Both appends depend on the tag, so the timeline stays empty when no network tag was
        // passed.
        if (!TextUtils.isEmpty(networkTag)) {
            timeline.append("0-").append(networkTag);
        }
        if (!TextUtils.isEmpty(networkTag)) {
            long time = System.currentTimeMillis();
            timeline.append(",").append("1-").append(String.valueOf(time));
        }
        initWorkThread();
    }

    /**
     * Starts the "webview-work" background looper with priority -2, then calls init. init runs
     * even if the thread could not be created.
     */
    private void initWorkThread() {
        Logger.i("WiFiWebView", "doOnCreate");
        try {
            // The looper is available only after start(), which is why the Handler is built after
            // this call.
            mHandlerThread = new HandlerThread("webview-work", -2);
            mHandlerThread.start();
            workHandler = new Handler(mHandlerThread.getLooper());
        } catch (Throwable t) {
            Logger.e("WiFiWebView", "onCreate: " + t);
        }
        // The first load starts here, at the end of onCreate, through recordPageFirstShow.
        init();
        Logger.i("WiFiWebView", "doOnCreate end");
    }

    /**
     * Pending delayed messages are removed first, so scroll restore, slow-load and autoplay work
     * cannot touch the page after teardown.
     */
    @Override
    public void onDestroy() {
        Logger.i("WiFiWebView", "onDestroy");
        // A null token removes every callback and message queued on this handler.
        mMainHandler.removeCallbacksAndMessages(null);
        statsReporter.report(fullScreen);
        destroyWebView();
        super.onDestroy();
    }

    /**
     * When a target view id is set, opens that view through PluginNavigator with the preview flag
     * and finishes this activity 2000 ms later. Returns true so callers skip their own back
     * handling, and false when no target is set.
     */
    protected boolean gotoTargetView() {
        Logger.i("WiFiWebView", "gotoTargetView mTargetViewId: " + targetViewId);
        if (targetViewId > 0) {
            Bundle extra = new Bundle();
            extra.putInt("extra_preview", previewFlag);
            PluginNavigator.gotoView(this, "2001", "com.telsalia.ilife", targetViewId, extra);
            // finish() is delayed by 2000 ms rather than called at once.
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 2000);
            return true;
        }
        return false;
    }


    /**
     * Back key order: a fixed URL closes the page at once; then a target view takes over; then
     * closeOnBack closes the page; then web history is popped; otherwise the page closes. The back
     * key is always consumed, returning true, so the default activity back handling never runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            statsReporter.markBack();
            // Both getUrl calls must be non-null before contains is checked.
            if (null != webView && null != webView.getUrl() && webView.getUrl().contains("https://mobile.caocaokeji.cn/pay-travel/home")) {
                finish();
                destroyWebView();
            } else if (!gotoTargetView()) {
                if (closeOnBack.get()) {
                    finish();
                    destroyWebView();
                } else if (webView != null && webView.canGoBack()) {
                    // A visible error overlay is cleared before going back; otherwise it would
                    // keep covering the previous page.
                    if (failMsgLayout != null && failMsgLayout.isShown()) {
                        webView.clearView();
                        failMsgLayout.setVisibility(View.INVISIBLE);
                    }
                    // goingBack tells shouldOverrideUrlLoading to remove URLs from pendingUrls
                    // instead of adding them.
                    webView.goBack();
                    goingBack = true;
                } else {
                    finish();
                    destroyWebView();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Results from activities the page started are handed on to the web view.
     */
    @Override
    public void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webView.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Saves the scroll position of the page being left. In full-screen mode, forward navigations
     * are pushed onto pendingUrls and closeOnBack is set; after a back navigation the URL is
     * removed instead, and the activity finishes once the list is empty. Returns false only in
     * that going-back branch, true otherwise.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebCompat.WebView view, String url) {
        boolean result = true;
        if (url.startsWith("http://m.elong.com/")) {
            UrlTracker.track(url);
        }
        // Only a real change of URL saves the old position; reloading the same URL keeps its saved
        // value.
        if (!TextUtils.isEmpty(currentUrl) && !currentUrl.equals(url)) {
            saveScrollPosition(currentUrl);
        }
        // Outside full-screen mode the result is always true and pendingUrls is never touched.
        if (fullScreen) {
            if (!goingBack) {
                closeOnBack.set(true);
                synchronized (pendingUrls) {
                    if (!pendingUrls.contains(url)) {
                        pendingUrls.add(url);
                    }
                }
            } else {
                // Access is synchronized on the list itself; duplicates are never added, so one
                // remove takes a URL out completely.
                synchronized (pendingUrls) {
                    pendingUrls.remove(url);
                    if (pendingUrls.size() <= 0) {
                        finish();
                    }
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * URLs visited forward in full-screen mode, without duplicates; emptied as back navigations
     * come in.
     */
    private final ArrayList<String> pendingUrls = new ArrayList<String>();

    /**
     * Starts the progress bar, arms the six-second slow-load notice, records currentUrl, and
     * clears the error and video state left by the previous page.
     */
    @Override
    public void onPageStarted(WebCompat.WebView view, final String url, Bitmap favicon) {
        progressHelper.start();
        Message message = mMainHandler.obtainMessage(3);
        // Message 3 is removed by onPageFinished, onReceivedError and onReceivedSslError; if none
        // of these arrive within 6000 ms the slow-load toast shows.
        mMainHandler.sendMessageDelayed(message, 6000);
        statsReporter.onPageStarted(url, reportedStart && closeOnBack.get());
        currentUrl = url;
        loadError = false;
        // Cancels autoplay queued for the previous page so it does not run against the new one.
        mMainHandler.removeMessages(4096);
        videoPaused = false;
        // The start milestone (code 2) is recorded once per load cycle until resetReportFlags
        // clears the flag.
        if (!reportedStart) {
            reportedStart = true;
            if (!TextUtils.isEmpty(networkTag)) {
                long t = System.currentTimeMillis();
                reportBuilder.append(",").append("2-").append(String.valueOf(t));
            }
        }
    }

    /**
     * Old and new zoom scales from the last onScaleChanged; saveScrollPosition derives its factor
     * from them.
     */
    private float scaleX = 1.0f, scaleY = 1.0f;

    @Override
    public void onScaleChanged(WebCompat.WebView view, float oldScale, float newScale) {
        scaleX = oldScale;
        scaleY = newScale;
    }

    /**
     * Hides the loading view after slowLoadDelay and sets the title (customTitle first, then the
     * page title unless an error occurred). It restores default menu flags, schedules autoplay,
     * reveals the close button when history exists, and reports stats. Scroll restore for this URL
     * is posted 1500 ms later. Exceptions are swallowed.
     */
    @Override
    public void onPageFinished(final WebCompat.WebView view, final String url) {
        try {
            mMainHandler.removeMessages(3);
            Message m = mMainHandler.obtainMessage(4097);
            // With slowLoadDelay at 500, the loading view goes away half a second after the page
            // reports finished.
            mMainHandler.sendMessageDelayed(m, slowLoadDelay);
            if (downloadUrl != null && downloadUrl.equals(url)) {
                Logger.i("WiFiWebView", "download url, do nothing");
            } else {
                // customTitle always wins. Otherwise the page title is used unless the load
                // failed, so an error title set by onReceivedError stays in place.
                if (!TextUtils.isEmpty(customTitle)) {
                    titleText.setText(customTitle);
                } else if (view != null && !loadError) {
                    String title = view.getTitle();
                    if (title == null) {
                        title = "";
                    }
                    // titleLocked suppresses only the display; pageTitle is still updated for
                    // sharing.
                    if (!titleLocked) {
                        titleText.setText(title);
                        Logger.i("WiFiWebView", "onPageFinished, set title: " + title);
                    }
                    pageTitle = title;
                }
                Logger.i("WiFiWebView", "not a download url, reset to client menu setting and loadJS");
                // Discards menu changes made by script on the previous page.
                menuFlags = defaultMenuFlags;
                // The previous autoplay message is removed first, so rapid finishes queue only one
                // script run.
                if (autoPlayVideo) {
                    Logger.i("WiFiWebView", "send load auto play video js...");
                    mMainHandler.removeMessages(4096);
                    mMainHandler.sendEmptyMessageDelayed(4096, 500);
                }
                try {
                    if (needReportError) {
                        if (errorReportCode != -1 && !TextUtils.isEmpty(errorReportDesc)) {
                            long current = System.currentTimeMillis();
                            long cost = current - loadStartTime;
                            ArrayList<String> list = new ArrayList<String>();
                            String codeStr = String.valueOf(errorReportCode);
                            String costStr = String.valueOf(cost);
                            String emptyErrCodeStr = String.valueOf(mErrorCode);
                            String desc = errorReportDesc;

                            list.add(codeStr);
                            list.add(costStr);
                            list.add(emptyErrCodeStr);
                            list.add(desc);
                            errorReportCode = -1;
                        }
                        needReportError = false;
                    }
                } catch (Throwable e) {
                }
            }
            // The close button appears only once the web view has history to go back from.
            if (leftCloseEnabled) {
                if (view.canGoBack()) leftTopClose.setVisibility(View.VISIBLE);
            }

            // Failed loads are not reported as finished, because onReceivedError already reported
            // them.
            if (!loadError) {
                statsReporter.onPageFinished(url, closeOnBack.get());
            }
            // The finish milestone (code 5) is recorded once per load cycle.
            if (!reportedLoaded) {
                reportedLoaded = true;

                if (!TextUtils.isEmpty(networkTag)) {
                    long t = System.currentTimeMillis();
                    reportBuilder.append(",").append("5-").append(String.valueOf(t));
                }
            }
            // The 1500 ms delay gives the page time to lay out before scrolling to the saved
            // position.
            Message message = mMainHandler.obtainMessage(2);
            message.obj = url;
            mMainHandler.sendMessageDelayed(message, 1500);
        } catch (Throwable throwable) {

        }
    }

    /**
     * Cancels the slow-load notice, shows the error overlay in place of the loading view, applies
     * custom error wording, and sets an error title unless the title is locked. It records the
     * error milestone once and reports "t_webview_loadnormalerror". loadError then blocks page
     * titles until the next onPageStarted.
     */
    @Override
    public void onReceivedError(WebCompat.WebView view, int errorCode, String description, String failingUrl) {
        Logger.e("WiFiWebView", "onReceivedError: " + Thread.currentThread());
        Logger.e("WiFiWebView", "errorCode: " + errorCode);
        Logger.e("WiFiWebView", "description: " + description);
        Logger.e("WiFiWebView", "failingUrl: " + failingUrl);
        mMainHandler.removeMessages(3);
        statsReporter.onReceivedError(failingUrl, errorCode, closeOnBack.get());
        loadError = true;
        mErrorCode = errorCode;
        // The loading container is hidden here directly, since the delayed 4097 message is only
        // sent by onPageFinished.
        if (failMsgLayout != null) {
            failMsgLayout.setVisibility(View.VISIBLE);
            loadingContainer.setVisibility(View.GONE);
        }
        if (failErrText != null) {
            if (!TextUtils.isEmpty(errorPageWording)) {
                failErrText.setText(errorPageWording);
            }
        }
        try {
            // Uses "extra_error_title_wording" when given, else the wv_webpage_err string;
            // setTitleText still prefers customTitle.
            if (!titleLocked) {
                if (!TextUtils.isEmpty(errorTitleWording)) {
                    setTitleText(errorTitleWording);
                } else {
                    setTitleText(getResources().getString(R.string.wv_webpage_err));
                }
            }
        } catch (Exception e) {
            Logger.e("WiFiWebView", "setTitleText exception: ", e);
        }
        // The error milestone (code 4) is recorded once per load cycle.
        if (!reportedError) {
            reportedError = true;
            if (!TextUtils.isEmpty(networkTag)) {
                long t = System.currentTimeMillis();
                reportBuilder.append(",").append("4-").append(String.valueOf(t));
            }
        }
        EventStats.report("t_webview_loadnormalerror");
    }

    /**
     * Records the first-progress milestone (code 3) on the first positive value, then forwards
     * every value to the progress bar.
     */
    @Override
    public void onProgressChanged(WebCompat.WebView view, final int newProgress) {
        // A progress of 0 does not count as the first progress.
        if (!reportedProgress && newProgress > 0) {
            reportedProgress = true;

            if (!TextUtils.isEmpty(networkTag)) {
                long t = System.currentTimeMillis();
                reportBuilder.append(",").append("3-").append(String.valueOf(t));
            }
        }
        progressHelper.setProgress(newProgress);
    }


    /**
     * Saves the title for sharing, then shows it unless the load failed or the title is locked; a
     * null title is shown as empty text.
     */
    @Override
    public void onReceivedTitle(
            final WebCompat.WebView view,
            final String title
    ) {
        Logger.d("WiFiWebView", "onReceivedTitle: " + title);
        // Stored before the error check, so sharing can use the title even when it is not
        // displayed.
        pageTitle = title;
        if (loadError) {
            return;
        }
        if (!titleLocked) {
            setTitleText(title == null ? "" : title);
        }
    }

    /**
     * Bridge entry for setting the title. Returns 0 when the title is locked (nothing shown) or
     * when the update is posted, and -2 for a null title.
     */
    @Override
    public int setPageTitle(
            final String title
    ) {
        pageTitle = title;
        if (titleLocked) {
            return 0;
        }
        Logger.i("WiFiWebView", "setTitle: " + title);
        if (title == null) {
            return -2;
        }
        // Posting moves the view update onto the main looper; the runnable reads pageTitle when it
        // runs, so a later call's value wins.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                setTitleText(pageTitle);
            }
        });
        return 0;
    }

    /**
     * customTitle, when non-empty, replaces whatever title is passed in.
     */
    private void setTitleText(String title) {
        if (titleText != null) {
            if (!TextUtils.isEmpty(customTitle)) {
                titleText.setText(customTitle);
            } else {
                titleText.setText(title);
            }
        }
    }

    /**
     * Picks the refresh icon when none of bits 4, 8 and 0x20 are set, else the "more" icon.
     * Example: 16 gives refresh, 20 (16|4) gives "more". Click behaviour still depends on
     * onClick's exact checks for 16 and 64.
     */
    @Override
    public void updateRightTopIcon() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if ((menuFlags & 4) == 0 &&
                        (menuFlags & 8) == 0 &&
                        (menuFlags & 0x20) == 0
                        ) {
                    setRightTopDrawable(getResources().getDrawable(R.drawable.webview_titleicon_refresh_normal));
                } else {
                    setRightTopDrawable(getResources().getDrawable(R.drawable.webview_titleicon_more));
                }
            }
        });
    }

    /**
     * Posts the visibility change to the main looper and returns 0 at once, before it is applied.
     */
    @Override
    public int requestRightTopVisible(final boolean visible) // called from js bridge
    {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                setRightTopVisible(visible);
            }
        });
        return 0;
    }

    /**
     * Swaps the loading view and the content container, so exactly one of them is visible. The
     * loading-duration timing is ended on both paths.
     */
    private void setLoadingVisible(boolean isVisible) {
        if (isVisible) {
            setContainerVisible(false);
            loadingContainer.setVisibility(View.VISIBLE);
        } else {
            setContainerVisible(true);
            loadingContainer.setVisibility(View.GONE);
        }
        // Pairs with startTiming in init.
        EventStats.endTiming("t_webview_loadingduration");
    }

    private void setContainerVisible(boolean isVisible) {
        if (isVisible) {
            mContainer.setVisibility(View.VISIBLE);
        } else {
            mContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Handles taps on the error overlay, the online button, and the three title-bar buttons,
     * dispatching on view id.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Tapping the error overlay reloads the page; resetting the report flags lets the
        // milestones be recorded again for the new attempt.
        if (id == R.id.layout_failmsg) {
            if (webView != null) {
                if (failMsgLayout != null && failMsgLayout.isShown()) {
                    webView.clearView();
                    failMsgLayout.setVisibility(View.INVISIBLE);
                }
                webView.reload();
                resetReportFlags();
            }
        } else if (id == R.id.online_button) {
            // A plugin action takes precedence over the online button.
            if (hasPluginAction) {
                openInPlugin();
            } else if (hasOnlineButton) {
                if (!TextUtils.isEmpty(onlineUrl) && !onlineDisabled) {
                    if (webView != null) {
                        // Cleared before loading, so the online URL is loaded only once per setup.
                        hasOnlineButton = false;
                        webView.loadUrl(onlineUrl);
                        bottomButtonPanel.setVisibility(View.GONE);
                    }
                }
            }
        } else if (id == R.id.left_top_return) {
            statsReporter.markBack();
            if (null != webView && null != webView.getUrl() && webView.getUrl().contains("https://mobile.caocaokeji.cn/pay-travel/home")) {
                finish();
            }
            // With a target view configured, the tap is fully handled by gotoTargetView.
            if (gotoTargetView()) {

            } else if (leftTopBackEnabled) {
                if (webView != null && webView.canGoBack()) {
                    if (failMsgLayout != null && failMsgLayout.isShown()) {
                        webView.clearView();
                        failMsgLayout.setVisibility(View.INVISIBLE);
                    }
                    webView.goBack();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else if (id == R.id.left_top_close) {
            finish();
        } else if (id == R.id.right_top_imagebutton) {

            // Exact comparisons: any extra bit, such as 20, makes the button open the popup menu
            // instead.
            if (menuFlags == 16) {
                if (webView != null) {
                    if (failMsgLayout != null && failMsgLayout.isShown()) {
                        webView.clearView();
                        failMsgLayout.setVisibility(View.INVISIBLE);
                    }
                    webView.reload();
                    resetReportFlags();
                }
            } else if (menuFlags == 64) {
                // open map nav
                Logger.i("WiFiWebView", "open map");
                // The map destination comes from the three "extra_route_dest_*" extras of the
                // current intent.
                String latitude = getIntent().getStringExtra("extra_route_dest_latitude");
                String longitude = getIntent().getStringExtra("extra_route_dest_longitude");
                String name = getIntent().getStringExtra("extra_route_dest_name");
                MapNavigator.navigate(this, new MapNavigator.Destination(latitude, longitude, name), null, 0);
                EventStats.report("e_find_Detailsofcontent_Click_Navigation");
            } else {
                Logger.i("WiFiWebView", "drop memu");
                menuHelper.onClick(v);
            }
        }
    }


    /**
     * Shows the bottom button for a plugin action when pluginTodo is positive and button text
     * exists, or for an online URL that is set and enabled; otherwise hides it. Example: a plugin
     * action with pluginTodo 0 drops the plugin action, resets both menu-flag fields to 16 and
     * hides the panel.
     */
    private void updateBottomPanel() {
        if (onlineButton == null || bottomButtonPanel == null) {
            return;
        }
        // The plugin branch is checked first, so the online-button state is ignored while a plugin
        // action exists.
        if (hasPluginAction) {
            if (pluginTodo > 0 && !TextUtils.isEmpty(onlineButtonText)) {
                onlineButton.setText(onlineButtonText);
                bottomButtonPanel.setVisibility(View.VISIBLE);
            } else {
                // An unusable plugin action is cleared along with the menu flags, returning the
                // right-top button to direct reload.
                defaultMenuFlags = 16;
                menuFlags = defaultMenuFlags;
                hasPluginAction = false;
                bottomButtonPanel.setVisibility(View.GONE);
            }
        } else if (hasOnlineButton) {
            if (!TextUtils.isEmpty(onlineUrl) && !onlineDisabled) {
                onlineButton.setText(onlineButtonText);
                bottomButtonPanel.setVisibility(View.VISIBLE);
            } else {
                hasOnlineButton = false;
                bottomButtonPanel.setVisibility(View.GONE);
            }
        } else {
            bottomButtonPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a list dialog with one item per share app from shareHelper. Picking an item dismisses
     * the dialog and shares the title, description, URL and bitmap. With no share apps, the
     * callback gets onError(-101) and no dialog is shown.
     */
    @Override
    public void showShareDialog(
            boolean showBar,
            final String ftitle, final String fdesc,
            final String fURL, final String fPicURL,
            final Bitmap imgBitmap,
            final ShareHelper.Callback callback) {
        final QListDialog dialog = new QListDialog(MainWebPage.this);
        dialog.setTitle(getResources().getString(R.string.share_for_friend_sms));
        dialog.setUseLinearLayout(false);
        final ArrayList<IconListItem> items = new ArrayList<IconListItem>();
        Resources res = getResources();

        // shareHelper.getShareApps also gates the share item in ShareMenu, so both places see the
        // same set.
        List<ShareHelper.ShareApp> shareApps = shareHelper.getShareApps();
        if (null != shareApps && !shareApps.isEmpty()) {
            for (ShareHelper.ShareApp resolve : shareApps) {
                String name = resolve.mAppName;
                Drawable icon = res.getDrawable(resolve.iconRes);
                final IconListItem item = new IconListItem(icon, name);
                item.setItemType(3);
                item.setTag(resolve);
                item.setOnItemClickListener(new ItemClickListener() {
                    @Override
                    public void onItemClick(GuideItem baseItem, int gid) {
                        if (null != dialog) {
                            dialog.dismiss();
                        }
                        if (null != baseItem) {
                            final ShareHelper.ShareApp selected = (ShareHelper.ShareApp) baseItem.getTag();
                            // One specific package is routed to the web view's own share2Weixin,
                            // with the friend-circle flag taken from the app's share type.
                            if (selected.resolveInfo.activityInfo.packageName.equals("com.tencent.mm")) {
                                boolean isFriendCircle = selected.shareType == ShareHelper.ShareType.WeiXinTime;
                                if (null != webView) {
                                    webView.share2Weixin(ftitle, fdesc, fURL, fPicURL, imgBitmap, isFriendCircle, callback);
                                }
                            } else {
                                // Other apps are shared on a new thread, because the image file
                                // for fPicURL is looked up there before shareToApp is called with
                                // the URL appended to the description.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        File file = null;
                                        // The file is looked up only for a non-empty picture URL;
                                        // captureAndShare2 passes null here, so only the bitmap is
                                        // shared then.
                                        if (!ExternalLinkOpener.isEmpty(fPicURL)) {
                                            file = WebUrlUtils.getImageFile(fPicURL);
                                        }
                                        shareHelper.shareToApp(
                                                selected.resolveInfo,
                                                ftitle,
                                                fdesc + " 地址：" + fURL,
                                                imgBitmap,
                                                file,
                                                callback);
                                    }
                                }).start();
                            }
                        }
                    }
                });
                if (item != null) {
                    items.add(item);
                }
            }
            // Cancel only dismisses the dialog and does not call the callback.
            dialog.setPositiveButton2(this.getResources().getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != dialog)
                        dialog.dismiss();
                }
            });
            dialog.setData(items);
            dialog.show();
        } else {
            // -101 is the code used when no share app exists.
            if (null != callback) {
                callback.onError(-101);
            }
        }
    }

    /**
     * Popup for the right-top button. Its items are rebuilt from menuFlags and currentUrl on every
     * prepare, so they reflect the current page and bridge settings.
     */
    class ShareMenu extends PopupMenuController {

        private ShareMenu() {
        }

        @Override
        protected WebPopupMenu createMenu() {
            return new WebPopupMenu(MainWebPage.this, R.drawable.bg_popup_menu_top);
        }

        /**
         * Rebuilds the menu each time it opens. With a shareable URL it adds share, copy link,
         * plugin, browser and refresh in that order, each gated by its bit. Otherwise only refresh
         * is offered. Example: menuFlags 0x1C on an http page gives copy link at index 0, browser
         * at 1 and refresh at 2.
         */
        @Override
        protected void onPrepareMenu() {
            super.onPrepareMenu();
            final WebPopupMenu menu = getMenu();
            menu.clearItems();
            boolean enableShare = true;
            // Sharing needs a non-empty current URL that WebUrlUtils supports or that is a network
            // URL.
            if (ExternalLinkOpener.isEmpty(currentUrl) ||
                    (!WebUrlUtils.isSupportedUrl(currentUrl) && !URLUtil.isNetworkUrl(currentUrl))) {
                enableShare = false;
            }

            if (enableShare) {
                int itemIdx = 0;
                List<ShareHelper.ShareApp> shareApps;
                // Any of bits 0x20, 1 or 2 enables sharing, but only when at least one share app
                // is installed.
                if (((menuFlags & 0x20) != 0
                        || (menuFlags & 1) != 0
                        || (menuFlags & 2) != 0)
                        && null != (shareApps = shareHelper.getShareApps()) && !shareApps.isEmpty()) {
                    menu.addItem(itemIdx, MainWebPage.this.getResources().getString(R.string.wv_share_for_friend),
                            MainWebPage.this.getResources().getDrawable(R.drawable.icon_sharefriend), false,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    menu.dismiss();
                                    captureAndShare2();
                                }
                            });
                    itemIdx++;
                }
                // Copies the web view's current URL, or empty text when it is null, and confirms
                // with a toast.
                if ((menuFlags & 4) != 0) { // copy link
                    menu.addItem(itemIdx, MainWebPage.this.getResources().getString(R.string.wv_copy_link),
                            MainWebPage.this.getResources().getDrawable(R.drawable.icon_copy), false,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    menu.dismiss();
                                    if (webView != null) {
                                        ClipboardManager c = (ClipboardManager) getSystemService(MainWebPage.CLIPBOARD_SERVICE);
                                        if (c != null) {
                                            // Uses the web view's URL rather than currentUrl, so
                                            // it matches what is displayed after redirects.
                                            String chainUrl = webView.getUrl();
                                            if (chainUrl == null) {
                                                chainUrl = "";
                                            }
                                            c.setText(chainUrl);
                                            ToastHelper.showToast(MainWebPage.this, getResources().getString(R.string.wv_copy_link_succ));
                                            Logger.i("WiFiWebView", "click board content: " + c.getText());
                                        }

                                    }
                                }
                            });
                    ++itemIdx;
                }

                if (hasPluginAction && (menuFlags & 0x80) != 0) { // open in plugin
                    menu.addItem(itemIdx, MainWebPage.this.getResources().getString(R.string.wv_open_in_browser),
                            MainWebPage.this.getResources().getDrawable(R.drawable.icon_browser), false,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    menu.dismiss();
                                    openInPlugin();
                                }
                            });
                    ++itemIdx;
                }
                // Opens the current URL in an external browser; a failure shows a toast instead of
                // crashing the menu.
                if ((menuFlags & 8) != 0) { // open in broswer
                    menu.addItem(itemIdx, MainWebPage.this.getResources().getString(R.string.wv_open_in_browser),
                            MainWebPage.this.getResources().getDrawable(R.drawable.icon_browser), false,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    menu.dismiss();
                                    if (webView != null) {
                                        try {
                                            String curl = webView.getUrl();
                                            if (curl == null) {
                                                curl = "";
                                            }
                                            BrowserLauncher.openUrl(MainWebPage.this, curl, 0);
                                        } catch (Exception e) {
                                            ToastHelper.showToast(MainWebPage.this, R.string.wv_open_sys_browser_fail);
                                            Logger.e("WiFiWebView", "gotoOutBrowser: " + e);
                                        }
                                    }
                                }
                            });
                    ++itemIdx;
                }

                // Clears a visible error overlay before reloading, as the other reload paths do,
                // and resets the report flags.
                if ((menuFlags & 0x10) != 0) { // refresh
                    menu.addItem(itemIdx, MainWebPage.this.getResources().getString(R.string.wv_refresh),
                            MainWebPage.this.getResources().getDrawable(R.drawable.icon_freshen), false,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    menu.dismiss();
                                    if (webView != null) {
                                        if (failMsgLayout != null && failMsgLayout.isShown()) {
                                            webView.clearView();
                                            failMsgLayout.setVisibility(View.INVISIBLE);
                                        }
                                        webView.reload();
                                        resetReportFlags();
                                    }
                                }
                            });
                    ++itemIdx;
                }
            } else {
                Logger.i("WiFiWebView", "!networkUrl, only refresh btn is visible");
                // Non-network pages offer only refresh, always at index 0.
                if ((menuFlags & 0x10) != 0) { // refresh
                    menu.addItem(0, MainWebPage.this.getResources().getString(R.string.wv_refresh),
                            MainWebPage.this.getResources().getDrawable(R.drawable.icon_freshen), false,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    menu.dismiss();
                                    if (webView != null) {
                                        webView.reload();
                                        resetReportFlags();
                                    }
                                }
                            });
                }
            }

        }

        /**
         * Picks a share title and a random description, captures a screenshot on the main looper,
         * then posts the share dialog with that bitmap. If capture fails or yields nothing, a
         * placeholder image is used.
         */
        private void captureAndShare2() {
            Logger.i("WiFiWebView", "[wv_share]captureAndShare()");
            if (webView != null) {

                String shareTitle;
                // pageTitle is preferred because it also holds titles set by script; the web
                // view's own title is the fallback.
                if (TextUtils.isEmpty(pageTitle)) {
                    shareTitle = webView.getTitle();
                } else {
                    shareTitle = pageTitle;
                }
                String shareUrl = webView.getUrl();

                // An empty title, or one that is itself a URL, is replaced by the default share
                // title. A title starting with a fixed prefix is replaced by a second default.
                if (TextUtils.isEmpty(shareTitle) || URLUtil.isNetworkUrl(shareTitle)) {
                    shareTitle = getResources().getString(R.string.feeds_share_dlg_default_title);
                } else {
                    if (!TextUtils.isEmpty(shareTitle) && shareTitle.startsWith("天天快报")) {
                        shareTitle = getResources().getString(R.string.feeds_share_dlg_default_replace_title);
                    }
                }
                if (null == shareTitle) {
                    shareTitle = "";
                }
                if (null == shareUrl) {
                    shareUrl = "";
                }
                final String ftitle = shareTitle;
                // Seeded with the current time, so the description alternates at random between
                // two default strings.
                final String fdesc = new Random(System.currentTimeMillis()).nextBoolean() ?
                        getResources().getString(R.string.feeds_share_dlg_default_desc) :
                        getResources().getString(R.string.feeds_share_dlg_default_desc2);
                final String fURL = shareUrl;

                // Posted to the main looper because drawing a view into a bitmap must happen on
                // the UI thread.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Bitmap curbmp = null;
                            try {
                                // Full-screen pages draw the whole decor view into a new ARGB_8888
                                // bitmap of its size. Otherwise the web view's drawing cache is
                                // copied, so later cache changes do not affect the shared image.
                                if (fullScreen) {
                                    View decorview = MainWebPage.this.getWindow().getDecorView();
                                    curbmp = Bitmap.createBitmap(decorview.getWidth(), decorview.getHeight(), Bitmap.Config.ARGB_8888);
                                    decorview.draw(new Canvas(curbmp));
                                } else {
                                    View view = webView;
                                    view.setDrawingCacheEnabled(true);
                                    view.buildDrawingCache();
                                    Bitmap tempCache = view.getDrawingCache();
                                    if (null != tempCache) {
                                        curbmp = tempCache.copy(Bitmap.Config.ARGB_8888, false);
                                        Logger.i("WiFiWebView", "[wv_share]bitmap w: " + curbmp.getWidth() + " h: " + curbmp.getHeight());
                                    }
                                }
                            } catch (Throwable e) {
                                Logger.e("WiFiWebView", "[wv_share]capture screen exception: " + e.getMessage(), e);
                            }

                            // Falls back to pic_empty so the dialog always gets a bitmap.
                            if (null == curbmp) {
                                curbmp = BitmapFactory.decodeResource(getResources(), R.drawable.pic_empty);
                            }

                            final Bitmap fcurbmp = curbmp;
                            final ShareHelper.Callback callback = new ShareHelper.Callback() {
                                @Override
                                public void onSuccess() {
                                    Logger.i("WiFiWebView", "[wv_share]share by user succ");
                                }

                                @Override
                                public void onError(int ret) {
                                    Logger.w("WiFiWebView", "[wv_share]share by user failed: " + ret);
                                }
                            };
                            // A second post shows the dialog after the capture work has finished.
                            // The picture URL is null, so only the bitmap is shared.
                            mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Logger.i("WiFiWebView","share ftitle="+ftitle);
                                    showShareDialog(true, ftitle, fdesc, fURL, null, fcurbmp, callback);
                                }
                            });
                        } catch (Exception e) {
                            Logger.f("WiFiWebView", "[wv_share]captureAndShare: ", e);
                        }
                    }
                });
            }
        }
    }

    /**
     * Called on every manual reload, so the milestones and reportBuilder start fresh for the new
     * attempt; timeline is kept.
     */
    private void resetReportFlags() {
        reportedLoaded = false;
        reportedError = false;
        reportedStart = false;
        reportedProgress = false;
        reportBuilder = new StringBuilder();
    }

    /**
     * Injects a script that plays the first video element on the page, or does nothing if no URL
     * is loaded. For URLs containing one particular host, and only while videos are not paused, it
     * injects a script instead that clicks a play button every 200 ms until the video fires
     * onplay. Errors are swallowed.
     */
    private void autoPlayVideoJs() {
        Logger.i("WiFiWebView", "load auto play video js...");
        try {
            if (null == webView) {
                return;
            }
            final String cUrl = webView.getUrl();
            if (TextUtils.isEmpty(cUrl)) {
                return;
            }
            // The try/catch inside the script makes a page without video do nothing instead of
            // throwing.
            String script = "(function(){try{var vs=document.getElementsByTagName('video')[0];if(!vs.playing){vs.play();}}catch(err){}})()";
            // The interval is cleared from the video's onplay handler, so the clicks stop once
            // playback begins.
            if (cUrl.contains("kuaishou.com") && !videoPaused) {
                Logger.i("WiFiWebView", "load auto play kuai shou video js...");
                script = "var playProcessId;function start2Play(){try{var a=document.getElementsByTagName('video')[0];a.loop='none';a.onplay=function(){self.clearInterval(playProcessId)};if(!a.playing){var b=document.getElementById('play_btn');b.click()}}catch(err){}}playProcessId=self.setInterval('start2Play()',200);";
            }
            // evaluateJavascript exists from API 19; older versions fall back to loading a
            // javascript: URL.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript("javascript: " + script, null);
            } else {
                webView.loadUrl("javascript: " + script);
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Pauses videos, then the first time only stops loading and quits the worker thread. Called
     * from back handling and onDestroy, so the webViewDestroyed guard turns a second call into
     * just the guarded pause.
     */
    private void destroyWebView() {
        pauseVideos();
        // pauseVideos runs before the guard, but its own videoPaused check keeps the script from
        // being injected twice.
        if (webViewDestroyed) {
            return;
        }
        Logger.i("WiFiWebView", "do destory webview....");
        webViewDestroyed = true;
        try {
            // Each step has its own try, so a failure to stop loading still lets the worker thread
            // quit.
            if (webView != null) {
                webView.stopLoading();
            }
        } catch (Exception e) {
            Logger.e("WiFiWebView", "onDestroy() destroy webview: " + e);
        }
        try {
            // Quitting ends the "webview-work" looper; workHandler can no longer run anything
            // after this.
            if (mHandlerThread != null) {
                mHandlerThread.quit();
            }
        } catch (Exception e) {
            Logger.e("WiFiWebView", "onDestroy() mHandlerThread.quit(): " + e);
        }
    }

    /**
     * Bridge share: hands the title, description, URL and file to the system share path with the
     * caller's callback.
     */
    @Override
    public void share(String title, String desc, String url, Bitmap imgBitmap, File file, ShareHelper.Callback callback) {
        shareHelper.shareWithSystem(title, desc, url, null, file, callback);
    }

    @Override
    public int getPreviewFlag() {
        return previewFlag;
    }

    /**
     * Treats an SSL error like a load error, but shows the overlay and error title and records the
     * milestone only if no finish milestone has been recorded yet in this load cycle. loadError is
     * set in every case, so later page titles are suppressed until the next page starts.
     */
    @Override
    public void onReceivedSslError() {
        mMainHandler.removeMessages(3);
        statsReporter.onSslError();
        loadError=true;
        // Once the page has reported loaded, the visible content is kept and only the event is
        // reported.
        if (!reportedLoaded) {
            if (failMsgLayout != null) {
                failMsgLayout.setVisibility(View.VISIBLE);
                loadingContainer.setVisibility(View.GONE);
            }
            if (failErrText != null) {
                if (!TextUtils.isEmpty(errorPageWording))
                    failErrText.setText(errorPageWording);
            }
            try {
                if (!titleLocked) {
                    if (!TextUtils.isEmpty(errorTitleWording)) {
                        setTitleText(errorTitleWording);
                    } else {
                        setTitleText(getResources().getString(R.string.wv_webpage_err));
                    }
                }
            } catch (Exception e) {
                Logger.e("WiFiWebView", "setTitleText exception: ", e);
            }
            if (!reportedError) {
                reportedError = true;
                if (!TextUtils.isEmpty(networkTag)) {
                    long t = System.currentTimeMillis();
                    reportBuilder.append(",").append("4-").append(String.valueOf(t));
                }
            }
        }
        EventStats.report("t_webview_loadsslerror");
    }

    /**
     * A StateListDrawable is used as is. Any other drawable shows plain in the normal state and on
     * top of the title-bar background shape when pressed or focused.
     */
    private void setRightTopDrawable(Drawable drawable) {

        // A state list already supplies its own pressed look, so it is not wrapped again.
        if (drawable instanceof StateListDrawable) {
            rightTopImageButton.setImageDrawable(drawable);
        } else {

            Drawable background = ContextUtils.getDrawable(this, R.drawable.wv_titlebar_bg_shape);
            LayerDrawable layer = new LayerDrawable(new Drawable[]{background, drawable});

            StateListDrawable states = buildStateDrawable(drawable, layer, layer);

            rightTopImageButton.setImageDrawable(states);
        }
    }

    /**
     * StateListDrawable uses the first state set that matches. The empty set matches every state,
     * so it must be added last or pressed and focused would never show.
     */
    private StateListDrawable buildStateDrawable(Drawable normal, Drawable pressed, Drawable focused) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        states.addState(new int[]{android.R.attr.state_focused}, focused);
        // The empty array is the catch-all normal state.
        states.addState(new int[]{}, normal);

        return states;
    }

    /**
     * Same wrapping as setRightTopDrawable, applied to the left-top return button.
     */
    private void setLeftTopDrawable(Drawable drawable) {
        if (drawable instanceof StateListDrawable) {
            leftTopReturn.setImageDrawable(drawable);
        } else {
            Drawable background = ContextUtils.getDrawable(this, R.drawable.wv_titlebar_bg_shape);
            LayerDrawable layer = new LayerDrawable(new Drawable[]{background, drawable});

            StateListDrawable states = buildStateDrawable(drawable, layer, layer);

            leftTopReturn.setImageDrawable(states);
        }
    }

    /**
     * Shows or hides the right-top button, changing visibility only when it differs.
     */
    private void setRightTopVisible(boolean visible) {
        if (visible) {
            if (rightTopImageButton.getVisibility() != View.VISIBLE) {
                rightTopImageButton.setVisibility(View.VISIBLE);
            }
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the title layout does not
            // shift when it is hidden.
            if (rightTopImageButton.getVisibility() != View.INVISIBLE) {
                rightTopImageButton.setVisibility(View.INVISIBLE);
            }
        }
    }

}
