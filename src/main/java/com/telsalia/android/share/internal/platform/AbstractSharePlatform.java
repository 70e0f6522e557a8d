/*
 * Base for the share platforms. share records the caller's context, held weakly so that this
 * reference alone does not keep it alive, and records the share data so that subclasses can match
 * later results to it. Here both dispatchResult overloads only log, and subclasses call super
 * first so these fields are set before their own work runs.
 */
package com.telsalia.android.share.internal.platform;

import android.content.Context;
import android.content.Intent;

import com.telsalia.android.share.internal.IShareData;
import com.telsalia.android.share.internal.IShareModuleConfig;
import com.telsalia.android.share.internal.util.ShareLog;

import java.lang.ref.WeakReference;

/**
 * 平台抽象类
 */
public abstract class AbstractSharePlatform implements ISharePlatform {
    public IShareModuleConfig mShareModuleConfig;
    /**
     * Every share call overwrites this, so results can only be reported for the latest request.
     */
    public IShareData mCurrentShareData;
    public WeakReference<Context> mContextReference;

    public AbstractSharePlatform(IShareModuleConfig shareModuleConfig) {
        mShareModuleConfig = shareModuleConfig;
    }

    @Override
    public void share(Context context, IShareData data) {
        ShareLog.d(data, "Do Share");
        mContextReference = new WeakReference<>(context);
        mCurrentShareData = data;
    }

    @Override
    public void dispatchResult(int requestCode, int resultCode, Intent data) {
        ShareLog.d(mCurrentShareData, "Dispatch Result");
    }

    @Override
    public void dispatchResult(String requestId, int errCode, String errMsg) {
        ShareLog.d(mCurrentShareData, "Dispatch Result");

    }
}
