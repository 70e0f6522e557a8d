// Stand-in for Alibaba Alpha (start-up task graph library, not served here): project progress callbacks.
package com.alibaba.android.alpha;

public interface OnProjectExecuteListener {
    void onProjectStart();

    void onTaskFinish(String taskName);

    void onProjectFinish();
}
