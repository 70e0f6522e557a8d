// Stand-in for vendor mini-program container SDK (com.alipay.mobile.nebula.provider, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.nebula.provider;

public interface H5AppCenterPresetProvider {
    java.util.Set<String> getCommonResourceAppList();
    java.util.Set<String> getEnableDegradeApp();
    com.alipay.mobile.nebula.appcenter.H5PresetPkg getH5PresetPkg();
    java.io.InputStream getPresetAppInfo();
    java.io.InputStream getPresetAppInfoObject();
    String getTinyCommonApp();
}
