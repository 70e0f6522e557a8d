package unnamed;

import com.telsalia.ilife.common.report.ReportStartService;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a click or show event with its parameters (all maps merged, later ones win).
 */
public class AnalyticsTracker {

    public static void trackEvent(String eventId, Map<String, String>[] params) {
        HashMap<String, String> merged = new HashMap<>();
        if (params != null) {
            for (Map<String, String> map : params) {
                if (map != null) {
                    merged.putAll(map);
                }
            }
        }
        ReportStartService.reportEvent(eventId, merged);
    }
}
