// Stand-in for the Nebula H5 container (host runtime, not served here): page-wide data the web kernel setup records.
package com.alipay.mobile.h5container.api;

public class H5PageData {
    public static String ucCacheSdcardLimit;
}
