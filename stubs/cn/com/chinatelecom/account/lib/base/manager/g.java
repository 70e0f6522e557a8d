// Stand-in for the China Telecom one-tap login SDK (not served here): sign-in always fails.
package cn.com.chinatelecom.account.lib.base.manager;

import android.content.Context;

import cn.com.chinatelecom.account.lib.base.entities.SwitchStatusResModel;
import cn.com.chinatelecom.account.lib.base.entities.UserDeviceInfoResModel;

/** Device and login-switch queries; each answers "not available". */
public class g {
    public static UserDeviceInfoResModel b(Context c, String appId, String secret, String accessCode) { return device(); }
    public static UserDeviceInfoResModel c(Context c, String appId, String secret, String accessCode) { return device(); }
    public static UserDeviceInfoResModel b(Context c, String appId, String secret, String accessCode, String deviceId) { return device(); }
    public static SwitchStatusResModel a(Context c, String appId, String secret, String accessCode) { return status(); }
    public static SwitchStatusResModel a(Context c, String appId, String secret, String accessCode, String switchStatus) { return status(); }

    private static UserDeviceInfoResModel device() {
        UserDeviceInfoResModel m = new UserDeviceInfoResModel();
        m.result = a.CODE_UNAVAILABLE;
        m.msg = "telecom login is not available";
        return m;
    }

    private static SwitchStatusResModel status() {
        SwitchStatusResModel m = new SwitchStatusResModel();
        m.result = a.CODE_UNAVAILABLE;
        m.msg = "telecom login is not available";
        return m;
    }
}
