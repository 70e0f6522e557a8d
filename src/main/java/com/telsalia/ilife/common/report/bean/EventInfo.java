/*
 * Pairs one event header with its key-value body; a list of these is serialized as DATAS in
 * ReportBean.
 */
package com.telsalia.ilife.common.report.bean;

import java.util.Map;

public class EventInfo {

    public EventHeader HEADER;
    public Map<String, String> BODY;

    public EventInfo(EventHeader header, Map<String, String> body) {
        this.HEADER = header;
        this.BODY = body;
    }
}
