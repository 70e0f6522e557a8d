/*
 * Lazily creates one shared instance whose constructor sets UrlConstants.mode. In debug builds the
 * mode comes from the stored "http_mode" preference, defaulting to official; in other builds it is
 * always official. The host and scheme getters compare that mode with UrlConstants.MODE_TEST on
 * every call, returning staging values in test mode and release values otherwise.
 */
package wo.game.zhui.net;

import com.jess.arms.app.AppGlobal;
import com.jess.arms.utils.LogUtils;

import wo.game.zhui.util.PreferenceUtils;

/**
 * 地址辅助
 */
public class UrlHub {
    /**TEST数据*/
    public static final String MODE_TEST="TEST";
    /**正式数据*/
    public static final String MODE_RELEASE="RELEASE";

    private UrlHub() {
        // Only debug builds can pick test hosts. Any stored value other than
        // UrlConstants.MODE_TEST leaves the getters on release values.
        if (AppGlobal.isDebug) {
            UrlConstants.mode=PreferenceUtils.getString3(AppGlobal.mApp,"http_mode",UrlConstants.MODE_OFFICIAL);
        } else {
            UrlConstants.mode = UrlConstants.MODE_OFFICIAL;
        }

        LogUtils.debugInfo("===httpRequest====", "UrlHub-->init : defaultMode-->" + UrlConstants.mode);
    }

    /**
     * The holder class is initialized on the first getInstance call, so the constructor and its
     * preference read run once, at first use.
     */
    private static final class InstanceHolder {
        private static UrlHub instance = new UrlHub();

        private static UrlHub getInstance() {
            return instance;
        }
    }

    public static UrlHub getInstance() {
        return InstanceHolder.getInstance();
    }


    public static final String TEST_HOST = "staging.example";
    public static final String TEST_HOST_SECURE = "staging.example:443";
    public static final String GAME_HOST = "play.example";
    public static final String USER_HOST = "accounts.example";
    public static final String BOOK_HOST = "content.example";
    public static final int SECURE_PORT = 443;
    public static final int GAME_PORT = 9001;
    public static final int ALT_PORT = 18888;

    public String getGameHost() {
        if (UrlConstants.mode.equals(UrlConstants.MODE_TEST)) return TEST_HOST;
        return GAME_HOST;
    }

    public String getUserHost() {
        // The test user host includes ":443", so rewritten secure URLs name that port explicitly.
        if (UrlConstants.mode.equals(UrlConstants.MODE_TEST)) return TEST_HOST_SECURE;
        return USER_HOST;
    }

    public String getScheme() {
        // Test mode uses plain http even for secure-port requests.
        if (UrlConstants.mode.equals(UrlConstants.MODE_TEST)) return "http";
        return "https";
    }

}
