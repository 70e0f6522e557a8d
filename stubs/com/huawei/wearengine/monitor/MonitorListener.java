// Stand-in for Huawei WearEngine (not served here): told when a watched item changes.
package com.huawei.wearengine.monitor;

public interface MonitorListener {
    void onChanged(int resultCode, MonitorItem item, MonitorData data);
}
