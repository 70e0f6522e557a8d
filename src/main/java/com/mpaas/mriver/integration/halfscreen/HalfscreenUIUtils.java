/*
 * Static helpers that lay out and drive a half-screen container built on a SlidingUpPanelLayout,
 * plus a few fragment, title and config lookups. handleSlideStatus is the entry point: it finds
 * the title, wrapper, rounded container and panel views, picks a setup from the integer
 * half-screen mode stored on the App (0, 1 or 3), and then sends an open broadcast. Each setup
 * registers panel listeners whose callbacks resize or pad the wrapper, toggle the title and
 * rounded corners, rewrite the App's mode, and finish the activity and broadcast a close when the
 * panel collapses. The geometry helpers all derive from the "halfscreenHeight" start parameter,
 * read as a percentage of screen height plus status bar height, together with a fixed 40dp title
 * strip. The App's "addFirstFragmentLifeCycle" flag is shared by the live and first-screen paths,
 * so at most one lifecycle listener is attached to the first fragment.
 */
package com.mpaas.mriver.integration.halfscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.ariver.app.BaseAppContext;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.StatusBarUtils;
import com.alibaba.ariver.app.api.ui.fragment.IFragmentManager;
import com.alibaba.ariver.app.api.ui.fragment.RVFragment;
import com.alibaba.ariver.app.api.ui.titlebar.TitleBar;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.DimensionUtil;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alipay.mobile.antui.basic.AUTextView;
import com.mpaas.mriver.base.util.MREngineUtils;
import com.mpaas.mriver.base.view.title.ITitleView;
import com.mpaas.mriver.integration.ResourceIds;
import com.mpaas.mriver.integration.api.HalfScreenNavUtils;
import com.mpaas.mriver.integration.config.ConfigUtils;
import com.mpaas.mriver.integration.halfscreen.slideuppanel.SlidingUpPanelLayout;
import com.mpaas.mriver.integration.halfscreen.slideuppanel.SlidingUpPanelLayout.PanelSlideListener;
import com.mpaas.mriver.integration.halfscreen.slideuppanel.SlidingUpPanelLayout.PanelState;
import com.mpaas.mriver.integration.halfscreen.slideuppanel.SpecialTouchCallback;
import com.mpaas.mriver.integration.halfscreen.titlebar.RoundedRelativeLayout;
import com.mpaas.mriver.integration.view.titlebar.MRTitleView;
import com.mpaas.mriver.integration.view.titlebar.NebulaTitleBar;

import java.util.Set;

/**
 * All members are static and the class keeps no state of its own; mutable state lives on the App
 * (the half-screen mode and boolean flags) and on the views passed in.
 */
@Keep
public final class HalfscreenUIUtils {

    /**
     * Callback used to close the host activity when the panel reaches COLLAPSED; every caller
     * checks it for null and skips the finish if none was given, but still sends the close
     * broadcast.
     */
    public interface FinishActivityDirectly {
        void finish(Activity context);
    }

    /**
     * 通过id找到指定的View
     */
    public static <T extends View> T findViewById(Activity activity, ViewGroup parent, int id) {
        // The parent container takes precedence, and the activity is searched only when parent is
        // null, so activity must be non-null in that case.
        return parent != null ? parent.findViewById(id) : activity.findViewById(id);
    }

    /**
     * 获取页面的栈的第一个Fragment
     */
    public static RVFragment getFirstFragment(App app) {
        // Walks App to AppContext to fragment manager and returns null at any missing link; the
        // context is cast to BaseAppContext, so any other AppContext implementation throws
        // ClassCastException here.
        if (app != null) {
            AppContext appContext = app.getAppContext();
            if (appContext != null) {
                IFragmentManager fragmentManager = ((BaseAppContext) appContext).getFragmentManager();
                if (fragmentManager != null) {
                    return fragmentManager.getFirstFragment();
                }
            }
        }
        return null;
    }

    /**
     * 获取应用所有打开的Fragment
     */
    public static Set<RVFragment> getFragments(App app) {
        // Same null-tolerant chain as getFirstFragment; a null result means no fragment manager
        // was reachable, not that it holds no fragments.
        if (app != null) {
            AppContext appContext = app.getAppContext();
            if (appContext != null) {
                IFragmentManager fragmentManager = ((BaseAppContext) appContext).getFragmentManager();
                if (fragmentManager != null) {
                    return fragmentManager.getFragments();
                }
            }
        }
        return null;
    }

