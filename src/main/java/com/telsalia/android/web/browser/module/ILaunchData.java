package com.telsalia.android.web.browser.module;

import java.io.Serializable;

/**
 * 启动 Web 容器所需的数据
 */
public interface ILaunchData extends Serializable {

    String getUrl();

    String getTitle();

    /**
     * 以 POST 方式加载时提交的数据，为空时使用 GET
     */
    String getPostData();

    boolean isNeedRedirect();

    boolean isCacheEnable();

    boolean isShowFail();

    boolean isShowLoading();
}
