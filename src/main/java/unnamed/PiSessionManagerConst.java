package unnamed;

import com.telsalia.android.tools.TrainWifiInfoUtil;

import java.net.URI;

/**
 * Constants of the session manager plugin.
 */
public final class PiSessionManagerConst {

    /** Address of the onboard Wi-Fi portal: the host of its coach-info URL. */
    public static final String CRGT_WIFI_URL_IP = hostOf(TrainWifiInfoUtil.CRGT_GETINFO_IP_URL);

    private PiSessionManagerConst() {
    }

    private static String hostOf(String url) {
        try {
            String host = new URI(url).getHost();
            return host == null ? "" : host;
        } catch (Exception e) {
            return "";
        }
    }
}
