/*
 * Sets up the multimedia environment through NoAlipayFrameworkUtils and sets the public hasInit
 * flag, so later calls skip the setup.
 */
package com.mpaas.multimedia.adapter.api;

import android.content.Context;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.NoAlipayFrameworkUtils;

/**
 * 媒体能力服务。
 */
public class MPMediaService {
    public static boolean hasInit;

    public static void init(Context context) {
        if (!hasInit) {
            hasInit = true;
            NoAlipayFrameworkUtils.initEnv(context);
        }
    }
}
