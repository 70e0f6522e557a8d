/*
 * Hosts a web page inside a Cordova activity with a customizable title bar. onCreate picks the
 * theme, inflates the layout and reads launch data, building it from the legacy url, title and
 * need_redirect extras when it is absent. It then calls init, whose super call builds the web view
 * through makeWebView and createViews, and finally calls load. makeWebView wires the config,
 * lifecycle listener, file chooser and player helper that back presses, activity results and
 * onDestroy rely on later. The container methods restyle the title bar and route its clicks into
 * window functions, while the inner listener applies a _crgtwv bit mask from each loaded URL.
 */
package com.telsalia.android.web.browser.container;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.graphics.drawable.DrawableCompat;

import com.telsalia.android.web.R;
import com.telsalia.android.web.browser.container.ui.IWebBrowserContainer;
import com.telsalia.android.web.browser.container.ui.RightButtonItem;
import com.telsalia.android.web.browser.internal.IWebBrowser;
import com.telsalia.android.web.browser.internal.InternalSingleton;
import com.telsalia.android.web.browser.internal.config.DefaultActivityPlayerHelper;
import com.telsalia.android.web.browser.internal.config.DefaultFileChooserHelper;
import com.telsalia.android.web.browser.internal.config.DefaultWebBrowserConfig;
import com.telsalia.android.web.browser.internal.config.IWebBrowserConfig;
import com.telsalia.android.web.browser.internal.dispatcher.IFileChooserHelper;
import com.telsalia.android.web.browser.internal.dispatcher.IPlayerHelper;
import com.telsalia.android.web.browser.internal.dispatcher.OnLifecycleListener;
import com.telsalia.android.web.browser.internal.util.AndroidFitUtil;
import com.telsalia.android.web.browser.internal.util.CordovaUtil;
import com.telsalia.android.web.browser.internal.util.LogUtil;
import com.telsalia.android.web.browser.internal.view.WebBrowserBox;
import com.telsalia.android.web.browser.module.ILaunchData;
import com.telsalia.android.web.browser.module.LaunchData;
import com.telsalia.android.web.browser.plugin.WebViewResourceHelper;
import com.telsalia.ilife.sp.KV;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.router.RouterPath;
import com.telsalia.uilib.utils.StatusBarUtil;
import com.telsalia.uilib.utils.UIUtil;
import com.telsalia.uilib.view.titlebar.CustomTitleBar;

import java.util.List;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;

/**
 * webview打开TA的界面
 */
@RouterPath(path = "common/webview")
public class WebBrowserActivity extends CordovaActivity implements IWebBrowserContainer, View.OnClickListener {

    // 右角按钮id列表，最多4个
    public static final int[] TITLE_BAR_RIGHT_BTN_ID = new int[]{
            R.id.crgt_web_icon_right_button1,
            R.id.crgt_web_icon_right_button2,
            R.id.crgt_web_icon_right_button3,
            R.id.crgt_web_icon_right_button4
    };
    public CustomTitleBar mCustomTitleBar;
    public ImageButton mBtnBack;
    /**
     * Set in makeWebView from the WebBrowserBox and null before that, which is why back handling
     * and load check it.
     */
    public IWebBrowser mWebBrowser;
    public WebBrowserLogic mWebBrowserLogic = new WebBrowserLogic();
    public ConstraintLayout mWebBrowserContainer;
    public ViewGroup mTitleBarPadding;
    public ILaunchData mLaunchData;
    /**
     * Created in makeWebView and registered into the config; setTitleBarStyle and onDestroy use
     * it, so they only work after the web view is built.
     */
    public OnActivityLifecycleListener mLifecycleListener;
    public IWebBrowserConfig mWebBrowserConfig;
    public IFileChooserHelper mFileChooserHelper;
    /**
     * The same DefaultActivityPlayerHelper that is given to the config; it is asked first on every
     * back press.
     */
    public IPlayerHelper.OnBackPressedListener mPlayerOnBackPressedListener;

