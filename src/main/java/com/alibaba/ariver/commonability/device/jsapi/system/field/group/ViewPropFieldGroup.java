/*
 * Reports screen and page geometry for the active page on every request, with no whole-result
 * cache. screenWidth and screenHeight are raw pixels, while the screen object, window sizes and
 * bar heights are in dp, obtained by dividing by the display density. Window height comes from the
 * rendered view when it already has a height; otherwise it is the real screen height minus the
 * title, status and tab bars. Status and title bar heights are kept in fields after the first
 * nonzero result.
 */
package com.alibaba.ariver.commonability.device.jsapi.system.field.group;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.ViewUtils;
import com.alibaba.ariver.commonability.core.util.NavigationBarCompat;
import com.alibaba.ariver.commonability.device.jsapi.system.field.base.BaseFieldGroup;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 页面视图相关信息
 *
 */
public final class ViewPropFieldGroup extends BaseFieldGroup {

    /**
     * 上一次页面状态栏高度缓存
     */
    public int cachedStatusBarHeight = 0;
    /**
     * 上一次页面标题栏高度缓存
     */
    public int cachedTitleBarHeight = 0;

    @Override
    public final List<String> getFieldNames() {
        List<String> names = new ArrayList<>(9);
        names.add("screen");
        names.add("screenHeight");
        names.add("screenWidth");
        names.add("pixelRatio");
        names.add("windowHeight");
        names.add("windowWidth");
        names.add("titleBarHeight");
        names.add("statusBarHeight");
        names.add("transparentTitle");
        return names;
    }

    @Override
    public final void putFieldValues(Context context, App app, Map<String, Object> root) {
        // Without an app nothing is written, so all nine fields are missing from the result.
        if (app == null) {
            return;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float pixelRatio = displayMetrics.density;
        root.put("pixelRatio", pixelRatio);
        //获取当前页面以及其配置参数
        Page page = app.getActivePage()!=null?app.getActivePage():null;
        // Start parameters come from the active page when it has them, else from the app. They
        // drive both the transparent title check and the computed window height.
        Bundle startParams = (page != null && page.getStartParams()!=null)?page.getStartParams():app.getStartParams();
        //是否透明标题栏
        boolean isTransParentTitle = ViewUtils.isTransparentTitle(startParams, startParams.getString("transparentTitle"));
        root.put("transparentTitle", isTransParentTitle);

        //titleBar高度
        int titleBarRawHeight = getTitleBarHeight(context, app);
        root.put("titleBarHeight", titleBarRawHeight);
        //状态栏高度
        int statusBarHeight = getStatusBarHeight(context);
        root.put("statusBarHeight", statusBarHeight);

        //rawscreenHeight
        root.put("screenHeight", displayMetrics.heightPixels);
        root.put("screenWidth", displayMetrics.widthPixels);
        //screen
        JSONObject screen = new JSONObject();
        // Dividing by density converts pixels to dp, so 1080 pixels at density 3 give 360.
        screen.put("width", Math.round(displayMetrics.widthPixels / pixelRatio));
        screen.put("height", Math.round(displayMetrics.heightPixels / pixelRatio));
        root.put("screen",screen);

        //window width & height
        root.put("windowWidth", Math.round(displayMetrics.widthPixels / pixelRatio));
        int windowHeight;
        // A view that is not laid out yet reports height 0 and falls back to computation; a
        // 2100-pixel view at density 3 gives 700.
        if (page != null && page.getRender() != null && page.getRender().getView() != null && page.getRender().getView().getHeight() !=0) {
            RVLogger.d("CommonAbility#ViewPropFieldGroup", "use webView height");
            windowHeight = Math.round(page.getRender().getView().getHeight() / pixelRatio);
        } else {
            RVLogger.d("CommonAbility#ViewPropFieldGroup", "use calculate height");
            windowHeight = computeWindowHeight(context, app, startParams, isTransParentTitle);
        }
        root.put("windowHeight", windowHeight);
    }

    /**
     * Returns pixels. With no context, a physical navigation bar, or API below 17, the given
     * metrics height is returned unchanged. Otherwise the real display height is read, and the
     * navigation bar height is subtracted when hasVirtualNavigationBar returns true.
     */
    public static int getRealScreenHeight(DisplayMetrics displayMetrics,Context context, int defaultNavigationBarStatus) {
        int rawScreenHeight = displayMetrics.heightPixels;
        if(context == null){
            return rawScreenHeight;
        }
        //如果存在实体导航栏，就认为导航栏不占用屏幕空间
        if(NavigationBarCompat.hasPhysicalNavigationBar(context)) {
            RVLogger.d("CommonAbility#ViewPropFieldGroup", "has physical NavigationBar");
            return rawScreenHeight;
        }
        else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
            return rawScreenHeight;
        }
        DisplayMetrics dm = new DisplayMetrics();
        NavigationBarCompat.setDefaultNavigatorShown(defaultNavigationBarStatus == 1);
        boolean isNavigationBarHiding = NavigationBarCompat.hasVirtualNavigationBar(context);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getRealMetrics(dm);
        if(!isNavigationBarHiding){
            RVLogger.d("CommonAbility#ViewPropFieldGroup", "navigationBar is hiding");
            //如果消失了,用真实的高度
            return dm.heightPixels;
        }
        else{
            RVLogger.d("CommonAbility#ViewPropFieldGroup", "navigationBar is showing");
            return dm.heightPixels - NavigationBarCompat.getHeight(context);
        }
    }

