/*
 * Share module configuration that turns debug off, uses the app icon as the default share image
 * and picks the WeChat app id by the debug flag.
 */
package com.telsalia.ilife.framework.application.config;

import com.telsalia.android.share.internal.DefaultShareModuleConfig;
import com.tencent.qqpimsecure.R;

public class CrgtShareModuleConfig extends DefaultShareModuleConfig {

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public int getDefaultImage() {
        return R.drawable.icon;
    }

    @Override
    public String getWechatAppId() {
        // isDebug returns false here, so the inherited id is returned unless a subclass overrides
        // isDebug.
        if (isDebug()) {
            return "WECHAT_DEBUG_APP_ID";
        } else {
            return super.getWechatAppId();
        }
    }
}
