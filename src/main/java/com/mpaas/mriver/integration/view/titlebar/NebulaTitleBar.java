/*
 * Drives the title bar of one mini-program or H5 page. The constructor builds an ITitleView, and
 * attachPage then reads the page's start params to set the title text or image, loading indicator,
 * touch penetration, background color, transparency mode and back/home buttons, and last queues
 * creation of the capsule option menu and popup menu on the main thread. The theme (LIGHT/DARK)
 * and alpha are shared state that applyTheme and calAlphaValue recompute from the bar color and
 * the scroll offset; in "auto" transparency a scroll callback feeds the accumulated dy back into
 * them. attachPage must run before any method that reads mPage. Menu events come back here through
 * IOptionMenuEventHandler to open the popup or exit the app.
 */
package com.mpaas.mriver.integration.view.titlebar;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;
import androidx.core.graphics.ColorUtils;

import com.alibaba.ariver.app.PageNode;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.app.api.EmbedType;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.tabbar.TabBar;
import com.alibaba.ariver.app.api.ui.titlebar.TitleBar;
import com.alibaba.ariver.engine.api.bridge.model.ScrollChangedCallback;
import com.alibaba.ariver.kernel.api.track.EventTracker;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.ImageUtil;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.common.utils.RVTraceUtils;
import com.alibaba.ariver.remotedebug.utils.RemoteDebugUtils;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSONArray;
import com.mpaas.mriver.base.util.H5ImageListener;
import com.mpaas.mriver.base.util.H5ImageUtil;
import com.mpaas.mriver.base.view.TitleBarTheme;
import com.mpaas.mriver.base.view.TitleViewSpecProvider;
import com.mpaas.mriver.base.view.menu.IOptionMenuEventHandler;
import com.mpaas.mriver.base.view.menu.IOptionMenuView;
import com.mpaas.mriver.base.view.menu.OptionMenuViewFactoryProxy;
import com.mpaas.mriver.base.view.title.ITitleView;
import com.mpaas.mriver.base.view.title.TitleViewFactoryProxy;
import com.mpaas.mriver.engine.MRRender;
import com.mpaas.mriver.integration.halfscreen.HalfscreenUtils;
import com.mpaas.mriver.integration.halfscreen.titlebar.HalfScreenTitleBarViewHolder;
import com.mpaas.mriver.integration.proxy.AppCloseInterceptProxy;
import com.mpaas.mriver.integration.utils.H5TinyAppUtils;
import com.mpaas.mriver.integration.view.ITinyMenuPopupWindow;
import com.mpaas.mriver.integration.view.menu.MROptionMenuView;
import com.mpaas.mriver.integration.view.menu.MRTinyMenuProxy;
import com.mpaas.mriver.integration.view.menu.TinyMenuPopupWindow;
import com.mpaas.mriver.integration.view.menu.TinyMenuViewModel;
import com.mpaas.mriver.nebula.api.webview.APWebView;

/**
 * A titlebar related to a page:
 * <p>
 * 1. TitleBar is a view with backbutton, title and optionmenu for the page.
 * 2. TitleBar observes the page render's scroll event.
 * 3. TitleBar: status, style and color are controlled by the start params bundle.
 * 4. TitleBar: backbtn is controlled by the related page state.
 */

@Keep
public class NebulaTitleBar implements TitleBar, IOptionMenuEventHandler {

    public static final String TAG = "MrAriverInt:NebulaTitleBar";
    public final ITitleView mTitleView;
    public final Context mContext;
    /**
     * Null until attachPage or resetPage runs; applyTheme, loadImageAsync, setupLeftControlRegion
     * and others dereference it without a check.
     */
    public Page mPage;

    /**
     * Alpha value(0-1) of the titlebar.
     * <p>
     * In condition "Math.abs(dy) >= mFinalMaxScrollHeight":
     * 1. mTitlebarAlpha = 0f; // set title transparent when scrollY<=0
     * 2. mTitlebarAlpha = 1f; // set title opaque when scrollY>0
     */
    public float mTitlebarAlpha;

    /**
     * Scale factor, using in computing titlebar alpha value
     * <p>
     * Computed as mFinalMaxScrollHeight / 255, at least 1
     */
    public int mFinalScale = 1;

