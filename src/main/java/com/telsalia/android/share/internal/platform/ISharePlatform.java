package com.telsalia.android.share.internal.platform;

import android.content.Context;
import android.content.Intent;

import com.telsalia.android.share.internal.IShareData;

/**
 * 平台接口
 */
public interface ISharePlatform {
    /**
     * 分享方法
     */
    void share(Context context, IShareData data);

    /**
     * 回调分发方法
     */
    void dispatchResult(int requestCode, int resultCode, Intent data);

    /**
     * 回调分发方法
     */
    void dispatchResult(String requestId, int errCode, String errMsg);
}