    /**
     * 获取滚动锚点
     */
    public static float getHalfScreenAnchor(Context context, Bundle startParams) {
        // Anchor is the fraction of the full height (screen plus status bar) covered by the
        // half-screen content plus the 40dp title strip. Example: screen 2000px, status bar 80px,
        // so full height 2080; ratio 0.7 gives 1456, plus 40dp = 120px at density 3 gives 1576,
        // and 1576 / 2080 is about 0.758.
        float halfScreenOffsetRatio = getHalfScreenOffsetRatio(startParams);
        float screenHeight = 1.0f * (getScreenHeight(context) + StatusBarUtils.getStatusBarHeight(context));
        float anchorPoint = ((halfScreenOffsetRatio * screenHeight) + DimensionUtil.dip2px(context, 40)) / screenHeight;
        // Rounds to two decimals: 0.758 times 100 is 75.8, Math.round gives 76, and the anchor
        // becomes 0.76.
        return ((float) Math.round(anchorPoint * 100)) / 100.0f;
    }

    /**
     * 获取半屏顶部resume时的margin
     */
    public static int getHalfScreenMarginY(Context context, Bundle startParams) {
        // Top margin that leaves exactly the anchor's height below it. With the numbers above,
        // 2080 × 0.3 = 624, minus 120px for the title strip gives 504, and 504 + 1576 = 2080.
        float halfScreenOffsetRatio = getHalfScreenOffsetRatio(startParams);
        return (int) (1.0f * (getScreenHeight(context) + StatusBarUtils.getStatusBarHeight(context))
                * (1 - halfScreenOffsetRatio)) - DimensionUtil.dip2px(context, 40);
    }

    /**
     * 获取半屏高度到屏幕顶部的比例
     */
    public static float getHalfScreenOffsetRatio(Bundle startParams) {
        // The parameter is a percentage; when it is missing, the HALFSCREEN_HEIGHT_DEFAULT height
        // is used.
        final int height = BundleUtils.getInt(startParams, "halfscreenHeight",
                HalfScreenNavUtils.HALFSCREEN_HEIGHT_DEFAULT.getHeight());
        // Values outside 0..100 fall back to the default, so 150 or -5 both become the default,
        // while 0 and 100 are kept as given.
        final int offset = (height > 100 || height < 0) ?
                HalfScreenNavUtils.HALFSCREEN_HEIGHT_DEFAULT.getHeight() : height;
        return 1.0f * offset / 100;
    }

    /**
     * 获取半屏顶部到屏幕顶部的偏移量
     */
    public static int getHalfScreenOffsetY(Context context, Bundle startParams) {
        // Same top offset as getHalfScreenMarginY without subtracting the title strip; for ratio
        // 0.7 on a 2080px full height this is 624.
        return (int) (1.0f * (getScreenHeight(context) + StatusBarUtils.getStatusBarHeight(context))
                * (1 - getHalfScreenOffsetRatio(startParams)));
    }


    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        // Returns the pixel height from the default display's metrics; callers add the status bar
        // height themselves to get the full height used by the ratios.
        Display disp = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        disp.getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 获取应用当前正在显示的 Fragment
     */
    public static RVFragment getTopFragment(App app) {
        // Same null-tolerant chain as getFirstFragment, returning the manager's top fragment.
        if (app != null) {
            AppContext appContext = app.getAppContext();
            if (appContext != null) {
                IFragmentManager fragmentManager = ((BaseAppContext) appContext).getFragmentManager();
                if (fragmentManager != null) {
                    return fragmentManager.getTopFragment();
                }
            }
        }
        return null;
    }