    /**
     * Whether the title is transparent ("always" or "auto")
     */
    public boolean mTransparentTitle;

    /**
     * Scroll distance, using in computing titlebar alpha value
     * <p>
     * Computed by config str "scrollDistance"
     */
    public int mFinalMaxScrollHeight;
    /**
     * Whether title text will change with the transparent of titleBar
     */
    public boolean mScrollWithTitleText = false;
    /**
     * Whether the theme is kept fixed instead of following scroll and background color.
     */
    public boolean mPreventScrollTrans = false;
    public String mTitleText = null;
    /**
     * -1 is opaque white (0xFFFFFFFF); applyTheme lets the scroll offset pick the theme only while
     * the color is exactly this value.
     */
    public int mTitleBarColor = -1;
    public TitleBarTheme mCurrentTheme = TitleBarTheme.LIGHT;

    //是否允许switch titlebar的style.
    public boolean mAutoSwitchThemeEnabled = true;

    //cached dy for the view;
    public int mDelayDy;

    /**
     * Absolute scroll offset at which a white bar switches to the DARK theme, set to three
     * quarters of the scroll distance with integer math (255 gives 191). It stays 0 unless "auto"
     * transparency is configured, and any offset meets a threshold of 0.
     */
    public int mSwitchThemePoint;

    //Capsule view.
    public IOptionMenuView mOptionMenuView;
    /**
     * Opened by onPopMenuEvent; it stays null for non-tiny apps because initPopMenu returns early
     * for them.
     */
    public ITinyMenuPopupWindow mMenuPanel;

    /**
     * A view from the registered factory proxy wins; otherwise half-screen apps get their own
     * holder and all others get MRTitleView, so mTitleView is set on every path.
     */
    public NebulaTitleBar(Context context, App app) {
        mContext = context;
        ITitleView view = RVProxy.get(TitleViewFactoryProxy.class).createTitle(context, app);
        if (view == null) { // create default provider
            if (HalfscreenUtils.isHalfScreenApp(app)) { // 半屏小程序
                view = new HalfScreenTitleBarViewHolder(context);
            } else {
                view = new MRTitleView(context);
            }
        }

        mTitleView = view;
    }

    /**
     * When mPreventScrollTrans is set, this returns before pushing any theme to the views, so in
     * "always" mode the views keep whatever theme was applied earlier. When auto switching is off,
     * the stored mCurrentTheme is still re-applied to the title view and capsule.
     */
    private void applyTheme(boolean findDy) {
        if (mPreventScrollTrans) {
            return;
        }

        if (mAutoSwitchThemeEnabled) {
            // With the old-style config flag, the theme depends only on the luminance of the bar
            // color and ignores scrolling.
            if (RVProxy.get(RVConfigService.class).getConfigBoolean("mriver_use_old_style", false)) {
                // use old color standard
                if (!isOldLightStyle(mTitleBarColor)) {
                    mCurrentTheme = TitleBarTheme.DARK;
                } else {
                    mCurrentTheme = TitleBarTheme.LIGHT;
                }
            } else {
                // findDy is true only on the scroll-callback path, which uses the accumulated
                // mDelayDy; every other caller reads the render's live scrollY.
                int scrollHeight = findDy ? mDelayDy : mPage.getRender().getScrollY();

                // Only an opaque white bar follows the scroll; any other color is always given
                // LIGHT here.
                if (mTitleBarColor == -1) {
                    if (Math.abs(scrollHeight) >= mSwitchThemePoint) {
                        mCurrentTheme = TitleBarTheme.DARK;
                    } else {
                        mCurrentTheme = TitleBarTheme.LIGHT;
                    }
                } else {
                    mCurrentTheme = TitleBarTheme.LIGHT;
                }
            }
        }

        mTitleView.applyTheme(mCurrentTheme);
        if (null != mOptionMenuView) {
            mOptionMenuView.applyTheme(mCurrentTheme);
        }
    }