    /**
     * 点击导航栏返回按钮事件
     */
    public int mBackClickEventType;
    /**
     * 点击导航栏返回按钮执行的js方法名
     */
    public String mBackCustomJsFuncName;
    /**
     * 是否更换导航栏返回按钮功能为全局点击返回键监听
     */
    public boolean mChangeBackButton;

    /**
     * Replaces Cordova's default, so the layout inflated in onCreate stays in place; the web view
     * only gets a fixed id and touch focus.
     */
    @Override
    public void createViews() {
        appView.getView().setId(R.id.crgt_web_browser);
        appView.getView().requestFocusFromTouch();
    }

    /**
     * Consumes both the down and the up event of the back key but acts only on the down, so one
     * press triggers one action. With mChangeBackButton set, the hardware key takes the same path
     * as the title bar back button.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (mChangeBackButton) {
                    onLeftButtonClicked();
                } else {
                    onBackButtonPressed();
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Skips finish once the activity is already destroyed.
     */
    @Override
    public void forceClose() {
        if (!isDestroyed()) {
            finish();
        }
    }

    /**
     * setRightBtn calls this before it adds a non-empty set of buttons.
     */
    @Override
    public void hideRightBtn() {
        mCustomTitleBar.removeAllRightViews();
    }

    /**
     * Must run after mLaunchData is set, because the title is read from it here and super.init
     * builds the web view through makeWebView, which passes it into the config. The default back
     * button gets the left_button1 id so that onClick recognises it.
     */
    @Override
    public void init() {
        mWebBrowserContainer = findViewById(R.id.web_browser_container);
        mTitleBarPadding = findViewById(R.id.titlebar_padding);
        StatusBarUtil.setActionBarPadding(this, mTitleBarPadding);
        mCustomTitleBar = findViewById(R.id.titlebar);
        // 导航栏返回键
        mBtnBack = mCustomTitleBar.addLeftImageButton(
                R.drawable.icon_left_back, R.id.crgt_web_icon_left_button1);
        mBtnBack.setOnClickListener(this);
        if (mLaunchData != null && !TextUtils.isEmpty(mLaunchData.getTitle())) {
            // 初始化设置导航栏标题
            mCustomTitleBar.setTitle(mLaunchData.getTitle());
        }
        // Called last so the title bar views exist before the web view and the lifecycle listener
        // that touches them are created.
        super.init();
    }

    /**
     * Builds the per-activity config from the module-wide config, the launch data and this
     * container, and attaches the listener and helpers before initWebBrowser runs.
     */
    @Override
    public CordovaWebView makeWebView() {
        DefaultWebBrowserConfig config = new DefaultWebBrowserConfig(
                InternalSingleton.getInstance().getWebBrowserModuleConfig(), mLaunchData, this);
        mLifecycleListener = new OnActivityLifecycleListener(this);
        config.addLifecycleListener(mLifecycleListener);
        mFileChooserHelper = new DefaultFileChooserHelper(this);
        config.setFileChooserHelper(mFileChooserHelper);
        DefaultActivityPlayerHelper activityPlayerHelper = new DefaultActivityPlayerHelper(this,
                mLifecycleListener);
        config.setPlayerHelper(activityPlayerHelper);
        // The player helper doubles as the back-press handler, so onBackButtonPressed can let a
        // full-screen video close first.
        mPlayerOnBackPressedListener = activityPlayerHelper;
        mWebBrowserConfig = config;
        WebBrowserBox browserWebBrowser = findViewById(R.id.web_browser_wrapper);
        browserWebBrowser.initWebBrowser(mWebBrowserConfig);
        browserWebBrowser.setVerticalScrollBarEnabled(true);
        browserWebBrowser.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebBrowser = browserWebBrowser.getWebBrowser();
        // 判断是否已同意隐私政策协议
        if (KV.INSTANCE.getBoolean("new_protocol_guide_agree", "", false)) {
            CRGTLog.e("合规", "已授权");
            WebViewResourceHelper.addChromeResourceIfNeeded(this);
        } else {
            CRGTLog.e("合规", "未授权");
        }
        // Cordova is handed the box's system web view engine rather than a new one.
        return new CordovaWebViewImpl(browserWebBrowser.getSystemWebViewEngine());
    }

