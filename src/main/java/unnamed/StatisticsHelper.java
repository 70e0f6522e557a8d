package unnamed;

import com.telsalia.ilife.common.report.ReportStartService;

import java.util.HashMap;

/**
 * Reports a user-action event with parameters given as key, value, key, value, ...
 */
public class StatisticsHelper {

    public static void report(String eventId, String... keyValues) {
        HashMap<String, String> body = new HashMap<>();
        if (keyValues != null) {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                body.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
            }
        }
        ReportStartService.reportEvent(eventId, body);
    }

    public static void reportEvent(String eventId, String... keyValues) {
        report(eventId, keyValues);
    }

    public static void onEvent(String eventId, String... keyValues) {
        report(eventId, keyValues);
    }
}
