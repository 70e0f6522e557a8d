/*
 * Contract for account state: login, the 12306 account and its auth info, main and bound account
 * info, real-name authorization, and mobile logout. Some lookups come in two forms: one returns
 * the value directly, and the other delivers it through a Callback via onSuccess or onFailed.
 */
package com.telsalia.ilife.common.service;

import com.telsalia.ilife.common.service.entities.account.LoginInfo;
import com.telsalia.ilife.common.service.entities.account.MainAccountInfo;
import com.telsalia.ilife.common.service.entities.account.NumAccountInfo;
import com.telsalia.ilife.common.service.entities.account.WxRealNameAuthInfo;
import com.telsalia.service.IService;

public interface AccountService extends IService {

    void sendLogin(LoginInfo loginInfo);

    /**
     * 获取12306用户名
     */
    String get12306UserName();

    /**
     * 判断用户是否登录
     */
    boolean isLogin();

    /**
     * 获取绑定人信息
     */
    NumAccountInfo getNumAccountInfo();

    /**
     * Asynchronous form of getNumAccountInfo(). The result arrives through callback.onSuccess, or
     * through onFailed with a code and message.
     */
    void getNumAccountInfo(Callback<NumAccountInfo> callback);

    MainAccountInfo getMainAccountInfo();

    void getWxRealNameAuth(Callback<WxRealNameAuthInfo> callback);

    void get12306Accout(Callback<String> getCallback);

    boolean isBindNumAccount();

    void update12306AuthInfo(String authInfo);

    void mobileLogout();

    /**
     * 获取默认的卡通头像 根据性别
     */
    int getDefaultSexDrawableRes();

}
