// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.device.proxy, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.device.proxy;

public interface RVCommonAbilityProxy {
    String getAppAlias();
    String getDevicePerformance();
    float getFontSizeSetting();
    String getLocalLanguage();
    com.alibaba.ariver.commonability.device.jsapi.contact.AddPhoneContactView getAddPhoneContactDialog();
    com.alibaba.ariver.commonability.device.jsapi.clipboard.ClipboardTextHandler getClipboardTextHandler();
    boolean hasRootStatusPermission(String p0);
}
