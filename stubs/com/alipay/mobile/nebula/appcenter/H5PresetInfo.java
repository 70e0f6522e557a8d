// Stand-in for the Nebula H5 container (host runtime, not served here): one mini-program package bundled with the app.
package com.alipay.mobile.nebula.appcenter;

public class H5PresetInfo {
    public String appId;
    public String version;
    public String downloadUrl;
}
