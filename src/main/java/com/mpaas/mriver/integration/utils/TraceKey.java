package com.mpaas.mriver.integration.utils;

import androidx.annotation.Keep;

/**
 * trace日志定义类
 */
@Keep
public class TraceKey {
    /**
     * 创建页面容器
     */
    public static final String MRV_CREATE_PAGE_CONTAINER = "MRV_createPageContainer";
    /**
     * addRenderView
     */
    public static final String MRV_ADD_RENDER_VIEW = "MRV_addRenderView";
    /**
     * 创建标题栏
     */
    public static final String MRV_CREATE_TITLEBAR = "MRV_createTitleBar";

    /**
     * 创建menu
     */
    public static final String MRV_CREATE_OPTION_MENU = "MRV_createOptionMenu";

}
