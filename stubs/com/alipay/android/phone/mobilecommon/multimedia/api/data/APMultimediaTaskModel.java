// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.mobilecommon.multimedia.api.data, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.android.phone.mobilecommon.multimedia.api.data;

public class APMultimediaTaskModel {
    private String taskId;
    private String cloudId;
    private int status;
    private long creatTime = System.currentTimeMillis();
    private long updateTime = creatTime;
    private long totalSize;
    private long currentSize;

    public long getCreatTime() {
        return creatTime;
    }
    public long getCurrentSize() {
        return currentSize;
    }
    public int getStatus() {
        return status;
    }
    public String getTaskId() {
        return taskId;
    }
    public long getTotalSize() {
        return totalSize;
    }
    public long getUpdateTime() {
        return updateTime;
    }
    public String getCloudId() {
        return cloudId;
    }
    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
    public void setStatus(int status) {
        this.status = status;
        this.updateTime = System.currentTimeMillis();
    }
    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
        this.updateTime = System.currentTimeMillis();
    }
}
