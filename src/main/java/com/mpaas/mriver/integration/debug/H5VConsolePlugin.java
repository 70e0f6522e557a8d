/*
 * Holds the string constants of the debug console: the panel app id and page tag, event and
 * parameter names, and the name of the storage-clearing action.
 */
package com.mpaas.mriver.integration.debug;

/**
 * H5VConsole 插件
 * 
 */
public class H5VConsolePlugin {

    /**
     * Same value as DEBUG_PANEL_APP_ID in MriverDebugConsoleProxyImpl.
     */
    public static final String DEBUG_PANEL_PACKAGE_APPID = "68687029";

    public static final String DEBUG_PANEL_PAGE_TAG = "DEBUG_PANEL_PAGE_TAG";
    public static final String ON_TINY_DEBUG_CONSOLE = "onTinyDebugConsole";
    public static final String SHOW_TOGGLE_BUTTON = "showToggleButton";
    public static final String PARAM_APP_ID = "appId";
    public static final String TOGGLE_DEBUG_PANEL = "toggleDebugPanel";
    public static final String SHOULD_SHOW_VCONSOLE_BTN = "shouldShowConsoleBtn";
    /**
     * 清空storage
     */
    public static final String CLEAR_STORAGE_FOR_DEBUG = "clearStorage4Debug";

}
