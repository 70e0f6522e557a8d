/*
 * Builds and drives the entries of a tiny-app popup menu for one app page. The constructor fills
 * mMenusList from MenuItemDataSource, or with a default share item and back-to-home item when the
 * source returns nothing. updateDisplayList copies that master list into mDisplayMenuList, then
 * prunes or appends items according to page values and config switches. invokeAction handles a
 * tapped item in one of three ways: it sends an event to the render, calls the item's
 * ClickListener, or loads a javascript: URL into the page's render. mMenusList persists across
 * calls, while mDisplayMenuList is rebuilt on each updateDisplayList.
 */
package com.mpaas.mriver.integration.view.menu;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.console.RVDebugConsoleProxy;
import com.alibaba.ariver.engine.api.bridge.model.LoadParams;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.remotedebug.utils.RemoteDebugUtils;
import com.alibaba.fastjson.JSONObject;
import com.mpaas.mriver.base.util.MREngineUtils;
import com.mpaas.mriver.base.view.menu.MriverMenuItem;
import com.mpaas.mriver.base.view.proxy.MenuItemDataSource;
import com.mpaas.mriver.integration.ResourceIds;
import com.mpaas.mriver.integration.utils.H5TinyAppUtils;

import java.util.ArrayList;
import java.util.List;

public class TinyMenuViewModel {
    public static final String BACK_TO_HOME_ACTION = "onBackHomeClick";
    public static final String CLOSE_PERFORMANCE_PANEL = "关闭性能监控面板";
    public static final String CLOSE_VCONSOLE = "关闭调试";
    public static final String KEY_PERFORMANCE_BUTTON_VISIBLE = "performance_button_visible";
    public static final String ON_SHARE_EVENT = "onShare";
    public static final String OPEN_PERFORMANCE_PANEL = "打开性能监控面板";
    public static final String OPEN_VCONSOLE = "打开调试";
    public static final String TAG = "TinyMenuViewModel";
    public String mAppId;
    public Page mPage;
    /**
     * Master list built by init; updateDisplayList never removes from it, but configDebugPanelMenu
     * may rewrite debug items in it in place.
     */
    public List<TinyMenuItemData> mMenusList = new ArrayList<>();
    /**
     * Rebuilt from mMenusList on every updateDisplayList call and returned as the same list
     * instance, so a reference held by the caller reflects the next rebuild.
     */
    public final List<TinyMenuItemData> mDisplayMenuList = new ArrayList<>();

    public TinyMenuViewModel(Context context, String appId, Page page) {
        this.mAppId = appId;
        // mContext must be assigned before init, because the init task reads string resources
        // through it.
        this.mContext = context;
        this.mPage = page;
        init();
    }

    public Context mContext;

