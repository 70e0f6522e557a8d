/*
 * Upload listener that calls SdkManager.triggerUpload with the given value on success and does
 * nothing on failure.
 */
package com.tencent.turingmm.sdk;

public final class ScheduleListener implements UploadListener{
    @Override
    public void onSuccess(int paramInt)
    {
        SdkManager.triggerUpload(paramInt);
    }

    @Override
    public void onFailed(int paramInt)
    {
    }
}
