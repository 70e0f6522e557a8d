// Stand-in for Alibaba Alpha (start-up task graph library, not served here): timing report of a project.
package com.alibaba.android.alpha;

import java.util.Map;

public interface OnGetMonitorRecordCallback {
    void onGetTaskExecuteRecord(Map<String, Long> taskExecuteRecord);

    void onGetProjectExecuteTime(long projectExecuteTime);
}