    /**
     * Compute the value of the view alpha.
     */
    private void calAlphaValue(int maxScrollHeight, int delta, boolean findDy) {
        // Reads mDelayDy when findDy is set and the render's current scrollY otherwise, matching
        // applyTheme's choice.
        int dy;
        if (findDy) {
            dy = mDelayDy;
        } else {
            dy = mPage.getRender().getScrollY();
        }

        // At or beyond ±maxScrollHeight the alpha snaps to 0 for dy <= 0 and to 1 above it. Inside
        // that range it uses integer division by delta and then divides by 255: a distance of 510
        // gives delta 2, so dy 100 yields 50/255 ≈ 0.196, and dy -100 yields the same because the
        // absolute value is taken.
        if (Math.abs(dy) >= maxScrollHeight) {
            if (dy <= 0) {
                mTitlebarAlpha = 0f;
            } else {
                mTitlebarAlpha = 1f;
            }
        } else {
            // linear relation between alpha and dy
            mTitlebarAlpha = Math.abs(dy / delta) / 255f;
        }
    }

    /**
     * The config value must be a JSON array of app ids. For example, '["a1","b2"]' with appId "b2"
     * returns true. An empty appId, a missing config, a parse failure or any exception (logged)
     * returns false.
     */
    private boolean getOnlineConfig(String configKey, String appId) {
        try {
            if (TextUtils.isEmpty(appId)) return false;

            String config = RVProxy.get(RVConfigService.class).getConfig(configKey, "");
            if (TextUtils.isEmpty(config)) return false;

            JSONArray configValue = JSONUtils.parseArray(config);
            if (configValue == null) return false;

            // The "all" wildcard counts only when it is the sole element; inside a longer array it
            // is compared like any other id.
            if (configValue.size() == 1 && configValue.contains("all")) // "all" matches every app
                return true;

            for (Object key : configValue) {
                if (key != null && appId.equals(key.toString()))
                    return true;
            }
        } catch (Exception e) {
            RVLogger.e(TAG, "getConfig " + configKey + " error. " + e);
        }
        return false;
    }

    /**
     * Must run after mPage is set, since both the option menu factory and the menu view model
     * receive the page.
     */
    private void initCapsuleAndPopMenu() {
        RVTraceUtils.traceBeginSection("MRV_createOptionMenu");
        mOptionMenuView = RVProxy.get(OptionMenuViewFactoryProxy.class).createOptionMenu(mContext, mPage);
        if (null == mOptionMenuView) {
            mOptionMenuView = new MROptionMenuView(mContext);
        }
        // The capsule is added to the title view, bound to the page and wired to this handler only
        // when the menu view agrees to show for this page; otherwise mOptionMenuView stays set but
        // is not attached.
        if (mOptionMenuView.showOptionMenu(mPage)) {
            mTitleView.addCapsuleButtonGroup(mOptionMenuView.getView());
            mOptionMenuView.setPage(mPage);
            mOptionMenuView.setEventHandler(this);
            mOptionMenuView.applyTheme(mCurrentTheme);
        }
        RVTraceUtils.traceEndSection("MRV_createOptionMenu");

        final String appId = mPage.getApp().getAppId();
        // The code checks the menu proxy for null, and a null window from the proxy also falls
        // back to the default TinyMenuPopupWindow, so mMenuPanel is non-null after this method for
        // tiny apps.
        MRTinyMenuProxy menuProxy = RVProxy.get(MRTinyMenuProxy.class, true);
        RVLogger.d(TAG, "MRTinyMenuProxy: " + menuProxy);
        if (menuProxy == null) {
            mMenuPanel = new TinyMenuPopupWindow(mContext, new TinyMenuViewModel(mContext, appId, mPage));
        } else {
            mMenuPanel = menuProxy.createTinyMenuPopupWindow(mContext, new TinyMenuViewModel(mContext, appId, mPage));
            if (mMenuPanel == null) {
                mMenuPanel = new TinyMenuPopupWindow(mContext, new TinyMenuViewModel(mContext, appId, mPage));
            }
        }
    }