    /**
     * Every result goes through Cordova's own handling first, then to the file chooser helper; the
     * null check covers results that arrive before makeWebView has run.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (mFileChooserHelper != null) {
            mFileChooserHelper.handleFileChooserResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Back order: a full-screen player gets the first chance, then the web history, and the
     * activity is finished only when no history is left.
     */
    @Override
    public void onBackButtonPressed() {
        // 处理视频全屏退出事件
        if (mPlayerOnBackPressedListener.onBackPressed()) {
            return;
        }
        if (mWebBrowser != null && mWebBrowser.canGoBack()) {
            // 退出h5页面
            mWebBrowser.goBack();
        } else {
            // webview中无法再goBack，退出页面
            finish();
        }
    }

    /**
     * Both left ids, the default icon and any custom icon or text, share one click path; right
     * buttons get their own listeners from addRightButton.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.crgt_web_icon_left_button1
                || v.getId() == R.id.crgt_web_icon_left_button2) {
            onLeftButtonClicked();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // 透明主题
        if (intent.getBooleanExtra("translucent", false)) {
            // The theme is applied after super.onCreate but before setContentView, so the inflated
            // layout picks it up; a failure is only logged and the default theme stays.
            try {
                setTheme(R.style.crgt_web_translucent_theme);
            } catch (Exception e) {
                CRGTLog.printErrStackTrace("WebBrowserActivity", e);
            }
        }

        AndroidFitUtil.assistActivity(findViewById(android.R.id.content));
        StatusBarUtil.initWindow(this);
        setContentView(R.layout.crgt_web_acitivity_web_browser);

        // 获取启动数据
        mLaunchData = (ILaunchData) intent.getSerializableExtra("launchData");

        // 兼容旧参数
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        boolean needRedirect = intent.getBooleanExtra("need_redirect", false);
        if (mLaunchData == null) {
            // 如果没有启动数据，使用旧参数
            LaunchData launchData = new LaunchData();
            launchData.setUrl(url);
            launchData.setTitle(title);
            launchData.setNeedRedirect(needRedirect);
            mLaunchData = launchData;
        }

        // init comes before load because the web view and the title bar must exist before a URL is
        // loaded.
        init();

        load();
    }

    /**
     * The config holds the listener added in makeWebView, and it is removed here before Cordova's
     * teardown.
     */
    @Override
    public void onDestroy() {
        mWebBrowserConfig.removeLifecycleListener(mLifecycleListener);
        super.onDestroy();
    }

    /**
     * Type 1 closes the page at once. Type 2 calls a page function, so the name onGoBack gives
     * window.onGoBack(). Any other value, including the default 0, falls back to normal back
     * handling.
     */
    @Override
    public void onLeftButtonClicked() {
        switch (mBackClickEventType) {
            case 1:
                finish();
                break;
            case 2:
                if (mWebBrowser != null) {
                    mWebBrowser.loadJavaScript("window." + mBackCustomJsFuncName + "()");
                }
                break;
            default:
                onBackButtonPressed();
        }
    }