    private void init() {
        // Population runs inside a task handed to ExecutorUtils.runOnMain. A display list built
        // before that task has run contains none of these items.
        ExecutorUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                List<MriverMenuItem> dataSource = RVProxy.get(MenuItemDataSource.class).getDataSource(TinyMenuViewModel.this.mAppId);
                if (dataSource != null && !dataSource.isEmpty()) {
                    for (MriverMenuItem menuItem : dataSource) {
                        TinyMenuViewModel.this.mMenusList.add(TinyMenuViewModel.this.convertMenuData(menuItem));
                    }
                } else {
                    // Fallback menu uses share under id 1002 and back-to-home under BACK_TO_HOME,
                    // the two ids that invokeAction handles itself.
                    TinyMenuItemData sharedMenuData = new TinyMenuItemData();
                    sharedMenuData.mid = "1002";
                    sharedMenuData.menuName = TinyMenuViewModel.this.mContext.getString(ResourceIds.string.mriver_menu_text_share);
                    TinyMenuViewModel.this.mMenusList.add(sharedMenuData);
                    TinyMenuItemData backHomeMenuData = new TinyMenuItemData();
                    backHomeMenuData.mid = "BACK_TO_HOME";
                    backHomeMenuData.menuName = TinyMenuViewModel.this.mContext.getString(ResourceIds.string.mriver_menu_text_back_to_home);
                    TinyMenuViewModel.this.mMenusList.add(backHomeMenuData);
                }
                if (TinyMenuViewModel.this.mPage != null && TinyMenuViewModel.this.mPage.getStartParams() != null) {
                    TinyMenuViewModel.this.checkDebugAndPerformanceVisible();
                }
            }
        });
    }

    /**
     * The copy must come first, because the check methods only remove from or append to
     * mDisplayMenuList. Debug items are appended last, so they end up after the copied items.
     */
    public List<TinyMenuItemData> updateDisplayList() {
        this.mDisplayMenuList.clear();
        this.mDisplayMenuList.addAll(this.mMenusList);
        checkCanShowShareMenuItem();
        checkCanShowBackToHome();
        configDebugMenu();
        return this.mDisplayMenuList;
    }

    public String getAppId() {
        return this.mAppId;
    }

    public Page getPage() {
        return this.mPage;
    }

    /**
     * The two built-in ids are checked first, so a data-source item with id 1002 or BACK_TO_HOME
     * fires the render event even when it carries a listener. Otherwise the listener that
     * convertMenuData stored in extra is called. Items with neither run as a JS bridge call.
     */
    public void invokeAction(TinyMenuItemData itemData) {
        MriverMenuItem.ClickListener listener;
        Object extra = itemData.extra;
        if (extra instanceof MriverMenuItem.ClickListener) {
            listener = (MriverMenuItem.ClickListener) extra;
        } else {
            listener = null;
        }
        String mid = itemData.getMid();
        if ("BACK_TO_HOME".equals(mid)) {
            fireBackHomeEvent();
        } else if ("1002".equals(mid)) {
            fireShareEvent();
        } else if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("appId", this.mAppId);
            // page is the part of the current page URL after '#', cut at '?$'; see
            // getPagePathFromUrl.
            bundle.putString("page", getPagePathFromUrl(getAppUrl()));
            listener.onClick(this.mContext, bundle);
        } else {
            generateNativeJsApiInvoke(itemData);
        }
    }

    private void fireBackHomeEvent() {
        // mPage must be non-null here; the render receives onBackHomeClick with no payload.
        MREngineUtils.sendToRender(this.mPage.getRender(), BACK_TO_HOME_ACTION, null, null);
    }

    private void fireShareEvent() {
        JSONObject params = new JSONObject();
        // The onShare event carries useNativeShare set to true.
        params.put("useNativeShare", (Object) true);
        MREngineUtils.sendToRender(this.mPage.getRender(), ON_SHARE_EVENT, params, null);
    }

    private void checkCanShowBackToHome() {
        Page page = this.mPage;
        if (page == null) {
            return;
        }
        // The item is removed on the home page, or when the page int value shouldShowBackHome is
        // non-zero. If both hold, the second remove finds nothing and leaves the list unchanged.
        if (H5TinyAppUtils.isHomePage(page)) {
            removeBackToHomeMenu();
        }
        if (this.mPage.getIntValue("shouldShowBackHome") != 0) {
            removeBackToHomeMenu();
        }
    }

    private void checkPerformancePanelVisible() {
        String performancePanel = RVProxy.get(RVConfigService.class).getConfig("enablePerformancePanel", "NO");
        if ("YES".equalsIgnoreCase(performancePanel)) {
        }
    }

    private void removeBackToHomeMenu() {
        // Probe item carrying only the id. List.remove locates the real entry through
        // TinyMenuItemData.equals and removes at most the first match.
        TinyMenuItemData backToHome = new TinyMenuItemData(null, null, null, "BACK_TO_HOME");
        this.mDisplayMenuList.remove(backToHome);
    }

    private void removeShareMenuItem() {
        TinyMenuItemData shareMenuItemData = new TinyMenuItemData(null, null, null, "1002");
        this.mDisplayMenuList.remove(shareMenuItemData);
    }

    private void checkCanShowShareMenuItem() {
        try {
            if (this.mPage == null) {
                return;
            }
            // Share stays only when the page value showShareMenu is not 1 and the
            // mr_showShareMenuItem config is YES in any letter case. A missing config removes it.
            int showShareMenu = this.mPage.getIntValue("showShareMenu");
            if (showShareMenu == 1) {
                RVLogger.d(TAG, "checkCanShowShareMenuItem...DONOT show share menu");
                removeShareMenuItem();
            }
            String canShowShareMenuItemConfig = RVProxy.get(RVConfigService.class).getConfig("mr_showShareMenuItem", "");
            if (!"YES".equalsIgnoreCase(canShowShareMenuItemConfig)) {
                removeShareMenuItem();
            }
        } catch (Throwable e) {
            RVLogger.e(TAG, "checkCanShowShareMenuItem..e=" + e);
        }
    }

    private void checkToggleButtonVisible() {
        boolean visible = RVProxy.get(RVDebugConsoleProxy.class).getToggleButtonVisible(this.mAppId);
        RVLogger.d(TAG, "checkToggleButtonVisible...state=" + visible);
        if (visible) {
            ExecutorUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    TinyMenuViewModel.this.generateNativeJsApiInvoke(new TinyMenuItemData("showToggleButton", "{}", null, null));
                }
            }, 10L);
        }
    }

    private void generateNativeJsApiInvoke(TinyMenuItemData itemData) {
        try {
            if (this.mPage == null) {
                return;
            }
            // The three %s slots take action, params and callback as raw text, so params and
            // callback must already be valid JavaScript. String.format turns a null value into the
            // text null.
            String invoke = "javascript:(function(){function tinyApp_presetPopMenu_ready(callback){if(window.AlipayJSBridge){callback&&callback();}else{document.addEventListener('AlipayJSBridgeReady',callback,false);}}tinyApp_presetPopMenu_ready(AlipayJSBridge.call('%s', %s, %s));})();";
            String finalInvoke = String.format(invoke, itemData.getAction(), itemData.getParams(), itemData.getCallback());
            RVLogger.d(TAG, "generateNativeJsApiInvoke finalInvoke " + finalInvoke);
            if (this.mPage != null) {
                LoadParams loadParams = new LoadParams();
                loadParams.url = finalInvoke;
                // The javascript: URL is handed to the page's render through LoadParams.url.
                this.mPage.getRender().load(loadParams);
            }
        } catch (Throwable e) {
            RVLogger.e(TAG, e);
        }
    }

    private void checkDebugAndPerformanceVisible() {
        Page page = this.mPage;
        if (page == null || page.getApp() == null) {
            return;
        }
        try {
            shouldShowDebugMenu();
        } catch (Throwable throwable) {
            RVLogger.e(TAG, "checkDebugAndPerformanceVisible...e=" + throwable);
        }
    }

    private void configDebugMenu() {
        if (shouldShowDebugMenu()) {
            configDebugPanelMenu();
        }
    }

    private void configDebugPanelMenu() {
        // Syncs the debug-console item with the current toggle-button state reported by
        // RVDebugConsoleProxy.
        boolean visible = RVProxy.get(RVDebugConsoleProxy.class).getToggleButtonVisible(this.mAppId);
        RVLogger.d(TAG, "show debug menu...vconsole=" + visible);
        TinyMenuItemData vConsoleItemData = TinyMenuUtils.getItemDataById(this.mMenusList, "OPEN_VCONSOLE_ID");
        // When the console is visible and the master list has an open item, that item is rewritten
        // in place to the close form. This also changes the same object already copied into the
        // display list.
        if (visible && vConsoleItemData != null) {
            vConsoleItemData.menuName = CLOSE_VCONSOLE;
            vConsoleItemData.mid = "CLOSE_VCONSOLE_ID";
            vConsoleItemData.params = "{showBtn: false}";
            vConsoleItemData.line = 2;
            vConsoleItemData.action = "shouldShowConsoleBtn";
            return;
        }
        TinyMenuItemData closeVConsoleItemData = TinyMenuUtils.getItemDataById(this.mMenusList, "CLOSE_VCONSOLE_ID");
        // When the console is hidden and a close item exists, it is rewritten to the open form.
        // When neither item exists, a fresh item matching the state goes into the display list
        // only, so it is recreated on every updateDisplayList. When only the item already matching
        // the state exists, nothing changes.
        if (!visible && closeVConsoleItemData != null) {
            closeVConsoleItemData.menuName = OPEN_VCONSOLE;
            closeVConsoleItemData.mid = "OPEN_VCONSOLE_ID";
            closeVConsoleItemData.params = "{showBtn: true}";
            closeVConsoleItemData.line = 2;
            closeVConsoleItemData.action = "shouldShowConsoleBtn";
        } else if (vConsoleItemData == null && closeVConsoleItemData == null) {
            if (visible) {
                TinyMenuItemData textItemData = new TinyMenuItemData("shouldShowConsoleBtn", "{showBtn: false}", null, "CLOSE_VCONSOLE_ID");
                textItemData.menuName = CLOSE_VCONSOLE;
                textItemData.line = 2;
                this.mDisplayMenuList.add(textItemData);
                return;
            }
            TinyMenuItemData textItemData2 = new TinyMenuItemData("shouldShowConsoleBtn", "{showBtn: true}", null, "OPEN_VCONSOLE_ID");
            textItemData2.menuName = OPEN_VCONSOLE;
            textItemData2.line = 2;
            this.mDisplayMenuList.add(textItemData2);
        }
    }

    private boolean shouldShowDebugMenu() {
        // Three gates apply: mriver_show_debug_menu must be YES. Unless mriver_show_debug_menu_all
        // is also YES, the page must be a debug version. No remote debug session may be connected.
        String showDebugMenuConfig = RVProxy.get(RVConfigService.class).getConfig("mriver_show_debug_menu", "NO");
        if (!"YES".equalsIgnoreCase(showDebugMenuConfig)) {
            return false;
        }
        String suffixShowConfig = RVProxy.get(RVConfigService.class).getConfig("mriver_show_debug_menu_all", "NO");
        if (!"YES".equalsIgnoreCase(suffixShowConfig)) {
            boolean isDebugVersion = H5TinyAppUtils.isDebugVersion(this.mPage);
            if (!isDebugVersion) {
                return false;
            }
        }
        // XOR with true negates, so a connected remote debug session hides the debug menu.
        return true ^ RemoteDebugUtils.isRemoteDebugConnected(this.mPage);
    }

    private String getAppUrl() {
        Page page = this.mPage;
        if (page != null) {
            // Prefers the page URI and falls back to the url start param; with no page it returns
            // an empty string.
            String url = page.getPageURI();
            if (TextUtils.isEmpty(url)) {
                return BundleUtils.getString(this.mPage.getStartParams(), "url");
            }
            return url;
        }
        return "";
    }

    private String getPagePathFromUrl(String appUrl) {
        if (TextUtils.isEmpty(appUrl)) {
            return "";
        }
        // index.html#pages/home?$k=1 gives pages/home, and index.html#pages/home?k=1 gives
        // pages/home?k=1. A URL without '#' is returned whole.
        int firstIndex = appUrl.indexOf("#");
        if (firstIndex == -1) {
            return appUrl;
        }
        int secondIndex = appUrl.indexOf("?$", firstIndex);
        if (secondIndex != -1) {
            return appUrl.substring(firstIndex + 1, secondIndex);
        }
        return appUrl.substring(firstIndex + 1);
    }

    private TinyMenuItemData convertMenuData(MriverMenuItem menuItem) {
        TinyMenuItemData menuItemData = new TinyMenuItemData();
        menuItemData.menuName = menuItem.getName();
        menuItemData.mid = menuItem.getId();
        menuItemData.iconUrl = menuItem.getIconUrl();
        menuItemData.h5MenuIcon = menuItem.getIcon();
        // The listener is stored in extra so that invokeAction can recover it with an instanceof
        // check.
        menuItemData.extra = menuItem.getListener();
        return menuItemData;
    }
}