    private int getStatusBarHeight(Context context) {
        // Zero also marks "not computed", so a status bar that resolves to 0 dp is looked up again
        // on every call.
        if (cachedStatusBarHeight != 0) {
            return cachedStatusBarHeight;
        }
        if (context == null) {
            return 0;
        }
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // The system dimension is in pixels and is stored in dp, so 72 pixels at density 3
            // give 24.
            cachedStatusBarHeight = Math.round(context.getResources().
                    getDimensionPixelSize(resourceId) / context.getResources().getDisplayMetrics().density);
        }
        return cachedStatusBarHeight;
    }

    private int getTitleBarHeight(Context context, App app) {
        if (cachedTitleBarHeight != 0) {
            return cachedTitleBarHeight;
        }
        // A missing context, app context or view spec provider returns 0 without caching, so a
        // later call can still succeed.
        if (context == null || app.getAppContext() == null || app.getAppContext().getViewSpecProvider() == null) {
            return 0;
        } else {
            // The raw title bar height is converted to dp, so 144 pixels at density 3 give 48.
            cachedTitleBarHeight = Math.round(
                    app.getAppContext().getViewSpecProvider().getTitleBarRawHeight() / context.getResources().getDisplayMetrics().density);
            return cachedTitleBarHeight;
        }
    }

    //以dp为单位
    private int computeWindowHeight(Context context, App app, Bundle startParams, boolean isTransParentTitle) {
        //根据dm按dp计算：headcontainer+tabBar+webView
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        {
            //tabbar
            boolean hasTabBar = TextUtils.equals(startParams.getString("enableTabBar"),"YES");
            boolean fullscreen = startParams.getBoolean("fullscreen", false);
            // An absent navigation bar status reads as 0, so only an explicit 1 marks the
            // navigation bar as shown by default.
            int realScreenHeightInDp = Math.round(getRealScreenHeight(displayMetrics, context,startParams.getInt("nxNavigationBarStatus")) / displayMetrics.density);
            if(!fullscreen && !isTransParentTitle){
                // Title and status bars take space only when the page is neither fullscreen nor
                // transparent-titled: 2340 pixels at density 3 give 780 dp, and subtracting 48 and
                // 24 leaves 708.
                realScreenHeightInDp -= getTitleBarHeight(context, app) + getStatusBarHeight(context);
                RVLogger.d("CommonAbility#ViewPropFieldGroup", "No fullScreen:" + realScreenHeightInDp);
            }
            if (hasTabBar && app.isFirstPage()){ //app已经加载到第一页才渲染tab
                // The tab bar spec is in pixels. On the first page with enableTabBar YES, a
                // 150-pixel bar at density 3 removes 50 dp, leaving 658 in the example above.
                int tabBarHeight = View.MeasureSpec.getSize(app.getAppContext().getViewSpecProvider().getTabBarHeightSpec());
                realScreenHeightInDp -= Math.round(tabBarHeight / displayMetrics.density);
                RVLogger.d("CommonAbility#ViewPropFieldGroup", "has tabBar:" + realScreenHeightInDp);
            }
            // The result is in dp, unlike the pixel value returned by getRealScreenHeight.
            return realScreenHeightInDp;
        }
    }
}
