/*
 * Fallback config used by ShareModule.init when no config is passed: fixed app ids from the
 * constants, no Weibo key or redirect URL, debug off, and no default image.
 */
package com.telsalia.android.share.internal;

/**
 * <p>
 * 默认分享模块配置
 */
public class DefaultShareModuleConfig implements IShareModuleConfig {

    public static final String TEST_WXAPPID = "YOUR_TEST_WECHAT_APP_ID";
    public static final String WXAPPID = "YOUR_WECHAT_APP_ID";
    public static final String CRGT_MINIPROGRAM_ID = "YOUR_MINIPROGRAM_ID";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String CRGT_MINIPROGRAM_TEST_ID = "YOUR_TEST_MINIPROGRAM_ID";

    @Override
    public String getWechatAppId() {
        // isDebug always returns false in this class, so this returns WXAPPID unless a subclass
        // overrides isDebug.
        return isDebug() ? TEST_WXAPPID : WXAPPID;
    }

    @Override
    public String getWeiboAppKey() {
        return null;
    }

    @Override
    public String getWeiboRedirectUrl() {
        return null;
    }

    @Override
    public String getQQAppId() {
        return QQ_APP_ID;
    }

    @Override
    public String getWechatMiniProgramId() {
        return CRGT_MINIPROGRAM_ID;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public int getDefaultImage() {
        // Zero is not a valid Android resource id, so no default drawable is given.
        return 0;
    }

}
