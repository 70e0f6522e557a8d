package com.tencent.qqpimsecure.plugin.account.account.view.mvp.mobileauth.repository;

import com.telsalia.ilife.common.service.Callback;
import com.telsalia.ilife.common.service.entities.account.NumAccountInfo;
import com.telsalia.ilife.common.service.entities.account.UserInfo;
import com.telsalia.ilife.common.service.entities.account.WxRealNameAuthInfo;
import com.telsalia.ilife.xlog.CRGTLog;
import com.tencent.qqpimsecure.plugin.account.account.MemberLevelBean;

/**
 *
 * 账户登录服务
 */
public class LoginService {

    /**
     * Single shared instance guarded by the class lock. Every public method hands its arguments to
     * repository unchanged.
     */
    public static String TAG = "LoginService";
    /**
     * This is a public field, so reading it directly skips lazy creation and may give null.
     */
    public static LoginService sInstance;

    /**
     * Each new LoginService builds its own repository. A destroy followed by getInstance therefore
     * yields a fresh one.
     */
    public IMobileAuthRepository repository = new MobileAuthRepository();

    /**
     * 销毁LoginService对象
     */
    public synchronized static void destroy() {
        // Only the static reference is cleared. Callers that still hold the old instance keep
        // using it and its repository.
        sInstance = null;
    }

    /**
     * 获取LoginService单例
     *
     * @return LoginService对象
     */
    public synchronized static LoginService getInstance() {
        // Lazy creation. init sees null here, so this path never logs the repeated-init error.
        if (sInstance == null) {
            init();
        }
        return sInstance;
    }

    /**
     * 初始化LoginService对象
     */
    public synchronized static void init() {
        // A repeated init is logged and ignored, and the existing instance and its repository are
        // kept.
        if (sInstance != null) {
            CRGTLog.e(TAG, "You have already called init!!!");
        } else {
            sInstance = new LoginService();
        }
    }

    /**
     * 绑定微信
     *
     * @param wxToken  微信token
     * @param callback 对外返回接口
     */
    public void bindWXByUser(String wxToken, Callback<UserInfo> callback) {
        // Results and errors reach the caller only through the callback, on whatever thread the
        // repository delivers them.
        repository.bindWXByUser(wxToken, callback);
    }

    /**
     * 获取12306账号
     *
     * @param callback 对外返回接口
     */
    public void get12306Accout(Callback<NumAccountInfo> callback) {
        repository.get12306Accout(callback);
    }

    /**
     * 获取会员等级
     *
     * @param callback 对外返回接口
     */
    public void getMemberLevel(Callback<MemberLevelBean> callback) {
        repository.getMemberLevel(callback);
    }

    /**
     * 获取用户信息
     *
     * @param callback 对外返回接口
     */
    public void getUserInfo(Callback<UserInfo> callback) {
        repository.getUserInfo(callback);
    }

    /**
     * 获取微信绑定状态
     *
     * @param callback 对外返回接口
     */
    public void getWxBindStatus(Callback<Boolean> callback) {
        repository.getWxBindStatus(callback);
    }

    /**
     * 获取微信实名认证状态
     *
     * @param callback 对外返回接口
     */
    public void getWxRealNameAuth(Callback<WxRealNameAuthInfo> callback) {
        repository.getWxRealNameAuth(callback);
    }

    /**
     * 微信登录
     *
     * @param weixinToken weixinToken
     * @param callback 回调接口
     */
    public void loginByWx(String weixinToken, Callback<UserInfo> callback) {
        repository.loginByWx(weixinToken, callback);
    }

    /**
     * 注销
     */
    public void logout() {
        // This call takes no callback, so nothing reports when logout finishes or whether it
        // failed.
        repository.logout();
    }

    /**
     * 使用微信注册账号
     *
     * @param wxToken  微信token
     * @param wxopenId 微信id
     * @param nickname 微信昵称
     * @param headurl  微信头像
     * @param callback 对外返回接口
     */
    public void regAndLoginByWx(String wxToken, String wxopenId, String nickname, String headurl, Callback<UserInfo> callback) {
        repository.regAndLoginByWx(wxToken, wxopenId, nickname, headurl, callback);
    }

    /**
     * 解绑微信
     *
     * @param callback 对外返回接口
     */
    public void unBindWx(Callback<Boolean> callback) {
        repository.unBindWx(callback);
    }

    /**
     * 更新用户生日
     *
     * @param birthday 生日
     * @param callback 对外返回接口
     */
    public void updateUserBirthday(String birthday, Callback<UserInfo> callback) {
        repository.updateUserBirthday(birthday, callback);
    }

    /**
     * 更新用户头像
     *
     * @param iconUrl  头像url
     * @param callback 对外返回接口
     */
    public void updateUserIcon(String iconUrl, Callback<UserInfo> callback) {
        repository.updateUserIcon(iconUrl, callback);
    }

    /**
     * 更新用户昵称
     *
     * @param nickname 新的昵称
     * @param callback 对外返回接口
     */
    public void updateUserNickname(String nickname, Callback<UserInfo> callback) {
        repository.updateUserNickname(nickname, callback);
    }

    /**
     * 更新用户性别
     *
     * @param sex      新的用户性别
     * @param callback 对外返回接口
     */
    public void updateUserSex(int sex, Callback<UserInfo> callback) {
        repository.updateUserSex(sex, callback);
    }

}
