/*
 * Decides whether a mini-program app started with a given start-parameter bundle is kept alive in
 * the background, whether a kept-alive instance may be reused or must refresh its page, and which
 * keep-alive activity class is still free for a new app. Stack work (moving apps back or front,
 * cancelling delayed destruction, intent flags, finding an app's base activity) is forwarded to
 * one strategy object, picked once by the "mr_single_stack_keepalive" config between a
 * fragment-based and an activity-based implementation. The decisions read start-param bundles, the
 * app's AppConfigModel and remote config through RVConfigService. Every method that uses the
 * strategy reaches it through getStackKeepAlive, so it is created on first use and then shared by
 * all callers.
 */
package com.mpaas.mriver.integration.keepalive;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppManager;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.activity.StartClientBundle;
import com.alibaba.ariver.app.api.model.AppConfigModel;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class MRKeepAliveUtil {
    public static final String TAG = "MrAriverInt:MRKeepAliveUtil";

    public static final String ENABLE_KEEP_ALIVE = "mrEnableKeepAlive";

    public static final String KEEP_ALIVE_REFERER_NEVER_REFRESH = "home";

    /**
     * Keys compared by isStartParamsEqual; a different value under any one of them makes the two
     * bundles unequal.
     */
    public static final String[] RERENDER_KEY_LIST = new String[] {"onlineHost", "appxRouteFramework", ENABLE_KEEP_ALIVE};

    /**
     * Default cap on how many keep-alive activity classes hasKeepAliveClass considers, used when
     * "mriver_keepalive_max" is empty or not an integer.
     */
    public static final int TOTAL_SIZE = 2;

    /**
     * Cached strategy; null until getStackKeepAlive first runs.
     */
    public static MRAbsKeepAlive sStackKeepAlive;

    public static MRAbsKeepAlive getStackKeepAlive(){
        if(sStackKeepAlive == null){
            // The choice is made once; a later change of the config value does not switch
            // implementation, because the cached field is returned from then on.
            sStackKeepAlive = supportFragmentAlive() ? new MRFragmentKeepAlive() : new MRActivityKeepAlive();
        }
        return sStackKeepAlive;
    }

    public static void checkBaseMainActivity() {
         getStackKeepAlive().checkBaseMainActivity();
    }

    /**
     * 将保活的 app 移到后台
     * @param app 保活的 app
     * @return
     */
    public static boolean moveToBackground(App app, Activity activity, boolean isDestroyAfterKeepAlive) {
        return getStackKeepAlive().moveToBackground(app, activity, isDestroyAfterKeepAlive);
    }

    /**
     * 是否跳转和进入前台
     * @return
     */
    public static boolean moveToForeground(Context context, Activity activity, Bundle startBundle) {
        return getStackKeepAlive().moveTaskToFront(context, activity, startBundle);
    }

    /**
     * canceldestory
     * @param app
     */
    public static void cancelDestroyAfterKeepAlive(App app) {
        getStackKeepAlive().cancelDestroyAfterKeepAlive(app);
    }

    /**
     * 是否保活app
     * @return
     */
    public static boolean enableKeepAlive(String appId, Bundle startParam) {
        // The order of checks matters: a null bundle, startMultApp "yes", or a debug run (nbsn or
        // nbsource equal to "debug") returns false before any config is read; then
        // force_keep_alive or membership in keep_alive_list returns true even when the bundle says
        // "no". Example: bundle without mrEnableKeepAlive and enable_keep_alive "no" gives false,
        // but the same app listed in keep_alive_list gives true.
        if (startParam == null) {
            return false;
        }
        //startMultApp的不需要走吊柱逻辑
        String startMultApp = BundleUtils.getString(startParam, "startMultApp");
        if ("yes".equalsIgnoreCase(startMultApp)) {
            RVLogger.d(TAG, "enableKeepAlive: startMultApp");
            return false;
        }
        String runType = startParam.getString("nbsn");
        //start param里带有debug表示是在debug模式下
        String nbsource = startParam.getString("nbsource");
        if ("debug".equalsIgnoreCase(runType) || "debug".equalsIgnoreCase(nbsource)) {
            RVLogger.d(TAG, "enableKeepAlive: debug");
            return false;
        }
        if ("yes".equalsIgnoreCase(RVProxy.get(RVConfigService.class).getConfig("force_keep_alive", null))) {
            RVLogger.d(TAG, "force_keep_alive: true");
            return true;
        }
        if (needKeepAliveLong(appId)) {
            return true;
        }
        String enableKeepAliveConfig = BundleUtils.getString(startParam, ENABLE_KEEP_ALIVE);
        if ("no".equalsIgnoreCase(enableKeepAliveConfig)) {
            RVLogger.d(TAG, "ENABLE_KEEP_ALIVE: no");
            return false;
        }
        // A missing bundle value falls back to the global enable_keep_alive config; both
        // comparisons ignore case.
        if (!"yes".equalsIgnoreCase(enableKeepAliveConfig)
                && !"yes".equalsIgnoreCase(RVProxy.get(RVConfigService.class).getConfig("enable_keep_alive", null))) {
            RVLogger.d(TAG, "enable_keep_alive: not yes");
            return false;
        }
        return true;
    }

    /**
     * 是否复用
     * @return
     */
    public static boolean enableReuse(App keepAliveApp, Bundle oldBundle, Bundle newBundle) {
        // Both bundles must be non-null. Reuse needs both bundles to agree on appxRouteFramework
        // being exactly "YES" (case-sensitive, unlike the other checks here) and the target page
        // to pass isPageExist. Example: old "YES", new absent gives false.
        String oldFramework = oldBundle.getString("appxRouteFramework");
        String newFramework = newBundle.getString("appxRouteFramework");
        boolean oldEnable = TextUtils.equals(oldFramework, "YES");
        boolean newEnable = TextUtils.equals(newFramework, "YES");
        boolean hasNewPage = isPageExist(keepAliveApp, newBundle);
        return (oldEnable == newEnable) && hasNewPage;
    }

    /**
     * startparam 是否相等
     * @param oldBundle
     * @param newBundle
     * @return
     */
    public static boolean isStartParamsEqual(Bundle oldBundle, Bundle newBundle) {
        // Two null bundles count as equal; exactly one null counts as different.
        if (oldBundle == null && newBundle == null) {
            return true;
        } else if (oldBundle == null || newBundle == null) {
            return false;
        }
        for (String key : RERENDER_KEY_LIST) {
            // The loop returns at the first mismatch, so keys after it are not logged.
            RVLogger.d(TAG, "start params: " + key + " " + oldBundle.getString(key) + " " + newBundle.getString(key));
            if (!TextUtils.equals(oldBundle.getString(key), newBundle.getString(key))) {
                return false;
            }
        }
        return true;
    }

    public static boolean supportFragmentAlive() {
        // Process-cached config with default "NO", so an absent value selects the activity-based
        // strategy.
        return "yes".equalsIgnoreCase(RVProxy.get(RVConfigService.class).getConfigWithProcessCache("mr_single_stack_keepalive", "NO"));
    }

    /**
     * 非homepage页面切换重来
     * @return
     */
    public static boolean needRefreshPage(StartClientBundle startClientBundle, App app) {
        // The target page comes from startParams "page"; the home page never refreshes, any other
        // page is compared with the active page's URI fragment, and a referer check may then
        // cancel the refresh.
        boolean needRefreshPage = false;
        Page page = app.getActivePage();
        String pageUrl = BundleUtils.getString(startClientBundle.startParams, "page");
        //首页不刷新
        if (isHomePage(app, pageUrl)) {
            return needRefreshPage;
        }
        try {
            if (page != null && !TextUtils.isEmpty(pageUrl)
                    && !TextUtils.isEmpty(page.getPageURI())) {
                Uri currentUri = Uri.parse(page.getPageURI());
                // The slash is stripped so that "/pages/a" matches a fragment containing
                // "pages/a".
                if (pageUrl.startsWith("/")) {
                    pageUrl = pageUrl.substring(1);
                }
                // A current URI without a fragment counts as a different page and so leads to a
                // refresh.
                boolean isCurrentPage = currentUri.getFragment() != null &&  fragmentMatchesPage(currentUri.getFragment(), pageUrl);
                needRefreshPage = !isCurrentPage;
            } else {
                // No active page, an empty target or an empty current URI all force a refresh.
                needRefreshPage = true;
            }
        } catch (Exception e) {
            RVLogger.e("check cur page err ", e);
            needRefreshPage = true;
        }
        // This step can only turn a refresh off: a "home" referer (any case) never refreshes, nor
        // does a referer equal to the one in the app's current start params. Example: target
        // "pages/b", current fragment "pages/a", refererBiz "home" gives false.
        if (needRefreshPage) {
            String refererBiz = BundleUtils.getString(startClientBundle.startParams, "refererBiz");
            RVLogger.d(TAG, "check refererBiz: " + refererBiz);
            if (!TextUtils.isEmpty(refererBiz)) {
                if (KEEP_ALIVE_REFERER_NEVER_REFRESH.equalsIgnoreCase(refererBiz)) {
                    RVLogger.d(TAG, "check refererBiz: home no need refresh");
                    return false;
                } else if (app != null){
                    String lastRefererBiz = BundleUtils.getString(app.getStartParams(), "refererBiz");
                    if(refererBiz.equalsIgnoreCase(lastRefererBiz)) {
                        RVLogger.d(TAG, "check refererBiz: equal last referer, no need refresh");
                        return false;
                    }
                }
            }
        }
        return needRefreshPage;
    }

    /**
     * Tries each occurrence of pageUrl in the fragment and accepts one that ends the fragment or
     * is followed by '?', so "pages/a" does not match "pages/ab". Example: fragment "pages/ab?x=1"
     * finds index 0, end 7 holds 'b', the next search gives -1, so false. If pageUrl itself
     * contains '?', any occurrence matches.
     */
    private static boolean fragmentMatchesPage(String fragment, String pageUrl) {
        int index = fragment.indexOf(pageUrl);
        while (index >= 0) {
            int end = index + pageUrl.length();
            if (end == fragment.length() || fragment.charAt(end) == '?' || pageUrl.contains("?")) {
                return true;
            }
            index = fragment.indexOf(pageUrl, index + 1);
        }
        return false;
    }

    /**
     * 是否有保活的
     * @return
     */
    public static Class hasKeepAliveClass() {
        /**
         * 从配置中获取可保活的最大activity数量
         */
        List<Class> needCheckActivity = new ArrayList<>();
        // Takes up to the configured number of classes from the strategy's keep-alive list in
        // order, drops every class that is already the base activity of an app on the AppManager
        // stack, and returns the first left or null. Example: list [A, B, C], max 2 gives [A, B];
        // a stacked app using A leaves B.
        RVConfigService rvConfigService = RVProxy.get(RVConfigService.class);
        String keepAliveStackSize = rvConfigService.getConfig("mriver_keepalive_max", null);
        int totalSize = TOTAL_SIZE;
        try {
            // If parseInt throws, the assignment is skipped and totalSize stays at TOTAL_SIZE;
            // zero or a negative value yields an empty list and a null result.
            totalSize = TextUtils.isEmpty(keepAliveStackSize) ? TOTAL_SIZE : Integer.parseInt(keepAliveStackSize);
        } catch (Throwable e) {
            RVLogger.e(TAG, e);
        }

        for (Class cls : getStackKeepAlive().getKeepAliveActivityList()) {
            if (needCheckActivity.size() >= totalSize) {
                break;
            }
            needCheckActivity.add(cls);
        }

        Stack<App> appStack = RVProxy.get(AppManager.class).getAppStack();
        for (int i = 0; i < appStack.size(); i++) {
            Class baseMainActivityClass = getAppBaseStackActivityClass(appStack.get(i), false);
            if (baseMainActivityClass != null) {
                // remove(Object) drops only the first equal entry.
                needCheckActivity.remove(baseMainActivityClass);
            }
        }

        Class pair = null;
        if (!needCheckActivity.isEmpty()) {
            pair = needCheckActivity.get(0);
        }
        RVLogger.d(TAG, "hasKeepAliveClass: " + pair + " " + keepAliveStackSize);
        return pair;
    }

    /**
     * 检测页面是否存在
     * @param app
     * @param startBundle
     * @return
     */
    public static boolean isPageExist(App app, Bundle startBundle) {
        // Answers true whenever it cannot judge: check disabled by mr_need_check_page, null app,
        // empty target page, or no AppConfigModel. Otherwise the query and then the leading slash
        // are removed, e.g. "/pages/a?x=1" becomes "pages/a", which must equal a declared page or
        // a key of the page launch params.
        RVConfigService configService = RVProxy.get(RVConfigService.class);
        String needCheckPage = configService.getConfig("mr_need_check_page", "");
        if (!"yes".equalsIgnoreCase(needCheckPage)) {
            return true;
        }
        if (app == null) {
            return true;
        }
        String targetPageUrl = BundleUtils.getString(startBundle, "page");
        if (TextUtils.isEmpty(targetPageUrl)) {
            return true;
        }
        boolean isPageExist = false;
        if (targetPageUrl.contains("?")) {
            targetPageUrl = targetPageUrl.substring(0, targetPageUrl.indexOf("?"));
        }
        if (targetPageUrl.startsWith("/")) {
            targetPageUrl = targetPageUrl.substring(1);
        }
        AppConfigModel appConfigModel = app.getData(AppConfigModel.class);
        if (appConfigModel == null) {
            return true; //判断不出来，默认不吊柱
        }
        for (String pageStr : appConfigModel.getPages()) {
            if (targetPageUrl.equals(pageStr)) {
                isPageExist = true;
            }
        }
        if (!isPageExist) {
            //兼容动态page
            JSONObject json = appConfigModel.getPageLaunchParams();
            if (json != null && json.containsKey(targetPageUrl)) {
                isPageExist = true;
            }
        }
        return isPageExist;
    }

    /**
     * 是否需要保活时间更长
     * @param appId
     * @return
     */
    public static boolean needKeepAliveLong(String appId) {
        JSONArray keepAliveList = RVProxy.get(RVConfigService.class).getConfigJSONArray("keep_alive_list");
        // A missing config array gives false; otherwise appId must equal an element of the array
        // exactly.
        return keepAliveList != null && keepAliveList.indexOf(appId) >= 0;
    }

    /**
     * 获取所有保活的后台app
     */
    public static List<String> getAllBackgroundApp() {
        return getStackKeepAlive().getKeepAliveApp();
    }

    /**
     * url 是不是首页
     * @return
     */
    public static boolean isHomePage(App app, String url) {
        // The home page is the first entry of the app's declared pages; the match is an exact
        // string comparison, and no config, no pages or a null url gives false.
        AppConfigModel appConfigModel = app.getData(AppConfigModel.class);
        if (appConfigModel == null) {
            return false;
        }
        String innerUrl = null;
        List<String> pages = appConfigModel.getPages();
        if (pages != null && pages.size() > 0) {
            innerUrl = pages.get(0);
        }
        try {
            if (!TextUtils.isEmpty(innerUrl) && url.equals(innerUrl)) {
                return true;
            }
        } catch (Exception e) {
            RVLogger.e(TAG, "isHomePage.. e: " + e);
        }
        return false;
    }

    /**
     * 检测异常情况，关闭保活入口
     * @param page
     * @param errorCode
     */
    public static void disableKeepAlive(Page page, String errorCode) {
        // This one error code is ignored; any other marks the page's app with
        // "whiteScreenHappened" set to true.
        if ("N21609".equals(errorCode)) {
            return;
        }
        if (page != null && page.getApp() != null) {
            page.getApp().putBooleanValue("whiteScreenHappened", true);
        }
    }

    /**
     * 清除保活
     * @param app
     */
    public static void checkDestroyAliveApp(App app) {
       getStackKeepAlive().checkDestroyAliveApp(app);
    }

    /**
     * 检查保活的 app
     */
    public static int checkAliveApp() {
        return getStackKeepAlive().checkAliveApp();
    }

    /**
     * 判断是不是被保活的栈
     * @param className
     * @return
     */
    public static boolean isKeepAliveStack(String className) {
        // Exact match on fully qualified class names over the whole list, not capped by
        // mriver_keepalive_max as hasKeepAliveClass is.
        for (Class clz : getStackKeepAlive().getKeepAliveActivityList()) {
            if (TextUtils.equals(clz.getName(), className)) {
                return true;
            }
        }
        return false;
    }

    public static void setIntentFlags(Context context, Intent intent) {
        getStackKeepAlive().setIntentFlags(context, intent);
    }

    public static boolean hasKeepAliveList() {
        RVConfigService configService = RVProxy.get(RVConfigService.class);
        JSONArray keepAliveList = configService.getConfigJSONArray("keep_alive_list");
        // True when keep_alive_list holds at least one entry.
        return keepAliveList != null && !keepAliveList.isEmpty();
    }

    public static Class getAppBaseStackActivityClass(App app, boolean continueCheckParentApp) {
        return getStackKeepAlive().getAppBaseStackActivityClass(app, continueCheckParentApp);
    }

    public static void moveTaskToFrontImpl(final ActivityManager activityManager, final Activity activity,
                                           final ActivityManager.RunningTaskInfo rs, final boolean notifyActivity,
                                           final boolean isFinishAnim, final Bundle startParams,
                                           final boolean ignoreAnim, final boolean ignoreNewTask) {
        // Always goes to the activity-based implementation, whichever strategy getStackKeepAlive
        // picked.
        MRActivityKeepAlive.moveTaskToFrontImpl(activityManager, activity, rs, notifyActivity, isFinishAnim, startParams, ignoreAnim, ignoreNewTask);
    }
}
