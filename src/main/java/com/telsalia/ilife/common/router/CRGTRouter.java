/*
 * Static entry point to routing: init configures protocols and then the router for the
 * Application, inject binds routed parameters into an object, and to navigates to a path through
 * Protocol_2. init has to run before to, because init is what sets up the parser, interceptors and
 * not-found handler.
 */
package com.telsalia.ilife.common.router;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.telsalia.ilife.common.router.protocol.ProtocolConfiger;
import com.telsalia.protocol.Protocol_2;
import com.telsalia.router.ParamBuilder;
import com.telsalia.router.RouterBindUtil;

public class CRGTRouter {
    public static ParamBuilder buildParams() {
        return new ParamBuilder();
    }

    public static void init(Application app) {
        // Protocol configuration runs before RouterConfiger initializes the router and registers
        // its interceptors.
        ProtocolConfiger.execute();
        RouterConfiger.execute(app);
    }

    public static void inject(@NonNull Object injectObject) {
        RouterBindUtil.inject(injectObject);
    }

    public static void to(Context context, String path, ParamBuilder paramBuilder) {
        Protocol_2.to(context, path, paramBuilder);
    }

}
