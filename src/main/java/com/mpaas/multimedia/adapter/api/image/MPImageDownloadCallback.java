package com.mpaas.multimedia.adapter.api.image;

import com.mpaas.multimedia.adapter.api.MPMediaTask;

/**
 * 图片下载/展示回调
 */
public interface MPImageDownloadCallback {

    void onError(MPMediaTask task, MPImageRes res);

    void onProcess(int progress);

    void onFinish(MPMediaTask task, MPImageRes res);
}
