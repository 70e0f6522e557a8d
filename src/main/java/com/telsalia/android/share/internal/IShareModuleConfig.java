/*
 * Supplies per-platform app keys, a debug flag and a default drawable resource to the share
 * module.
 */
package com.telsalia.android.share.internal;

import androidx.annotation.DrawableRes;

/**
 * <p>
 * 分享模块配置
 */
public interface IShareModuleConfig {

    String getWechatAppId();

    String getWeiboAppKey();

    String getWeiboRedirectUrl();

    String getQQAppId();

    String getWechatMiniProgramId();

    boolean isDebug();

    @DrawableRes
    int getDefaultImage();
}
