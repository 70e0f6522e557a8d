package com.mpaas.mriver.integration.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.EntryInfo;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.UrlUtils;

/**
 * Page and app facts the tiny app title bar, menu and checks ask about.
 */
public class H5TinyAppUtils {

    /**
     * The appId start param, or null.
     */
    public static String getAppId(Bundle startParams) {
        return startParams == null ? null : startParams.getString("appId");
    }

    private static EntryInfo getEntryInfo(Page page) {
        if (page == null || page.getApp() == null) {
            return null;
        }
        App app = page.getApp();
        EntryInfo info = app.getData(EntryInfo.class);
        if (info == null && app.getSceneParams() != null) {
            info = (EntryInfo) BundleUtils.getParcelable(app.getSceneParams(), "entryInfo");
        }
        return info;
    }

    /**
     * The icon url of the page's app from its entry info; null when unknown.
     */
    public static String getAppIcon(String appId, Page page) {
        EntryInfo info = getEntryInfo(page);
        return info == null ? null : info.iconUrl;
    }

    /**
     * The name of the page's app from its entry info; null when unknown.
     */
    public static String getAppName(String appId, Page page) {
        EntryInfo info = getEntryInfo(page);
        return info == null ? null : info.title;
    }

    /**
     * A debug, preview or trial package, as told by the "nbsource" start param.
     */
    public static boolean isDebugVersion(Page page) {
        if (page == null || page.getApp() == null || page.getApp().getStartParams() == null) {
            return false;
        }
        String source = page.getApp().getStartParams().getString("nbsource");
        return "debug".equalsIgnoreCase(source) || "preview".equalsIgnoreCase(source)
                || "trial".equalsIgnoreCase(source);
    }

    /**
     * Whether the page is the bottom page of its app's stack.
     */
    public static boolean isFirstPage(Page page) {
        if (page == null || page.getApp() == null) {
            return true;
        }
        App app = page.getApp();
        return app.getChildCount() <= 1 || app.getPageByIndex(0) == page;
    }

    /**
     * Whether the page shows the app's start url (query and fragment ignored).
     */
    public static boolean isHomePage(Page page) {
        if (page == null || page.getApp() == null) {
            return false;
        }
        String start = UrlUtils.purifyUrl(page.getApp().getStartUrl());
        String current = UrlUtils.purifyUrl(page.getPageURI());
        return !TextUtils.isEmpty(start) && TextUtils.equals(start, current);
    }

    /**
     * Whether blank screens of the app are logged: config "mr_log_blank_screen" is "all" or a
     * comma separated list holding the app id.
     */
    public static boolean isLogBlankScreen(String appId) {
        RVConfigService config = RVProxy.get(RVConfigService.class, true);
        if (config == null || TextUtils.isEmpty(appId)) {
            return false;
        }
        String value = config.getConfig("mr_log_blank_screen", "");
        if ("all".equalsIgnoreCase(value)) {
            return true;
        }
        for (String id : value.split(",")) {
            if (appId.equals(id.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the page is an H5 page opened by a tiny app's web-view component.
     */
    public static boolean isTinyWebView(Bundle startParams) {
        return startParams != null && startParams.containsKey("MINI-PROGRAM-WEB-VIEW-TAG");
    }
}
