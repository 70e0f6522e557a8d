/*
 * Codes for what tapping an ad does: nothing, in-app browser, external browser, or app page.
 */
package com.telsalia.android.ad.model;

public interface ADAction {
    //无点击动作
    int AD_ACTION_NO = 1;
    //app内置浏览器
    int AD_ACTION_APP_BROWSER = 2;
    //第三方浏览器
    int AD_ACTION_THIRD_PARTY_BROWSER = 3;
    //App内页面
    int AD_ACTION_APP_PAGE = 4;
}
