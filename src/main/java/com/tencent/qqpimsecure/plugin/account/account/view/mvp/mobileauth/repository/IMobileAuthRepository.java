package com.tencent.qqpimsecure.plugin.account.account.view.mvp.mobileauth.repository;

import com.telsalia.ilife.common.service.Callback;
import com.telsalia.ilife.common.service.entities.account.NumAccountInfo;
import com.telsalia.ilife.common.service.entities.account.UserInfo;
import com.telsalia.ilife.common.service.entities.account.WxRealNameAuthInfo;
import com.tencent.qqpimsecure.plugin.account.account.MemberLevelBean;

/**
 * 登录服务仓库接口
 *
 */
public interface IMobileAuthRepository {

    /**
     * 绑定微信
     *
     * @param wxToken  微信token
     * @param callback 对外返回接口
     */
    void bindWXByUser(String wxToken, Callback<UserInfo> callback);

    /**
     * 获取12306账号
     *
     * @param callback 对外返回接口
     */
    void get12306Accout(Callback<NumAccountInfo> callback);

    /**
     * 获取会员等级
     *
     * @param callback 对外返回接口
     */
    void getMemberLevel(Callback<MemberLevelBean> callback);

    /**
     * 获取用户信息
     *
     * @param callback 对外返回接口
     */
    void getUserInfo(Callback<UserInfo> callback);

    /**
     * 获取微信绑定状态
     *
     * @param callback 对外返回接口
     */
    void getWxBindStatus(Callback<Boolean> callback);

    /**
     * 获取微信实名认证状态
     *
     * @param callback 对外返回接口
     */
    void getWxRealNameAuth(Callback<WxRealNameAuthInfo> callback);

    /**
     * 微信登录
     *
     * @param weixinToken weixinToken
     * @param callback    回调接口
     */
    void loginByWx(String weixinToken, Callback<UserInfo> callback);

    /**
     * 注销
     */
    void logout();

    /**
     * 使用微信注册账号
     *
     * @param wxToken  微信token
     * @param wxopenId 微信id
     * @param nickname 微信昵称
     * @param headurl  微信头像
     * @param callback 对外返回接口
     */
    void regAndLoginByWx(String wxToken, String wxopenId, String nickname, String headurl, Callback<UserInfo> callback);

    /**
     * 解绑微信
     *
     * @param callback 对外返回接口
     */
    void unBindWx(Callback<Boolean> callback);

    /**
     * 更新用户生日
     *
     * @param birthday 生日
     * @param callback 对外返回接口
     */
    void updateUserBirthday(String birthday, Callback<UserInfo> callback);

    /**
     * 更新用户头像
     *
     * @param iconUrl  头像url
     * @param callback 对外返回接口
     */
    void updateUserIcon(String iconUrl, Callback<UserInfo> callback);

    /**
     * 更新用户昵称
     *
     * @param nickname 新的昵称
     * @param callback 对外返回接口
     */
    void updateUserNickname(String nickname, Callback<UserInfo> callback);

    /**
     * 更新用户性别
     *
     * @param sex      新的用户性别
     * @param callback 对外返回接口
     */
    void updateUserSex(int sex, Callback<UserInfo> callback);
}
