// Stand-in for the Youku ups (video info) client SDK (not served here): the members this app calls.
package com.youku.upsplayer.util;

import com.youku.antitheftchain.interfaces.AntiTheftChainClientType;
import com.youku.upsplayer.module.AntiTheftChainUtLogType;
import com.youku.upsplayer.module.UtAntiTheaftBean;

/** Anti-theft log entries; written to the ups log only. */
public class AntiTheftChainUtUtil {
    public static void utlog(AntiTheftChainClientType clientType, AntiTheftChainUtLogType logType, UtAntiTheaftBean bean) {
        Logger.d("AntiTheftChain", clientType + " " + logType + (bean == null ? "" : " psid=" + bean.psid));
    }
}
