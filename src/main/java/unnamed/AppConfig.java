package unnamed;

import com.tencent.qqpimsecure.wxapi.pay.WXPayUtil;

/**
 * App-wide ids sent with requests.
 */
public final class AppConfig {

    private AppConfig() {
    }

    /** The app id the pay server knows this app by: its WeChat app id. */
    public static String getAppId() {
        return WXPayUtil.getWXAPPID();
    }
}
