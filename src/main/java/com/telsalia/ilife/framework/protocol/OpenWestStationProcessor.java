/*
 * Handles the westStation protocol by passing the username and path parameters straight to
 * WxMiniProgramOpener.open with a third argument of 0, and always reports success.
 */
package com.telsalia.ilife.framework.protocol;

import android.content.Context;

import com.telsalia.protocol.AbsProtocolProcessor;
import com.telsalia.protocol.annotation.ProtocolPath;

import unnamed.WxMiniProgramOpener;

/**
 * 跳转到西部驿站协议处理器
 *
 * 参数说明
 * username：微信小程序 原始ID
 * path：微信小程序 路径，带参数
 */

@ProtocolPath(path = "action://ccrgt.com/westStation")
public class OpenWestStationProcessor extends AbsProtocolProcessor {

    private void handleWestStation(Context context) {
            String username = getParameter("username");
            String path = getParameter("path");

            // The context is not used; null parameters are passed through unchanged.
            WxMiniProgramOpener.open(username, path, 0);
    }

    @Override
    public boolean process(Context context) {
        handleWestStation(context);
        return true;
    }

}
