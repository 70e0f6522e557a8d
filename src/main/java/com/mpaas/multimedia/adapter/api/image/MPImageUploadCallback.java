package com.mpaas.multimedia.adapter.api.image;

import android.graphics.drawable.Drawable;

import com.mpaas.multimedia.adapter.api.MPMediaTask;

/**
 * 图片上传回调
 */
public interface MPImageUploadCallback {

    void onCompress(Drawable drawable);

    void onStart(MPMediaTask task);

    void onProgress(MPMediaTask task, int progress);

    void onError(MPMediaTask task, MPImageRes res);

    void onFinish(MPMediaTask task, MPImageRes res);
}
