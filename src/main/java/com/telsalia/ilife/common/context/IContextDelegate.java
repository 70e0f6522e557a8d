package com.telsalia.ilife.common.context;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import javax.annotation.Nullable;

/**
 * Context包装：在一些注册代理的场景中，context/activity往往不是我们业务中的目标容器，所以有时需要一些接口方法给实现者使用
 */

public interface IContextDelegate {

    /**
     * 获取DelegateContext实际代理的activity
     *
     * @return Activity 代理的Context实际属于的Activity
     */
    @Nullable
    Activity getActivity();

    /**
     * 获取Context实例
     *
     * @return Context代理的实际Context
     */
    @Nullable
    Context getContext();

    /**
     * 当前页面回退
     *
     * @param removeAll 是否直接关闭容器
     */
    void goBack(boolean removeAll);

    /**
     * Delegate代理的Activity跳转到其它activity
     *
     * @param intent 跳转的Intent
     */
    void startActivity(Intent intent);

    /**
     * Delegate代理的Activity跳转到其它activity并等待其返回结果
     *
     * @param intent      跳转的Intent
     * @param requestCode 用来标识该请求的结果
     */
    void startActivityForResult(Intent intent, int requestCode);
}
