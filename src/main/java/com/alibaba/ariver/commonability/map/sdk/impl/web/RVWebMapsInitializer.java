/*
 * Runs the web map SDK's setup once per process. It hands the SDK the application context from
 * ProcessUtils and sends the SDK's debug and error logging to RVLogger. The static volatile flag
 * makes later calls return at once. The flag is set before setup runs, so a setup call that throws
 * is not retried.
 */
package com.alibaba.ariver.commonability.map.sdk.impl.web;

import com.alibaba.ariver.kernel.common.utils.ProcessUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alipay.mobile.map.web.MapsInitializer;
import com.alipay.mobile.map.web.core.WebLog;

public class RVWebMapsInitializer {

    public static volatile boolean sMapsInitialized = false;

    public static void doMapsInitialize() {
        if (sMapsInitialized) {
            return;
        }

        sMapsInitialized = true;

        MapsInitializer.initialize(ProcessUtils.getContext());

        MapsInitializer.initialize(new WebLog.Proxy() {
            @Override
            public final void d(String s, String s1) {
                RVLogger.d(s, s1);
            }

            @Override
            public final void e(String s, String s1) {
                RVLogger.e(s, s1);
            }

            @Override
            public final void e(String s, Throwable throwable) {
                RVLogger.e(s, throwable);
            }
        });
    }

}
