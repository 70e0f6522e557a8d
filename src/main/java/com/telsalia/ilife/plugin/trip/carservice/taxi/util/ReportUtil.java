/*
 * Passes report events and their content strings unchanged to the common reporting utility.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.util;

public class ReportUtil {
    public static void report(String eventId, String... contents) {
        com.telsalia.ilife.common.report.ReportUtil.report(eventId, contents);
    }
}