    /*****************************上滑、半屏模式处理 start****************************/
    public static void handleSlideStatus(Activity activity, ViewGroup parent, App app, FinishActivityDirectly finishActivityDirectly) {
        // A null App ends the call before anything is set up, and no open broadcast is sent.
        if (app == null) {
            return;
        }

        final View mainTitle = findViewById(activity, parent, ResourceIds.id.halfscreen_main_title);
        View androidWrapperView = findViewById(activity, parent, ResourceIds.id.nebulax_wrapper_view);
        RoundedRelativeLayout fragmentContainer = findViewById(activity, parent, ResourceIds.id.fragment_container);
        SlidingUpPanelLayout slidingUpPanelLayout = findViewById(activity, parent, ResourceIds.id.nebulax_root_view);
        // All four views are required; if any is absent from the layout, nothing is configured and
        // no open broadcast is sent.
        if (mainTitle == null || androidWrapperView == null || fragmentContainer == null || slidingUpPanelLayout == null) {
            return;
        }
        // Only modes 0, 3 and 1 get a setup; any other stored mode skips configuration but still
        // falls through to the open broadcast below.
        final int halfScreenMode = HalfscreenUtils.getHalfScreenMode(app);
        if (halfScreenMode == 0) {
            handleNormalMode(activity, mainTitle, androidWrapperView, fragmentContainer, slidingUpPanelLayout, app, finishActivityDirectly);
        } else if (halfScreenMode == 3) {
            handleFirstScreenMode(activity, mainTitle, androidWrapperView, fragmentContainer, slidingUpPanelLayout, app, finishActivityDirectly);
        } else if (halfScreenMode == 1) {
            handleLiveMode(activity, parent, mainTitle, androidWrapperView, fragmentContainer, slidingUpPanelLayout, app, finishActivityDirectly);
        }

        sendOpenAndCloseBroadcast(activity, app, "halfscreen_Open");
    }

