/*
 * Fallback link handler that turns a parsed link into router parameters and opens the matching
 * activity.
 */
package com.telsalia.ilife.common.router.protocol.processor;

import android.content.Context;

import com.telsalia.protocol.AbsProtocolProcessor;
import com.telsalia.router.ParamBuilder;
import com.telsalia.router.Router;

public class DefaultProcessor extends AbsProtocolProcessor {

    @Override
    public boolean process(Context context) {
        // Reuses parameters already attached to this processor, otherwise starts a fresh set;
        // either way the raw URI is attached.
        ParamBuilder param = this.param != null ? this.param : Router.buildParams();
        param.setRaw(rawUri);
        param.withUriParam(rawUri);
        //先去掉path前面的/
        if (path.startsWith("/")) {
            path = path.replaceFirst("/", "");
        }
        //去掉重复的协议前缀
        if (protocol.startsWith("crgt://ccrgt.com/crgt://ccrgt.com/")) {
            protocol = protocol.replaceFirst("crgt://ccrgt.com/", "");
        }
        Router.toActivity(context, protocol, param);
        // Reports the link as handled whatever the router does.
        return true;
    }
}