    @Override
    public void setLeftButtonAction(
            int backClickEventType,
            String backCustomJsFuncName,
            boolean changeBackButton,
            String leftText,
            String leftTextColor,
            String leftIcon
    ) {
        // Stored before the early return, so a call with no icon or text still changes what the
        // back button does and, with changeBackButton, what the hardware back key does.
        mBackClickEventType = backClickEventType;
        mBackCustomJsFuncName = backCustomJsFuncName;
        mChangeBackButton = changeBackButton;

        // Views are left untouched when neither icon nor text is given; otherwise the default back
        // icon is removed first and replaced by the ids that onClick listens for.
        if (TextUtils.isEmpty(leftIcon) && TextUtils.isEmpty(leftText)) {
            return;
        }

        // 先清除默认左角图标
        mCustomTitleBar.removeAllLeftViews();

        if (!TextUtils.isEmpty(leftIcon)) {
            // 用户设置了左角图标
            mCustomTitleBar.addLeftImageButton(
                    CordovaUtil.stringToBitmap(leftIcon), R.id.crgt_web_icon_left_button1)
                    .setOnClickListener(this);
        }

        // The text uses size 14 and keeps the bar's default color when leftTextColor is empty; the
        // icon above is a string that CordovaUtil turns into a bitmap.
        if (!TextUtils.isEmpty(leftText)) {
            // 用户设置了左角文字
            mCustomTitleBar.addLeftTextButton(leftText, R.id.crgt_web_icon_left_button2,
                    TextUtils.isEmpty(leftTextColor)
                            ? null : ColorStateList.valueOf(parseColor(leftTextColor)), 14)
                    .setOnClickListener(this);
        }
    }

    /**
     * An empty list returns without clearing, so the existing right buttons stay. Each item takes
     * two id slots, icon at 2i and title at 2i+1: item 0 maps to button1 and button2, item 1 to
     * button3 and button4, and from item 2 on the slot number itself is used as the id.
     */
    @Override
    public void setRightBtn(List<RightButtonItem> rightBtns, String jsFuncName) {
        if (!rightBtns.isEmpty()) {
            // 先清除默认右角图标
            hideRightBtn();
        }

        for (int i = 0; i < rightBtns.size(); i++) {
            // 右角按钮逐个添加
            RightButtonItem btnItem = rightBtns.get(i);
            // 添加右角按钮图标
            if (!TextUtils.isEmpty(btnItem.getIcon())) {
                int id = i * 2;
                if (id < TITLE_BAR_RIGHT_BTN_ID.length) {
                    id = TITLE_BAR_RIGHT_BTN_ID[id];
                }
                addRightButton(mCustomTitleBar.addRightImageButton(
                        CordovaUtil.stringToBitmap(btnItem.getIcon()), id), i, jsFuncName);
            }
            // 添加右角按钮文字
            if (!TextUtils.isEmpty(btnItem.getTitle())) {
                int id = i * 2 + 1;
                if (id < TITLE_BAR_RIGHT_BTN_ID.length) {
                    id = TITLE_BAR_RIGHT_BTN_ID[id];
                }
                // Icon and title of one item both carry tag i, so either click sends the same
                // index; jsFuncName onMenu with item 1 gives window.onMenu({index:1}).
                addRightButton(TextUtils.isEmpty(btnItem.getColor())
                                ? mCustomTitleBar.addRightTextButton(btnItem.getTitle(), id)
                                : mCustomTitleBar.addRightTextButton(btnItem.getTitle(), id,
                                ColorStateList.valueOf(parseColor(btnItem.getColor())), 14),
                        i, jsFuncName);
            }
        }
    }

    @Override
    public void setTitle(String title, String color) {
        // The title is always replaced, and the color changes only when one is given, through
        // parseColor so the #rgb short form works.
        mCustomTitleBar.setTitle(title);
        // 设置导航栏标题颜色
        if (!TextUtils.isEmpty(color)) {
            mCustomTitleBar.setTitleTextColor(parseColor(color));
        }
    }

    @Override
    public void setTitleBarStyle(String bgColor, String titleColor) {
        // "-1" makes the bar transparent with the page extending under it. Any other value first
        // puts the page below a white bar, and a non-empty bgColor then overrides that white. Both
        // branches need mLifecycleListener, which exists only after makeWebView.
        if ("-1".equals(bgColor)) {
            // 透传控制
            mLifecycleListener.contentToTitleBar();
        } else {
            mLifecycleListener.contentBelowTitleBar();
            // 设置导航栏背景颜色
            if (!TextUtils.isEmpty(bgColor)) {
                mCustomTitleBar.setBackgroundColor(parseColor(bgColor));
            }
        }
        // Applied in either branch, after any color that contentToTitleBar or contentBelowTitleBar
        // has set.
        if (!TextUtils.isEmpty(titleColor)) {
            // 设置导航栏标题颜色
            mCustomTitleBar.setTitleTextColor(parseColor(titleColor));
        }
    }