    /**
     * 直播半屏处理方式
     */
    public static void handleLiveMode(final Activity activity, ViewGroup parent, final View mainTitle, final View androidWrapperView, final RoundedRelativeLayout fragmentContainer, final SlidingUpPanelLayout slidingUpPanelLayout, final App app,
                                       final FinishActivityDirectly finishActivityDirectly) {
        // Rounded corners start on because the live panel opens at the anchor, not at full height.
        fragmentContainer.setRounded(true);
        // Any touch that reaches the panel while the App is still in mode 1 asks the panel to
        // expand. The change is posted so it runs after the current touch dispatch, and returning
        // false leaves the event unconsumed.
        slidingUpPanelLayout.setSpecialTouchCallback(new SpecialTouchCallback() {
            @Override
            public boolean interceptTouchEvent(float x, float y, float xDown, float yDown, App app) {
                if (HalfscreenUtils.getHalfScreenMode(app) == 1) {
                    slidingUpPanelLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            slidingUpPanelLayout.setPanelState(PanelState.EXPANDED);
                        }
                    });

                }
                return false;
            }

        });

        // The App is attached before the anchor is computed, because the anchor is read from the
        // App's start parameters.
        slidingUpPanelLayout.attachApp(app);
        slidingUpPanelLayout.setScrollableView(findViewById(activity, parent, ResourceIds.id.fragment_container));
        // Anchor from getHalfScreenAnchor, for example 0.76 for a 70 percent height on a 2080px
        // full height.
        slidingUpPanelLayout.setAnchorPoint(getHalfScreenAnchor(activity, app.getStartParams()));
        slidingUpPanelLayout.addPanelSlideListener(new PanelSlideListener() {
            /**
             * direction=-1：往上滑动，direction=1往下滑动，0为默认值，此时什么也没做
             */
            int direction = 0;
            // Starts at 0, so the first callback with any positive offset counts as an upward
            // slide.
            float lastSlideOffset = 0;

            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // A rising offset sets direction to -1 (up) and a falling one sets 1 (down); an
                // unchanged offset keeps the previous direction.
                float slideOffsetDif = slideOffset - lastSlideOffset;
                if (slideOffsetDif > 0) {
                    direction = -1;
                } else if (slideOffsetDif < 0) {
                    direction = 1;
                }
                lastSlideOffset = slideOffset;
                handleLiveModePanelSlide(app, activity, mainTitle, androidWrapperView, fragmentContainer, slidingUpPanelLayout, slideOffset, direction);
            }

            @Override
            public void onPanelStateChanged(View panel, PanelState state, PanelState newState, PanelState
                    previousState) {
                // Both listener styles in this class treat the third callback argument as the new
                // state; here the fourth is forwarded as the previous state.
                handleLiveModeSlideStateChanged(app, activity, mainTitle, androidWrapperView, fragmentContainer, finishActivityDirectly, slidingUpPanelLayout, newState, previousState);

            }
        });
    }

    /**
     * 滑动时状态变化时处理
     */
    public static void handleLiveModeSlideStateChanged(App app, Activity activity, View mainTitle, View androidWrapperView, RoundedRelativeLayout fragmentContainer, FinishActivityDirectly finishActivityDirectly, SlidingUpPanelLayout slidingUpPanelLayout, PanelState newState, PanelState previousState) {
        // Collapsing closes the half screen: finish the activity through the callback if one was
        // given, then broadcast a close with the appId.
        if (newState == PanelState.COLLAPSED) {
            RVLogger.d("HalfscreenUIUtils", "onPanelStateChanged: COLLAPSED");
            if (finishActivityDirectly != null) {
                finishActivityDirectly.finish(activity);
            }

            sendOpenAndCloseBroadcast(activity, app, "halfscreen_Close");
        } else if (newState == PanelState.EXPANDED) {
            RVLogger.d("HalfscreenUIUtils", "onPanelStateChanged: EXPANDED");
            if (mainTitle.getVisibility() != View.GONE) {
                mainTitle.setVisibility(View.GONE);
            }
            // EXPANDED moves the App to mode 2. The touch callback then stops forcing expansion
            // because it only acts in mode 1, and the wrapper padding is cleared while the
            // container drops its rounded corners.
            HalfscreenUtils.setHalfScreenMode(app, 2);
            androidWrapperView.setPadding(0, 0, 0, 0);
            fragmentContainer.setRounded(false);
            handleTinyMenu(app, true);
            sendBroadcastToLive(activity, app, "halfscreen_ToFull");
        } else if (newState == PanelState.ANCHORED) {
            RVLogger.d("HalfscreenUIUtils", "onPanelStateChanged: ANCHORED");
            // Reaching the anchor from EXPANDED requests COLLAPSED and returns at once, so a drag
            // down from full screen does not rest at half height.
            if (previousState == PanelState.EXPANDED) {
                slidingUpPanelLayout.setPanelState(PanelState.COLLAPSED);
                return;
            }
            if (mainTitle.getVisibility() != View.VISIBLE) {
                mainTitle.setVisibility(View.VISIBLE);
            }
            if (mainTitle.getAlpha() < 1.0f) {
                mainTitle.setAlpha(1.0f);
            }
            handleTinyMenu(app, false);
            final RVFragment firstFragment = getFirstFragment(app);
            // The shared App flag ensures a single destroy-view listener on the first fragment;
            // once that fragment's view is destroyed while still in mode 1, the panel is expanded.
            if (firstFragment != null && !app.getBooleanValue("addFirstFragmentLifeCycle")) {
                app.putBooleanValue("addFirstFragmentLifeCycle", true);
                firstFragment.addLifeCycleListener(new RVFragment.FragmentLifecycleListener() {
                    @Override
                    public void onDestroyView(@NonNull FragmentManager fm, @NonNull Fragment f) {
                        super.onDestroyView(fm, f);
                        if (f != firstFragment) {
                            return;
                        }
                        if (HalfscreenUtils.getHalfScreenMode(app) == 1) {
                            slidingUpPanelLayout.setPanelState(PanelState.EXPANDED);
                        }
                    }
                });
            }
            // Back in mode 1, so the touch callback and the destroy-view listener act again.
            HalfscreenUtils.setHalfScreenMode(app, 1);
            androidWrapperView.setPadding(0, 0, 0, 0);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) androidWrapperView.getLayoutParams();
            // The wrapper is sized to the anchored part of the panel, for example 0.76 × 2080 ≈
            // 1580px.
            lp.height = (int) (slidingUpPanelLayout.getAnchorPoint() * slidingUpPanelLayout.getHeight());
            androidWrapperView.setLayoutParams(lp);
            fragmentContainer.setRounded(true);
            if (previousState == PanelState.EXPANDED) {
                sendBroadcastToLive(activity, app, "halfscreen_ToHalf");
            }
        }
    }

    /**
     * 半屏滑动处理
     */
    public static void handleLiveModePanelSlide(App app, Activity activity, View mainTitle, View fragmentWrapper, RoundedRelativeLayout fragmentContainer,
                                                 SlidingUpPanelLayout slidingUpPanelLayout, float slideOffset, int direction) {
        // At or below the anchor, only the rounding and the top fragment's title bar are touched.
        // The tiny menu is hidden when the bar uses one, the status bar adjust view is hidden, and
        // wrapper height and title alpha are left as they are.
        if (slideOffset <= slidingUpPanelLayout.getAnchorPoint()) {
            fragmentContainer.setRounded(true);
            //折叠到锚点及以下时，隐藏tinyMenu
            RVFragment rvFragment = getTopFragment(app);
            if (rvFragment == null) {
                return;
            }
            TitleBar titleBar = rvFragment.getTitleBar();
            if (titleBar instanceof NebulaTitleBar) {
                NebulaTitleBar defaultTitleBar = (NebulaTitleBar) titleBar;
                if (defaultTitleBar.needTinyPopMenu()) {
                    defaultTitleBar.hideTinyMenu();
                }
                ITitleView titleView = defaultTitleBar.getTitleView();
                if (titleView instanceof MRTitleView) {
                    ((MRTitleView) titleView).showTranslucentStatusBarAdjustView(false);
                }
            }
            return;
        }

        // The height check guards the divisions by the panel height below.
        if (slideOffset > slidingUpPanelLayout.getAnchorPoint() && slidingUpPanelLayout.getHeight() > 0) {
            if (direction == -1) {
                // The wrapper grows with the panel only while sliding up; sliding down leaves its
                // last height in place.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) fragmentWrapper.getLayoutParams();

                lp.height = (int) (slideOffset * slidingUpPanelLayout.getHeight());
                fragmentWrapper.setLayoutParams(lp);
            }
            // Offset at which the panel top reaches the status bar, for example 1 - 80/2080 ≈
            // 0.9615.
            final float expandedOffset = 1f - StatusBarUtils.getStatusBarHeight(activity) * 1f / slidingUpPanelLayout.getHeight();
            // The transition point sits two-thirds of the way from anchor to that offset: 0.76 +
            // (0.9615 - 0.76) × 2/3 ≈ 0.894.
            final float offset2 = 2f / 3;
            //过渡点
            final float alphaOffsetAnchorY = slidingUpPanelLayout.getAnchorPoint() + (expandedOffset - slidingUpPanelLayout.getAnchorPoint()) * offset2;

            if (slideOffset <= alphaOffsetAnchorY) {
                // Title alpha falls linearly from 1 at the anchor to 0 at the transition point; an
                // offset of 0.827, midway, gives about 0.5.
                mainTitle.setAlpha((alphaOffsetAnchorY - slideOffset) / (alphaOffsetAnchorY - slidingUpPanelLayout.getAnchorPoint()));
                // A zero top padding marks that the title-strip padding is not applied, so there
                // is nothing to undo and the title's visibility is left alone.
                if (fragmentWrapper.getPaddingTop() == 0) {
                    return;
                }
                if (mainTitle.getVisibility() != View.VISIBLE) {
                    mainTitle.setVisibility(View.VISIBLE);
                }
                fragmentWrapper.setPadding(0, 0, 0, 0);
            } else {
                mainTitle.setAlpha(0);
                // Past the transition point a nonzero padding means the switch was already done,
                // so the work below runs only once per upward pass.
                if (fragmentWrapper.getPaddingTop() != 0) {
                    return;
                }
                // A visible custom title is swapped for 40dp of padding. Otherwise the padding
                // equals the status bar height and the top fragment's status bar adjust view is
                // hidden.
                if (mainTitle.getVisibility() == View.VISIBLE) {
                    //自定义title可见时将其隐藏
                    mainTitle.setVisibility(View.GONE);
                    //需要显示TitleBar
                    fragmentWrapper.setPadding(0, DimensionUtil.dip2px(activity, 40), 0, 0);
                } else {
                    //如果使用系统titleBar
                    RVFragment rvFragment = getTopFragment(app);
                    if (rvFragment == null) {
                        return;
                    }
                    TitleBar titleBar = rvFragment.getTitleBar();
                    if (titleBar instanceof NebulaTitleBar) {
                        NebulaTitleBar defaultTitleBar = (NebulaTitleBar) titleBar;
                        ITitleView titleView = defaultTitleBar.getTitleView();
                        if (titleView instanceof MRTitleView) {
                            ((MRTitleView) titleView).showTranslucentStatusBarAdjustView(false);
                        }
                    }
                    fragmentWrapper.setPadding(0, StatusBarUtils.getStatusBarHeight(activity), 0, 0);
                }
            }
        }
    }

    /**
     * 控制全屏、半屏的tinyMenu
     */
    public static void handleTinyMenu(App app, boolean isFullState) {
        // Without an App or a reachable fragment manager, no title bar or page is notified.
        if (app == null) {
            return;
        }
        Set<RVFragment> rvFragments = getFragments(app);
        if (rvFragments == null) {
            return;
        }
        // Every open fragment is updated, not only the top one, so pages lower in the stack match
        // the current full or half state.
        for (RVFragment rvFragment : rvFragments) {
            TitleBar titleBar = rvFragment.getTitleBar();
            if (titleBar instanceof NebulaTitleBar) {
                // Full state shows the tiny menu when the bar needs it and turns on translucent
                // status bar support tinted with semi-transparent black; half state hides the menu
                // and the adjust view.
                if (isFullState) {
                    NebulaTitleBar defaultTitleBar = (NebulaTitleBar) titleBar;
                    if (defaultTitleBar.needTinyPopMenu()) {
                        defaultTitleBar.showTinyMenu();
                    }
                    ITitleView titleView = defaultTitleBar.getTitleView();
                    if (titleView instanceof MRTitleView) {
                        ((MRTitleView) titleView).openTranslucentStatusBarSupport(Color.argb(0X4f,0,0,0));
                    }
                } else {
                    NebulaTitleBar defaultTitleBar = (NebulaTitleBar) titleBar;
                    if (defaultTitleBar.needTinyPopMenu()) {
                        defaultTitleBar.hideTinyMenu();
                    }
                    ITitleView titleView = defaultTitleBar.getTitleView();
                    if (titleView instanceof MRTitleView) {
                        ((MRTitleView) titleView).showTranslucentStatusBarAdjustView(false);
                    }
                }
            }
            // Each fragment with a page gets a render event naming the new state, whatever kind of
            // title bar it has.
            Page page = rvFragment.getPage();
            if (page != null) {
                MREngineUtils.sendToRender(page.getRender(), isFullState ?
                        "halfscreenEvent_adjustToFull" : "halfscreenEvent_adjustToHalf", null, null);
            }
        }
    }

    /**
     * 普通页面半屏处理方式
     */
    public static void handleNormalMode(final Activity activity, final View mainTitle, final View androidWrapperView, final RoundedRelativeLayout fragmentContainer, final SlidingUpPanelLayout slidingUpPanelLayout, final App app,
                                         final FinishActivityDirectly finishActivityDirectly) {
        // Normal mode does not resize the wrapper during slides; it only offsets it and waits for
        // a collapse.
        fragmentContainer.setRounded(true);
        // The title is registered as a drag view so the panel can be dragged by it.
        slidingUpPanelLayout.addDragView(mainTitle);
        //需要往下移动
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) androidWrapperView.getLayoutParams();
        // Pushes the wrapper down to leave the anchored height below, for example 504px with the
        // numbers in getHalfScreenMarginY.
        lp.topMargin = getHalfScreenMarginY(activity, app.getStartParams());
        androidWrapperView.setLayoutParams(lp);
        slidingUpPanelLayout.addPanelSlideListener(new PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelStateChanged(View panel, PanelState previousState, PanelState newState, PanelState
                    pendingState) {
                // Only COLLAPSED is handled: finish through the callback if given, then broadcast
                // the close.
                if (newState == PanelState.COLLAPSED) {
                    if (finishActivityDirectly != null) {
                        finishActivityDirectly.finish(activity);
                    }
                    sendOpenAndCloseBroadcast(activity, app, "halfscreen_Close");
                }
            }
        });
        // The 40dp drag offset matches the 40dp title strip subtracted in getHalfScreenMarginY.
        slidingUpPanelLayout.addDragViewOffsetY(DimensionUtil.dip2px(activity, 40));
    }

    /**
     * 发送半屏打开、关闭的广播
     */
    public static void sendOpenAndCloseBroadcast(Activity activity, App app, String action) {
        // Local broadcast within this process carrying the App's id; app must be non-null because
        // its id is read unconditionally.
        Intent intent = new Intent(action);
        intent.putExtra("appId", app.getAppId());
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    /**
     * 首屏半屏处理方式
     */
    public static void handleFirstScreenMode(final Activity activity, final View mainTitle, final View androidWrapperView, final RoundedRelativeLayout fragmentContainer, final SlidingUpPanelLayout slidingUpPanelLayout, final App app,
                                              final FinishActivityDirectly finishActivityDirectly) {
        // Same setup as normal mode, except that EXPANDED also attaches the first-fragment
        // lifecycle handling below.
        fragmentContainer.setRounded(true);
        slidingUpPanelLayout.addDragView(mainTitle);
        //需要往下移动
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) androidWrapperView.getLayoutParams();
        lp.topMargin = getHalfScreenMarginY(activity, app.getStartParams());
        androidWrapperView.setLayoutParams(lp);
        slidingUpPanelLayout.addPanelSlideListener(new PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelStateChanged(View panel, PanelState previousState, PanelState newState, PanelState
                    pendingState) {
                if (newState == PanelState.COLLAPSED) {
                    if (finishActivityDirectly != null) {
                        finishActivityDirectly.finish(activity);
                    }
                    sendOpenAndCloseBroadcast(activity, app, "halfscreen_Close");
                } else if (newState == PanelState.EXPANDED) {
                    // Expansion only registers the listener; layout changes happen later, when the
                    // first fragment's view is created or destroyed.
                    handleFirstScreenModeExpandedState(activity, mainTitle, androidWrapperView, slidingUpPanelLayout, app);
                }
            }
        });
        slidingUpPanelLayout.addDragViewOffsetY(DimensionUtil.dip2px(activity, 40));
    }

    /***
     * 首屏半屏模式展开状态的处理
     */
    public static void handleFirstScreenModeExpandedState(final Activity activity, final View mainTitle, final View androidWrapperView, SlidingUpPanelLayout slidingUpPanelLayout, final App app) {
        // Guarded by the same App flag as the live-mode listener, so only one of the two paths
        // ever attaches a listener per App.
        final RVFragment firstFragment = getFirstFragment(app);
        if (firstFragment != null && !app.getBooleanValue("addFirstFragmentLifeCycle")) {
            app.putBooleanValue("addFirstFragmentLifeCycle", true);
            firstFragment.addLifeCycleListener(new RVFragment.FragmentLifecycleListener() {
                @Override
                public void onCreateView(@NonNull FragmentManager fm, @NonNull Fragment f) {
                    super.onCreateView(fm, f);
                    if (f != firstFragment) {
                        return;
                    }
                    //首屏页面创建时恢复topMargin并显示标题栏
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) androidWrapperView.getLayoutParams();
                    lp.topMargin = getHalfScreenMarginY(activity, app.getStartParams());
                    androidWrapperView.setLayoutParams(lp);
                    mainTitle.setVisibility(View.VISIBLE);
                    HalfscreenUtils.setHalfScreenMode(app, 3);
                    slidingUpPanelLayout.addDragView(mainTitle);
                    slidingUpPanelLayout.setTouchEnabled(true);
                }

                @Override
                public void onDestroyView(@NonNull FragmentManager fm, @NonNull Fragment f) {
                    // Destroying the first fragment's view switches to mode 4 with no top margin,
                    // hidden title and panel touch disabled, and this stays until the view is
                    // created again.
                    super.onDestroyView(fm, f);
                    if (f != firstFragment) {
                        return;
                    }
                    //首屏页面销毁时清除topMargin并隐藏标题栏
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) androidWrapperView.getLayoutParams();
                    lp.topMargin = 0;
                    androidWrapperView.setLayoutParams(lp);
                    HalfscreenUtils.setHalfScreenMode(app, 4);
                    mainTitle.setVisibility(View.GONE);
                    slidingUpPanelLayout.setTouchEnabled(false);
                }
            });
        }
    }
    /*****************************上滑、半屏模式处理 end****************************/

    /**
     * 设置半屏Page的标题
     */
    public static void setHalfScreenTitleText(Context context, final App app, AUTextView titleTextView, String titleText, String needHandleTitleText, Drawable halfscreenIcon) {
        // The view is updated only for a non-empty titleText, and then shows it followed by a
        // space and needHandleTitleText, for example "Shop" and "Mall" give "Shop Mall"; otherwise
        // the text is left as it was.
        if (!TextUtils.isEmpty(titleText)) {
            titleTextView.setText(titleText + " " + needHandleTitleText);
        }
    }



    /**
     * 给半屏设置背景
     */
    public static void setHalfscreenBackground(Activity activity, ViewGroup parent, App app) {
        // Both a null App and a layout without the mask container leave the background untouched.
        if (app == null) {
            return;
        }
        FrameLayout maskViewContainer = findViewById(activity, parent, ResourceIds.id.halfscreen_mask_view);
        if (maskViewContainer == null) {
            return;
        }
        // The style comes from the "halfscreenStyle" start parameter and defaults to GAUSS_BG when
        // it is absent.
        final int style = BundleUtils.getInt(app.getStartParams(),
                "halfscreenStyle", HalfScreenNavUtils.HalfScreenBGStyle.GAUSS_BG.getStyle());
        if (style == HalfScreenNavUtils.HalfScreenBGStyle.GAUSS_BG.getStyle()) {
            //setBackground
            Bitmap bitmap = HalfscreenCacheManager.getInstance().getBlurImage(app.getAppId());
            // The cached blur image for this appId is used only when present; without it the blur
            // style still gets the dark foreground below.
            if (bitmap != null) {
                maskViewContainer.setBackgroundDrawable(new BitmapDrawable(bitmap));
            }
        }
        // Any style other than NONE, the default included, gets a semi-transparent black
        // foreground over the mask.
        if (style != HalfScreenNavUtils.HalfScreenBGStyle.NONE.getStyle()) {
            maskViewContainer.setForeground(new ColorDrawable(Color.argb(0x99, 0x00, 0x00, 0x00)));
        }
    }

    /**
     * Sends the given action as a local broadcast, copying the extra-params start parameter only
     * when it is a Bundle or a String; values of any other type, or no start params, give a
     * broadcast without that extra.
     */
    public static void sendBroadcastToLive(Activity activity, App app, String broadcastType) {
        //半屏状态改变后，发送广播给直播告知当前半屏模式
        Intent intent = new Intent(broadcastType);
        Bundle startParams = app.getStartParams();
        if (startParams != null) {
            Object halfScreenContainerActivityExtraParams = startParams.get("halfScreenContainerActivityExtraParams");
            if (halfScreenContainerActivityExtraParams != null) {
                if (halfScreenContainerActivityExtraParams instanceof Bundle) {
                    intent.putExtra("halfScreenContainerActivityExtraParams", (Bundle) halfScreenContainerActivityExtraParams);
                } else if (halfScreenContainerActivityExtraParams instanceof String) {
                    intent.putExtra("halfScreenContainerActivityExtraParams", (String) halfScreenContainerActivityExtraParams);
                }
            }
        }
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    /**
     * 当前小程序是否需要设置默认的应用信息
     */
    public static boolean needShowAppInfo(@NonNull App app) {
        // Only tiny apps can show the default app info, and one without an AppModel still does.
        if (app.isTinyApp()) {
            AppModel appModel = app.getData(AppModel.class);
            if (appModel != null) {
                //小程序支持开发者自定义popmenu
                if ("NO".equalsIgnoreCase(JSONUtils.getString(appModel.getExtendInfos(), "usePresetPopmenu"))) {
                    // An extend-info value of "NO" in any letter case for "usePresetPopmenu" turns
                    // the preset info off.
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    //判断是否在禁用列表里
    public static boolean isDisableHalfScreenFullScroll(String url){
       // The result comes entirely from ConfigUtils.valueInConfigJsonArray for this config key and
       // the given url, with false as the last argument.
       return ConfigUtils.valueInConfigJsonArray("ta_halfScreenFullDisableScrollList", url, false);
    }

}
