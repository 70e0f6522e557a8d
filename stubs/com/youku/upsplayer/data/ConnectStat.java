// Stand-in for the Youku ups (video info) client SDK (not served here): the members this app calls.
package com.youku.upsplayer.data;

import com.youku.upsplayer.module.UtAntiTheaftBean;

import java.util.List;
import java.util.Map;

/** How one ups connection went: URL, status, times (ms), headers and the raw answer. */
public class ConnectStat {
    public String url;
    public boolean connect_success;
    public int response_code;
    public long connect_time;
    public long read_time;
    public String errMsg;
    public String rawUpsData;
    public Map<String, List<String>> header;
    public UtAntiTheaftBean utMsg;
    public UpsTimeTraceBean mUpsTimeTraceBean;
}
