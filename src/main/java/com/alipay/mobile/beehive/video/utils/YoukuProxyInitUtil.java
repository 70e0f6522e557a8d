/*
 * Installs this module's log, UPS log and config implementations into three singleton proxy
 * holders, once per process, guarded by a static flag.
 */
package com.alipay.mobile.beehive.video.utils;

import com.alipay.mobile.beehive.utils.LogUtils;
import com.alipay.mobile.beehive.video.h5.YoukuLogProxy;
import com.alipay.mobile.beehive.video.h5.YoukuOrangeProxy;
import com.alipay.mobile.beehive.video.h5.YoukuUpsLogProxy;
import com.alipay.player.util.LogProxy;
import com.alipay.player.util.OrangeConfigProxy;
import com.youku.upsplayer.util.UpsLogProxy;

/**
 * 初始化优酷代理
 */
public class YoukuProxyInitUtil {

    public static String TAG = YoukuProxyInitUtil.class.getSimpleName();

    public static boolean sProxyInited = false;

    public static void initProxy() {
        if (sProxyInited) {
            return;
        }
        try {
            LogUtils.e(TAG, "initViews, init proxy");
            LogProxy.getInstance().setProxy(new YoukuLogProxy());
            UpsLogProxy.getInstance().setProxy(new YoukuUpsLogProxy());
            OrangeConfigProxy.getInstance().setProxy(new YoukuOrangeProxy());
            // Set only after all three setProxy calls succeed, so after an exception the next call
            // installs all three again.
            sProxyInited = true;

            LogUtils.e(TAG, "initViews, init proxy finished");
        } catch (Exception e) {
            LogUtils.a(TAG, e);
        }
    }
}
