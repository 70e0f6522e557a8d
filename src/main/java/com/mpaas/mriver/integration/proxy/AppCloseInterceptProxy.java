package com.mpaas.mriver.integration.proxy;

import android.content.Context;

import androidx.annotation.Keep;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.common.Proxiable;

/**
 * 提供小程序App生命周期的扩展点，用于在特定情况下APP返回键拦截
 */
@Keep
public interface AppCloseInterceptProxy extends Proxiable {

    /***
     * 返回true，不关闭页面，反之，关闭页面
     * @param context
     * @param mainPage 最底层主页面
     * @return
     */
    boolean intercept(Context context, Page mainPage);
}