    /**
     * The tag carries the item index that is read back on click; a null view returned by the title
     * bar is skipped.
     */
    private void addRightButton(View btn, int tag, String jsFuncName) {
        if (btn != null) {
            btn.setTag(tag);
            btn.setOnClickListener(v -> {
                Integer index = (Integer) v.getTag();
                if (index != null) {
                    mWebBrowser.loadJavaScript("window." + jsFuncName + "({index:" + index + "})");
                }
            });
        }
    }

    /**
     * The final URL comes from WebBrowserLogic.makeUrl, and an empty result loads nothing.
     * Non-empty post data switches to a POST of its bytes in the platform default charset, and
     * only that path sets the dark status bar theme; otherwise Cordova's loadUrl is used.
     */
    private void load() {
        if (mLaunchData != null) {
            String url = mWebBrowserLogic.makeUrl(mLaunchData);
            LogUtil.d("start load\t" + url);
            if (!TextUtils.isEmpty(url)) {
                if (mWebBrowser != null && !TextUtils.isEmpty(mLaunchData.getPostData())) {
                    mWebBrowser.postUrl(url, mLaunchData.getPostData().getBytes());
                    StatusBarUtil.setStatusBarDarkTheme(this, true);
                } else {
                    loadUrl(url);
                }
            }
        }
    }

    /**
     * Callers pass only non-empty strings, since charAt(0) needs at least one character. A
     * three-digit #rgb value has each digit doubled, so #1a2 becomes #11aa22. Everything else goes
     * to Color.parseColor unchanged, which throws IllegalArgumentException for strings it does not
     * recognise.
     */
    private int parseColor(String color) {
        // 支持#fff格式颜色
        if (color.charAt(0) == '#' && color.length() == 4) {
            char[] ch = color.substring(1).toCharArray();
            color = "#" + ch[0] + ch[0] + ch[1] + ch[1] + ch[2] + ch[2];
        }
        return Color.parseColor(color);
    }

    /**
     * Receives page events from the config it is registered with and drives the title bar and
     * layout changes; most callbacks are empty. It is also handed to DefaultActivityPlayerHelper,
     * and fullscreen and quitFullscreen are public.
     */
    public class OnActivityLifecycleListener implements OnLifecycleListener {

        /**
         * Bits of the _crgtwv query value, read as a decimal integer: _crgtwv=272 is 0x100 plus
         * 0x10, a fading bar in portrait. Bits 0x002 and 0x040 are never checked.
         */
        public static final int MASK_NO_TITLE_BAR = 0x001;
        public static final int MASK_CONTENT_TO_STATUS_BAR = 0x004;
        public static final int MASK_CONTENT_TO_TITLE_BAR = 0x008;
        public static final int MASK_PORTRAIT = 0x10;
        public static final int MASK_LANDSCAPE = 0x20;
        public static final int MASK_HIDE_TITLE = 0x80;
        public static final int MASK_CONTENT_TO_STATUS_BAR_WITH_FADE = 0x100;

        public Activity mActivity;

