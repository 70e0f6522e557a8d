// Stand-in for the Nebula H5 container (host runtime, not served here): process-wide flags about the web kernel.
package com.alipay.mobile.h5container.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class H5Flag {
    /** Time stamps of start-up stages, by stage name. */
    public static final Map<String, Long> eventTrackerStubMap = new ConcurrentHashMap<>();
    public static volatile boolean initUcNormal;
    public static volatile boolean ucReady;
}
