/*
 * Contract for the host's login state: the main account record (may be null), the customer id, a
 * logged-in flag, and the broadcast actions for mobile login success and cancel.
 */
package com.telsalia.android.recreation.interfase;

import androidx.annotation.Nullable;

import com.telsalia.ilife.common.service.entities.account.MainAccountInfo;

public interface AccountInfo {
    @Nullable
    MainAccountInfo getMainAccountInfo();

    /**
     * 获取当前登录的客户编号
     */
    String getAccountId();

    /**
     * 登录标识
     */
    boolean isLogIn();

    /**
     * 手机登录成功广播
     */
    String getMobileLoginedAction();

    /**
     * 手机登录取消广播
     */
    String getMobileLoginCancelAction();
}
