package com.tencent.turingmm.sdk;

/**
 * Told when a scheduled request of Uploader is due (onSuccess) or could not run (onFailed).
 */
public interface UploadListener {
    void onSuccess(int extra);

    void onFailed(int errorCode);
}
