// Stand-in for the Ariver map SDK (com.alibaba.ariver.commonability.map.app.core.controller, host runtime, not rebuilt): usage reports of the map; kept in a list (no report server here).
package com.alibaba.ariver.commonability.map.app.core.controller;

import java.util.ArrayList;
import java.util.List;

public class ReportController {
    private final List<String> reports = new ArrayList<>();

    public void reportDebugToolsClick(String key) {
        reports.add("debugTools:" + key);
    }

    public void reportJsApiError(String api, int code, String message) {
        reports.add("jsApiError:" + api + ":" + code + ":" + message);
    }

    public List<String> getReports() {
        return reports;
    }
}