    /**
     * Runs only for tiny apps. Menu creation goes through ExecutorUtils.runOnMain, and any
     * Throwable from it is caught and logged rather than thrown, so a menu failure leaves the
     * title bar without a capsule instead of failing the attach.
     */
    private void initPopMenu(final Page page) {
        if (!page.getApp().isTinyApp()) {
            return;
        }
        ExecutorUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                try {
                    initCapsuleAndPopMenu();
                } catch (Throwable t) {
                    RVLogger.w(TAG, "", t);
                }
            }
        }, 0);
    }

    /**
     * "light" maps to the DARK theme and "default" to LIGHT. Any other non-empty value leaves the
     * theme unchanged but still turns off auto switching. A titleBarColor key read later in
     * initTitleColor can still overwrite mCurrentTheme.
     */
    private void initTitleBarTheme(Bundle data) {
        // 如果设置了按钮主题，不自动切换主题
        String buttonColorTheme = BundleUtils.getString(data, "barButtonTheme");
        if(!TextUtils.isEmpty(buttonColorTheme)) {
            if (buttonColorTheme.equals("light")) {
                mCurrentTheme = TitleBarTheme.DARK;
            }
            if (buttonColorTheme.equals("default")) {
                mCurrentTheme = TitleBarTheme.LIGHT;
            }
            mAutoSwitchThemeEnabled = false;
        }
    }

    /**
     * Uses page.getRender() in "auto" mode, so it needs a page with a render. When
     * transparentTitle is present but empty, mTransparentTitle keeps its previous value.
     */
    private void initTitleColor(Bundle data, Page page) {
        //titleBar's transparent strategy.
        String transparentTitle = "none";
        if (data != null && data.containsKey("transparentTitle")) {
            transparentTitle = BundleUtils.getString(data, "transparentTitle");
            if (!TextUtils.isEmpty(transparentTitle)) {
                mTransparentTitle = TextUtils.equals("always", transparentTitle) || TextUtils.equals("auto", transparentTitle);
            }
        }

        int defaultTitleBarColor = TitleViewSpecProvider.getInstance().getLightSpec().getBackgroundColor();
        // OR-ing 0xFF000000 forces the color opaque; for example, 0x00FF0000 becomes 0xFFFF0000.
        int bundleTitleBarColor = 0xFF000000 | BundleUtils.getInt(data, "titleBarColor", defaultTitleBarColor);
        setTitleColor(bundleTitleBarColor);
        RVLogger.d(TAG, "attachPage, titleBarColor: " + bundleTitleBarColor + " transTitle " + mTransparentTitle);

        if (data != null && data.containsKey("titleBarColor")) {
            // This override is pushed to the views right away and ignores mAutoSwitchThemeEnabled.
            if (bundleTitleBarColor != -1) {
                //non-white background uses the light theme.
                mCurrentTheme = TitleBarTheme.LIGHT;
            } else {
                //white background uses the dark theme.
                mCurrentTheme = TitleBarTheme.DARK;
            }
            mTitleView.applyTheme(mCurrentTheme);
            if (null != mOptionMenuView) {
                mOptionMenuView.applyTheme(mCurrentTheme);
            }
        }

        // If transparency is on, the later opaque defaults (alpha 1, no text fade) are skipped by
        // the return below.
        if (mTransparentTitle) {
            if (TextUtils.equals(transparentTitle, "auto")) {
                // Defaults to 255, giving scale 1 and switch point 191. Any distance below 510
                // gives a scale of 0, which is clamped to 1 so calAlphaValue never divides by
                // zero.
                mFinalMaxScrollHeight = BundleUtils.getInt(data, "scrollDistance", 255);
                //deivide by 255 to get alpha increment.
                int scale = mFinalMaxScrollHeight / 255;
                mFinalScale = scale == 0 ? 1 : scale;
                //切换状态栏样式点默认大概3/4高度位置
                mSwitchThemePoint = mFinalMaxScrollHeight * 3 / 4;
                RVLogger.d(TAG, "transparentTitleBar finalMaxScrollHeight is " + mFinalMaxScrollHeight + ", switchThemePoint is " + mSwitchThemePoint);
                mPreventScrollTrans = false;
                //Calculate alpha value for scrollY.
                calAlphaValue(mFinalMaxScrollHeight, mFinalScale, false);
                applyTheme(false);
                // mDelayDy is seeded only after alpha and theme were computed from the live
                // scrollY, so the scroll callback continues from the same starting offset.
                mDelayDy = page.getRender().getScrollY();
                //titlebar文本跟着变化.
                String withText = BundleUtils.getString(data, "transparentTitleTextAuto");
                mScrollWithTitleText = "YES".equalsIgnoreCase(withText);
            } else {
                //always is transparent.
                mTitlebarAlpha = 0f;
                mScrollWithTitleText = false;
                mPreventScrollTrans = true; //不允许背景色以及文字颜色变化
            }
            //Register the trans style.
            transparentTitleBar(transparentTitle, data);
            // Returning here leaves the alpha set by the transparency branch in place.
            return;
        }
        // Non-transparent bars are fully opaque: 1f maps to 255 in setTitleAlpha.
        mTitlebarAlpha = 1f;
        setTitleAlpha();
        mScrollWithTitleText = false;
    }

    private void initTitleContent(Bundle data) {
        // default title image
        String titleImage = BundleUtils.getString(data, "titleImage");
        // A non-empty titleImage takes priority, and defaultTitle is then ignored.
        if (!TextUtils.isEmpty(titleImage)) {
            setTitle(null, null, titleImage, null, false);
            return;
        }

        // default title text
        String defaultTitle = BundleUtils.getString(data, "defaultTitle");
        if (!TextUtils.isEmpty(defaultTitle)) {
            setTitle(defaultTitle, null, null, null, false);
        }
    }

    /**
     * A missing key gives false, so the loading indicator is explicitly hidden on every attach.
     */
    private void initTitleLoading(Bundle data) {
        boolean showTitleLoading = BundleUtils.getBoolean(data, "showTitleLoading", false);
        showTitleLoading(showTitleLoading);
    }

    /**
     * Defaults to "NO"; only a case-insensitive "YES" turns penetration on.
     */
    private void initTitlePenetration(Bundle data) {
        String titlePenetrate = BundleUtils.getString(data, "titlePenetrate", "NO");
        mTitleView.setTitlePenetrate(titlePenetrate.equalsIgnoreCase("YES"));
    }

    /**
     * Applied on every attach regardless of start params.
     */
    private void initTitleStatusBar() {
        if (mTitleView != null) {
            RVLogger.d(TAG, "openTranslucentStatusBarSupport 1325400064");
            mTitleView.setStatusBarColor(1325400064);
        }
    }

    private boolean isLightStyle(int color) {
        return TitleViewSpecProvider.getInstance().getStyleCalculator().isLightStyle(color);
    }

    /**
     * Relative luminance runs from 0 for black to 1 for white; a white bar (1.0) counts as light
     * and black (0) does not, so in applyTheme black gives DARK.
     */
    private boolean isOldLightStyle(int color) {
        double BACK_BUTTON_THRESHOLD = 0.25;
        /* calculate the relative luminance of color */
        double luminance = ColorUtils.calculateLuminance(color);
        /* 0, black; 1, white */

        return luminance > BACK_BUTTON_THRESHOLD;
    }

    /**
     * Strings not starting with "http" are first tried as base64, and on success the listener is
     * called synchronously. If base64 decoding fails, or the string is an http URL, the image is
     * loaded through H5ImageUtil under the current app id, which needs mPage.
     */
    private void loadImageAsync(final String imgUrl, final H5ImageListener iImageListener) {
        if (!imgUrl.startsWith("http")) {
            Bitmap bitmap = ImageUtil.base64ToBitmap(imgUrl);
            if (bitmap != null) {
                RVLogger.d(TAG, "loadImageAsync from base64");
                iImageListener.onImage(bitmap);
                return;
            }
        }

        H5ImageUtil.loadImage(imgUrl, mPage.getApp().getAppId(), iImageListener);
    }

    /**
     * Converts 0–1 alpha to 0–255 with truncation; for example, 0.196 becomes 49.
     */
    private void setTitleAlpha() {
        mTitleView.setAlpha((int) (mTitlebarAlpha * 255), mScrollWithTitleText);
    }

    /**
     * Forces full opacity before storing, so mTitleBarColor can equal -1 only for white.
     */
    private void setTitleColor(int nbTitleColor) {
        mTitleBarColor = 0xff000000 | nbTitleColor;
        mTitleView.setBackgroundColor(mTitleBarColor);
    }

    /**
     * The stored text is what getTitle returns; it is not changed when an image title is set.
     */
    private void setTitleText(String titleText) {
        mTitleView.setTitle(titleText);
        mTitleText = titleText;
    }

    /**
     * Non-tiny apps always get a back button. In tiny apps the back button is hidden on the first
     * page, and the home button appears only on a first page that is not the home page.
     */
    private void setupLeftControlRegion() {
        //非小程序，就显示backbutton.
        boolean tinyapp = mPage.getApp().isTinyApp();
        if (!tinyapp) {
            showBackButton(true);
            return;
        }
        boolean first = H5TinyAppUtils.isFirstPage(mPage);
        boolean isFirstHome = H5TinyAppUtils.isHomePage(mPage);
        //To check whether need show back button.
        showBackButton(!first);
        //To check whether need show home button.
        mTitleView.showHomeButton(!isFirstHome && first);
    }

    /**
     * An empty mode does nothing at all. Every non-empty mode applies the current alpha, but only
     * "auto" registers a scroll listener.
     */
    private void transparentTitleBar(String transparentTitle, Bundle startParams) {
        if (TextUtils.isEmpty(transparentTitle)) {
            return;
        }
        setTitleAlpha();
        // register scroll observer
        if (TextUtils.equals(transparentTitle, "auto")) {
            mPage.getRender().setScrollChangedCallback(new ScrollChangedCallback() {
                @Override
                public void onScroll(int dx, int dy) {
                    // Scroll deltas are summed into mDelayDy. The alpha is then recomputed,
                    // applied, and finally the theme is switched, all from that running total
                    // rather than from the render.
                    mDelayDy += dy;
                    calAlphaValue(mFinalMaxScrollHeight, mFinalScale, true);
                    setTitleAlpha();
                    applyTheme(true);
                }
            });
        }
    }

    @Override
    public void attachPage(Page h5Page) {
        RVLogger.d(TAG, "setPage " + h5Page);
        Bundle startParams = h5Page.getStartParams();
        RVLogger.d(TAG, "startParams " + startParams);

        // mPage must be set before the init steps, because initTitleColor and transparentTitleBar
        // reach the render through it.
        mPage = h5Page;
        mTitleView.setPage(mPage);
        mTitleView.setTitleEventDispatcher(new TitleBarEventDispatcher(mPage));

        // Runs before initTitleColor so that an explicit titleBarColor can still override the
        // button theme.
        initTitleBarTheme(startParams);
        initTitleContent(startParams);
        initTitleLoading(startParams);
        initTitlePenetration(startParams);
        initTitleColor(startParams, h5Page);

        initTitleStatusBar();

        setupLeftControlRegion();

        // Re-derives the theme after color, scroll and button setup are all known.
        applyTheme(false);
        // Runs last so the capsule is themed with the final mCurrentTheme.
        initPopMenu(h5Page);
    }

    @Override
    public View getContent() {
        return mTitleView.getContentView();
    }

    @Override
    public void setDivider(View v) {
    }

    @Override
    public View getDivider() {
        return mTitleView.getDivider();
    }

    @Override
    public Bitmap getImgTitle() {
        return null;
    }

    @Override
    public String getSubTitle() {
        return "";
    }

    @Override
    public String getTitle() {
        return mTitleText;
    }

    /**
     * support get dynamic title color
     */
    @Override
    public int getTitleColor() {
        return mTitleBarColor;
    }

    public ITitleView getTitleView() {
        return mTitleView;
    }

    @Override
    public String getTransparentTitle() {
        // Returns an empty string whatever transparency mode attachPage configured.
        return "";
    }

    /**
     * Hide back home button of title bar
     */
    public void hideBackHome() {
        mTitleView.showHomeButton(false);
    }

    /**
     * Sets the option menu container to VISIBLE and tells the title view to hide the option menu.
     */
    public void hideTinyMenu() {
        final View optionMenuLayout = mTitleView.getOptionMenuContainer();
        if (optionMenuLayout != null) {
            optionMenuLayout.setVisibility(View.VISIBLE);
        }
        mTitleView.showOptionMenu(false);
    }

    /**
     * Whether the current page uses the preset pop menu.
     */
    public boolean needTinyPopMenu() {
        return needTinyPopMenu(mPage);
    }

    @Override
    public void onDestroy() {
        mTitleView.onRelease();
        // An open popup menu is dismissed as the view is released.
        if (mMenuPanel != null && mMenuPanel.isShowing()) {
            mMenuPanel.doDismissWithAnimation(false);
        }
    }

    //handle app exit event
    @Override
    public void onExitAppEvent() {
        // Steps run in order: the close tracker event, then ending any remote debug session, then
        // the intercept proxy, then moving to background, and only when none of these stop it, the
        // app exits.
        if (mPage == null) {
            return;
        }
        // tracker for CloseBtn
        EventTracker eventTracker = RVProxy.get(EventTracker.class);
        eventTracker.stub(mPage, "CloseBtn");
        // exit remote debug
        if (RemoteDebugUtils.isRemoteDebugConnected(mPage)) {
            RVLogger.d(TAG, "onCloseButtonClick...exitRemoteDebug");
            RemoteDebugUtils.exitRemoteDebug(mPage);
        }

        if (mPage != null) {
            AppCloseInterceptProxy appCloseInterceptProxy = RVProxy.get(AppCloseInterceptProxy.class);
            // A registered proxy that returns true cancels the exit completely.
            if (appCloseInterceptProxy != null && appCloseInterceptProxy.intercept(mContext, mPage)) {
                return;
            }

            AppContext appContext = mPage.getApp().getAppContext();
            if (appContext != null) {
                // When the app context moves to background instead, the app is not exited.
                boolean intercept = appContext.moveToBackground();
                if (intercept) {
                    return;
                }
            }

            mPage.getApp().exit();
        }
    }

    @Override
    public void onPopMenuEvent() {
        // Skipped while the menu is already shown, so repeated taps do not reopen it.
        if (null != mMenuPanel && !mMenuPanel.isShowMenu()) {
            mMenuPanel.showMenu(mContext);
        }
    }

    /**
     * Like attachPage, but only rebinds the page and the pop menu.
     */
    public void resetPage(Page h5Page) {
        // Title, color, theme and scroll settings from the earlier attach are left as they were;
        // only the page binding, event dispatcher and menus are rebuilt.
        RVLogger.d(TAG, "resetPage " + h5Page);
        Bundle startParams = h5Page.getStartParams();
        RVLogger.d(TAG, "startParams " + startParams);

        mPage = h5Page;
        mTitleView.setPage(mPage);
        mTitleView.setTitleEventDispatcher(new TitleBarEventDispatcher(mPage));
        initPopMenu(h5Page);
    }

    /**
     * The bitmap reaches the title view through the listener, which is called synchronously for
     * base64 input.
     */
    public void setOptionMenu(String imgUrl) {
        loadImageAsync(imgUrl, new H5ImageListener() {
            @Override
            public void onImage(Bitmap bitmap) {
                mTitleView.setOptionMenu(bitmap);
            }
        });
    }

    //设置图像标题.
    @Override
    public void setTitle(String title, String subTitle, String titleImage, final String contentDescription, boolean supportRefresh) {
        // An image is used only when no title text is given; otherwise the text wins, and it may
        // be null.
        if (!TextUtils.isEmpty(titleImage) && TextUtils.isEmpty(title)) {
            loadImageAsync(titleImage, new H5ImageListener() {
                @Override
                public void onImage(Bitmap bitmap) {
                    mTitleView.setTitleImage(bitmap, contentDescription);
                }
            });
            return;
        }
        setTitleText(title);
    }

    @Override
    public void setTitleColor(int titleColor, boolean bestMatchingColor, boolean update) {
        // bestMatchingColor selects opaque white, which lets scroll drive the theme in applyTheme.
        // The update flag is not read.
        if (bestMatchingColor) {
            // set 0xffffffff
            setTitleColor(-1);
        } else {
            // set titleColor
            setTitleColor(titleColor);
        }
        applyTheme(false);
    }

    @Override
    public void setTransparentTitle(String transparentTitle) {
    }

    /**
     * Show back button
     */
    @Override
    public void showBackButton(boolean show) {
        mTitleView.showBackButton(show);
    }

    @Override
    public void showOptionMenu(boolean show) {
        mTitleView.showOptionMenu(show);
    }

    public void showTinyMenu() {
        final View optionMenuLayout = mTitleView.getOptionMenuContainer();
        if (optionMenuLayout != null) {
            optionMenuLayout.setVisibility(View.GONE);
        }
        mTitleView.showOptionMenu(true);
    }

    /**
     * Show title loading view, for titleView's refresh.
     */
    @Override
    public void showTitleLoading(boolean show) {
        mTitleView.showTitleLoading(show);
    }

    /**
     * Acts only on FULL embed pages; a null or MINI embed page, or a missing mPage, leaves the
     * buttons unchanged.
     */
    public void updateEmbedWebViewBackBt(Page embedPage) {
        RVLogger.d(TAG, "embed page updateEmbedWebViewBackBt");
        if (mPage == null) {
            RVLogger.d(TAG, " mH5Page is null on updateEmbedWebViewBackBt");
            return;
        }
        if (embedPage != null && EmbedType.MINI == embedPage.getEmbedType()) {
            RVLogger.d(TAG, "mini embed webView not support updateEmbedWebViewBackBt");
            return;
        }
        if (embedPage != null && EmbedType.FULL == embedPage.getEmbedType()) {
            String appId = BundleUtils.getString(mPage.getStartParams(), "appId");
            App app = mPage.getApp();
            boolean hasNoTab = true;
            int alivePageCount = 0;
            boolean isTab = false;
            if (app != null) {
                alivePageCount = app.getAlivePageCount();
                TabBar tabBar = app.getAppContext() != null ? app.getAppContext().getTabBar() : null;
                isTab = tabBar != null && tabBar.isTabPage(mPage);
            }
            // This flag uses the same JSON-array app-id config format as getOnlineConfig; on a tab
            // page it forces the back button on.
            boolean showbackFlag = getOnlineConfig("ta_embed_webview_subtab_show_back", appId);
            //tab页面且配置开启时显示backbutton
            if (isTab && showbackFlag) {
                showBackButton(true);
                return;
            }
            //只有一个page或tab页面时 按webview能否后退更新backbutton
            if (alivePageCount == 1 || isTab) {
                // When there is a single alive page or the page is a tab, the back button follows
                // the embedded WebView's history. This requires a PageNode with an MRRender and a
                // non-null WebView; otherwise nothing changes.
                if (embedPage instanceof PageNode && embedPage.getRender() instanceof MRRender) {
                    MRRender mrRender = (MRRender) embedPage.getRender();
                    APWebView webView = mrRender.getWebView();
                    if (webView == null) {
                        return;
                    }
                    if (webView.canGoBack()) {
                        showBackButton(true);
                    } else {
                        showBackButton(false);
                        // The home button is re-shown only when it is already showing.
                        if (mTitleView != null && mTitleView.isShowHomeButton()) {
                            mTitleView.showHomeButton(hasNoTab);
                        }
                    }
                }
            }
        }
    }

    /**
     * An explicit "NO" in the start params wins. Otherwise only an app-model extend info of "YES"
     * enables the menu, and null start params or a missing AppModel give false.
     */
    private boolean needTinyPopMenu(Page h5Page) {
        if (h5Page != null) {
            Bundle startParams = h5Page.getStartParams();
            if (startParams != null) {
                String usePresetPopmenu = startParams.getString("usePresetPopmenu");
                if ("NO".equalsIgnoreCase(usePresetPopmenu)) {
                    //externally specifying no use preset
                    return false;
                }
                AppModel appModel = h5Page.getApp().getData(AppModel.class);
                if (appModel != null) {
                    return "YES".equalsIgnoreCase(
                            JSONUtils.getString(appModel.getExtendInfos(), "usePresetPopmenu"));
                }
            }
        }
        return false;
    }
}
