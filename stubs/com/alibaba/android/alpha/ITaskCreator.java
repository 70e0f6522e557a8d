// Stand-in for Alibaba Alpha (start-up task graph library, not served here): makes tasks from names.
package com.alibaba.android.alpha;

public interface ITaskCreator {
    Task createTask(String taskName);
}
