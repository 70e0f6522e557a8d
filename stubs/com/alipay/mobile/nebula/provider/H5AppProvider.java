// Stand-in for the Nebula H5 container (host runtime, not served here): looks up installed mini programs.
package com.alipay.mobile.nebula.provider;

import com.alipay.mobile.nebula.appcenter.model.AppInfo;

public interface H5AppProvider {
    AppInfo getAppInfo(String appId);
}
