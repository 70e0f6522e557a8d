package com.mpaas.multimedia.adapter.api.file;

import com.mpaas.multimedia.adapter.api.MPMediaTask;

/**
 * 文件上传回调
 */
public interface MPFileUploadCallback {

    void onStart(MPMediaTask task);

    void onProgress(MPMediaTask task, int progress);

    void onError(MPMediaTask task, MPFileRes res);

    void onFinish(MPMediaTask task, MPFileRes res);
}
