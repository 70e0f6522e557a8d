/*
 * Plain task record copied field by field from the library's APMultimediaTaskModel, so callers of
 * the file and image services see task id, status, timestamps and progress without handling
 * library types; the STATUS_ constants name the status integers 0 through 4.
 */
package com.mpaas.multimedia.adapter.api;

import com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel;

/**
 * 媒体任务信息
 */
public class MPMediaTask {

    public long createTime;

    /**
     * Amount transferred so far, in the same unit as totalSize; for example 250 of 1000 means a
     * quarter is done.
     */
    public long currentSize;

    /**
     * Holds the model's status integer, normally one of the STATUS_ values; no range check is
     * done.
     */
    public int status;

    public String taskId;

    public long totalSize;

    public long updateTime;


    /**
     * 任务等待中
     */
    public static final int STATUS_WAIT = 0;

    /**
     * 任务运行中
     */
    public static final int STATUS_RUNNING = 1;

    /**
     * 任务取消
     */
    public static final int STATUS_CANCEL = 2;

    /**
     * 任务失败
     */
    public static final int STATUS_FAIL = 3;

    /**
     * 任务成功
     */
    public static final int STATUS_SUCCESS = 4;

    /**
     * Takes a one-time copy, so later changes to the model are not reflected; the services build a
     * fresh instance for every callback event. A null model throws NullPointerException at the
     * first getter.
     */
    public static MPMediaTask from(APMultimediaTaskModel model) {
        MPMediaTask task = new MPMediaTask();
        task.taskId = model.getTaskId();
        task.status = model.getStatus();
        task.createTime = model.getCreatTime();
        task.updateTime = model.getUpdateTime();
        task.totalSize = model.getTotalSize();
        task.currentSize = model.getCurrentSize();
        return task;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * 当前进度
     */
    public long getCurrentSize() {
        return currentSize;
    }

    public int getStatus() {
        return status;
    }

    public String getTaskId() {
        return taskId;
    }

    /**
     * 任务总大小
     */
    public long getTotalSize() {
        return totalSize;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

}
