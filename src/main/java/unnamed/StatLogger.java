package unnamed;

import com.telsalia.ilife.common.report.ReportStartService;

import java.util.Map;

/**
 * Sends a statistics event with its key/value parameters to the report service.
 */
public class StatLogger {

    public static void reportEvent(String eventId, Map<String, String> values) {
        ReportStartService.reportEvent(eventId, values);
    }
}
