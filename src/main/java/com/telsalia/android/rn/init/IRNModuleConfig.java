package com.telsalia.android.rn.init;

import android.os.Bundle;

/**
 * 外部必须实现的接口
 */
public interface IRNModuleConfig {

    String getAppVersion();

    /**
     * A value of 0 makes RNFragment skip the debug floating view; any other value shows it.
     */
    int getBuildType();

    Bundle getExtraParams();

    boolean isUseTestServer();

    /**
     * When true, CustomReactNativeHost turns on React Native developer support.
     */
    boolean isDebug();

    /**
     * May return the config itself when it also implements OnPageStatistics.
     */
    OnPageStatistics getPageStatistics();


    interface OnPageStatistics {

        /**
         * RN页面数据初始化
         *
         * @param rnUri rn页面URI
         */
        String onPageInit(final String rnUri);

        /**
         * 页面Loading
         *
         * @param rnUri rn页面URI
         */
        void onPageLoaded(final String rnUri);

        /**
         * 页面展示出来
         *
         * @param rnUri rn页面URI
         */
        void onPageReady(final String rnUri);

        /**
         * 网络数据加载完成
         *
         * @param rnUri rn页面URI
         */
        void onNetReady(final String rnUri);

        /**
         * RN页面Resume
         *
         * @param rnUri rn页面URI
         */
        void onPageResume(final String rnUri);
    }
}