        public OnActivityLifecycleListener(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void onStart(String url) {

        }

        @Override
        public void onPause(IWebBrowser webBrowser) {

        }

        @Override
        public void onResume(IWebBrowser webBrowser) {

        }

        @Override
        public void onDestroy(IWebBrowser webBrowser) {

        }

        @Override
        public boolean onShouldOverrideUrlLoading(WebView webView, String url) {
            return false;
        }

        /**
         * Reapplies the title bar flags from the URL on every load, so each page sets its own bar
         * state.
         */
        @Override
        public void onLoad(String url) {
            initTitleBarByUrl(url);
        }

        @Override
        public void onProgressChanged(int newProgress) {

        }

        @Override
        public void onPageTitleChanged(String url, String title) {
            // Titles contained in the URL are ignored; otherwise a non-empty launch title wins
            // over the page's own title.
            if (url != null && !url.contains(title)) {
                if (mLaunchData != null && !TextUtils.isEmpty(mLaunchData.getTitle())) {
                    // 优先使用启动参数中的title
                    mCustomTitleBar.setTitle(mLaunchData.getTitle());
                } else if (!TextUtils.isEmpty(title)) {
                    mCustomTitleBar.setTitle(title);
                }
            }
        }

        @Override
        public void onError(String errCode, String url, String failingUrl) {

        }

        @Override
        public void onBack() {

        }

        @Override
        public void onFinish(String url) {

        }

        /**
         * Returns early when views are missing, the URL is empty or the URI is not hierarchical,
         * such as mailto:, where reading a query parameter would throw. An unparsable value is
         * logged and treated as mask 0.
         */
        private void initTitleBarByUrl(String url) {
            if (mWebBrowser == null || mCustomTitleBar == null
                    || mTitleBarPadding == null || TextUtils.isEmpty(url)) {
                return;
            }
            Uri uri = Uri.parse(url);
            if (!uri.isHierarchical()) {
                return;
            }
            // 解析webview标记
            String crgtwv = uri.getQueryParameter("_crgtwv");
            int mask = 0;
            if (!TextUtils.isEmpty(crgtwv)) {
                try {
                    mask = Integer.parseInt(crgtwv);
                } catch (Exception e) {
                    LogUtil.e(e);
                }
            }
            // Each load starts from a dark foreground and an opaque white bar, so a fade or
            // transparent state from the previous page does not carry over; orientation and the
            // wrapper's top constraint are not reset here.
            setTitleBarForegroundTheme(true);
            setTitleBarBackgroundAlpha(1);
            if ((mask & MASK_NO_TITLE_BAR) == MASK_NO_TITLE_BAR) {
                // 隐藏CustomTitleBar
                mCustomTitleBar.setVisibility(View.GONE);
            } else {
                mCustomTitleBar.setVisibility(View.VISIBLE);
            }
            if ((mask & MASK_CONTENT_TO_STATUS_BAR) == MASK_CONTENT_TO_STATUS_BAR) {
                // 内容延伸到状态栏
                contentToStatusBar();
            }
            // Checked after the status bar bit, so with both set (12) the wrapper ends up below
            // the padding view while keeping the light foreground that contentToStatusBar set.
            if ((mask & MASK_CONTENT_TO_TITLE_BAR) == MASK_CONTENT_TO_TITLE_BAR) {
                // 内容延伸到titleBar
                contentToTitleBar();
            }
            // Portrait wins when both orientation bits are set; with neither, the current
            // orientation is left as it is.
            if ((mask & MASK_PORTRAIT) == MASK_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if ((mask & MASK_LANDSCAPE) == MASK_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            if ((mask & MASK_HIDE_TITLE) == MASK_HIDE_TITLE) {
                mCustomTitleBar.setTitleTextColor(Color.TRANSPARENT);
            }
            if ((mask & MASK_CONTENT_TO_STATUS_BAR_WITH_FADE) == MASK_CONTENT_TO_STATUS_BAR_WITH_FADE) {
                // 内容延伸到状态栏，滚动时渐渐显示
                contentToStatusBar();
                float titlebarHeight = UIUtil.getAttrDimens(mActivity, R.attr.titlebar_height, 0);
                // The offset is scroll over bar height, capped at 1, and the 0f forces float
                // division. With a 48px bar, scrollY 24 gives 0.5 and the bar stays transparent;
                // 48 or more turns it white with dark text, since the alpha setter switches only
                // at 1.
                mWebBrowser.setOnScrollChangedListener(
                        (scrollX, scrollY, oldScrollX, oldScrollY) -> {
                            // 滚动距离达到标题栏高度时完全不透明
                            float offset = Math.min(scrollY / (0f + titlebarHeight), 1);
                            setTitleBarForegroundTheme(offset >= 1);
                            setTitleBarBackgroundAlpha(offset);
                        });
            } else {
                // A no-op listener replaces any fade listener left from a previous page.
                mWebBrowser.setOnScrollChangedListener(
                        (scrollX, scrollY, oldScrollX, oldScrollY) -> {
                        });
            }
        }

        /**
         * Used by setTitleBarStyle for any value but -1, and forces the bar to white.
         */
        private void contentBelowTitleBar() {
            // 内容限制在标题栏下侧
            browserContainerTopTo(R.id.titlebar, ConstraintSet.BOTTOM);
            mCustomTitleBar.setBackgroundColor(Color.WHITE);
        }

        /**
         * Keeps the bar in the layout but transparent, with the page's top at the bottom of the
         * padding view.
         */
        private void contentToTitleBar() {
            // 内容延伸到标题栏下侧，即：透明顶部titleBar，内容延伸到导航栏下侧
            browserContainerTopTo(R.id.titlebar_padding, ConstraintSet.BOTTOM);
            mCustomTitleBar.setBackgroundColor(Color.TRANSPARENT);
        }

        /**
         * The page's top goes to the container's top, under both the padding view and the bar,
         * which turn transparent with a white foreground.
         */
        private void contentToStatusBar() {
            browserContainerTopTo(ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            setTitleBarForegroundTheme(false);
            setTitleBarBackgroundAlpha(0);
        }

        /**
         * Clones the constraints from the layout resource on each call, so only the wrapper's top
         * differs from the XML and an earlier top change is dropped rather than stacked.
         */
        private void browserContainerTopTo(int topToId, int edge) {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(mActivity, R.layout.crgt_web_acitivity_web_browser);
            constraintSet.connect(R.id.web_browser_wrapper, ConstraintSet.TOP, topToId, edge);
            constraintSet.applyTo(mWebBrowserContainer);
        }

        /**
         * true gives a black title and back icon, false gives white, and the same flag goes to
         * StatusBarUtil. The tint is set on mBtnBack's drawable, the default back button created
         * in init.
         */
        private void setTitleBarForegroundTheme(boolean enable) {
            StatusBarUtil.setStatusBarDarkTheme(mActivity, enable);
            mCustomTitleBar.setTitleTextColor(enable ? Color.BLACK : Color.WHITE);
            Drawable drawable = mBtnBack.getDrawable();
            DrawableCompat.setTint(drawable, enable ? Color.BLACK : Color.WHITE);
            mBtnBack.setImageDrawable(drawable);
        }

        /**
         * Two states only: 1 or more makes the bar and padding white, and anything below, such as
         * 0.99, makes them fully transparent.
         */
        private void setTitleBarBackgroundAlpha(float percent) {
            if (percent >= 1) {
                mCustomTitleBar.setBackgroundColor(Color.WHITE);
                mTitleBarPadding.setBackgroundColor(Color.WHITE);
            } else {
                mCustomTitleBar.setBackgroundColor(Color.TRANSPARENT);
                mTitleBarPadding.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        /**
         * Unlike contentToStatusBar, this hides the bar and padding instead of making them
         * transparent; quitFullscreen restores the below-bar layout and visibility but not the
         * bar's background color.
         */
        public void fullscreen() {
            browserContainerTopTo(ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            mCustomTitleBar.setVisibility(View.GONE);
            mTitleBarPadding.setVisibility(View.GONE);
        }

        public void quitFullscreen() {
            browserContainerTopTo(R.id.titlebar, ConstraintSet.BOTTOM);
            mCustomTitleBar.setVisibility(View.VISIBLE);
            mTitleBarPadding.setVisibility(View.VISIBLE);
        }
    }
}
