// Stand-in for Alibaba's SecurityGuard SDK (a device security SDK, not served here): the static data encryption component.
package com.alibaba.wireless.security.open.staticdataencrypt;

public interface IStaticDataEncryptComponent {
    String staticSafeEncrypt(int mode, String key, String data, String authCode);
}
