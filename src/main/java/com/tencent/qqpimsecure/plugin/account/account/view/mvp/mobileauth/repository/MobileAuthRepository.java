/*
 * Wraps the account backend calls for a mobile-auth screen: profile reads and updates, WeChat
 * bind, unbind, login and registration, the 12306 account, member level, real-name status and
 * logout. Each call builds a request from httpService and passes execute a callback that checks
 * the ResponseModel. On code 0, many of them apply the reply to the UserInfo cached in the
 * AccountStore singleton and save it back before reporting to the caller's Callback. Failures,
 * including empty replies turned into -1, go through the inner onError to Callback.onFailed.
 * Changing the icon takes two requests in order: a file upload, then updateIcon with the returned
 * URL.
 */
package com.tencent.qqpimsecure.plugin.account.account.view.mvp.mobileauth.repository;

import Protocol.MAccount.UpFileResponse;
import Protocol.MAccount.UserGetuserinfoResponse;
import Protocol.MAccount.UserIconUpdateRequest;
import Protocol.MAccount.UserIconUpdateResponse;
import Protocol.MAccount.UserNickNameUpdateRequest;
import Protocol.MAccount.UserNickNameUpdateResponse;

import android.text.TextUtils;

import com.telsalia.android.http.callback.JsonCallback;
import com.telsalia.android.http.model.Response;
import com.telsalia.android.http.request.PostRequest;
import com.telsalia.ilife.common.http.CRGTHttpApi;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.http.EncryptPostRequest;
import com.telsalia.ilife.common.http.HttpService;
import com.telsalia.ilife.common.http.JwtTokenManager;
import com.telsalia.ilife.common.http.RequestModel;
import com.telsalia.ilife.common.http.ResponseModel;
import com.telsalia.ilife.common.service.Callback;
import com.telsalia.ilife.common.service.entities.account.LoginInfo;
import com.telsalia.ilife.common.service.entities.account.NumAccountInfo;
import com.telsalia.ilife.common.service.entities.account.UserInfo;
import com.telsalia.ilife.common.service.entities.account.WxRealNameAuthInfo;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.protocol.trip.response.TravelGet12306AccoutResponse;
import com.telsalia.ilife.protocol.usercenter.request.UserBindWechatRequest;
import com.telsalia.ilife.protocol.usercenter.request.UserBirthdayUpdateRequest;
import com.telsalia.ilife.protocol.usercenter.request.UserGenderUpdateRequest;
import com.telsalia.ilife.protocol.usercenter.request.UserWechatLoginRequest;
import com.telsalia.ilife.protocol.usercenter.request.UserWechatRegRequest;
import com.telsalia.ilife.protocol.usercenter.response.UserBindWechatResponse;
import com.telsalia.ilife.protocol.usercenter.response.UserBirthdayUpdateResponse;
import com.telsalia.ilife.protocol.usercenter.response.UserGenderUpdateResponse;
import com.telsalia.ilife.protocol.usercenter.response.UserGetWechatBindResponse;
import com.telsalia.ilife.protocol.usercenter.response.UserUnbindWechatResponse;
import com.telsalia.ilife.protocol.usercenter.response.UserWechatLoginResponse;
import com.telsalia.ilife.protocol.usercenter.response.UserWechatRegResponse;
import com.obvidor.service.ServiceCenter;
import com.tencent.qqpimsecure.plugin.account.R;
import com.tencent.qqpimsecure.plugin.account.account.AccountStore;
import com.tencent.qqpimsecure.plugin.account.account.MemberLevelBean;
import com.tencent.qqpimsecure.plugin.account.account.login.bean.LoginInfoConverter;
import com.tencent.qqpimsecure.plugin.account.account.login.bean.UserInfoConverter;
import com.tencent.qqpimsecure.plugin.account.account.util.AccountUtil;

import java.io.File;

/**
 * Keeps no account data itself besides httpService; cached user state lives in AccountStore, so
 * results from one method are visible to the next through that singleton.
 */
public class MobileAuthRepository implements IMobileAuthRepository {

    /**
     * Looked up from ServiceCenter once when the repository is constructed; every method here
     * builds its request from this instance.
     */
    public HttpService httpService = (HttpService) ServiceCenter.getService(44);

    /**
     * Second step of updateUserIcon and only called from there: filePath holds the fileUrl
     * returned by the upload, not a local path, and the server is asked to make it the account
     * icon.
     */
    private void updateIcon(final String filePath, final Callback<UserInfo> callback) {
        UserIconUpdateRequest userIconUpdateRequest = new UserIconUpdateRequest();
        // The icon goes into the request's own params field and the request object itself is
        // uploaded, while the other methods that send a body wrap theirs in a RequestModel.
        userIconUpdateRequest.params.icon = filePath;
        EncryptPostRequest request = httpService.encryptPost(CRGTHttpApi.URL_ICONUPDATE);
        request.upObject(userIconUpdateRequest)
                .execute(new EncryptJsonCallback<ResponseModel<UserIconUpdateResponse>>() {
                    @Override
                    public void onSuccess(Response<ResponseModel<UserIconUpdateResponse>> response) {
                        // Missing data is checked before the code, so a reply with data == null
                        // reports -1 and an empty message even when the server sent a non-zero
                        // code and its own errmsg.
                        if (response.body() == null || response.body().data == null) {
                            onError(-1, "");
                            return;
                        }
                        if (response.body().code == 0) {
                            // An empty URL leaves the stored account icon as it was, but the
                            // UserInfo update below still runs.
                            if(!TextUtils.isEmpty(filePath)){
                                AccountStore.getInstance().setAccountIcon(filePath);
                            }
                            // The reply is applied to the cached UserInfo, or to a new empty one
                            // when nothing is cached, and the result is saved before the caller
                            // hears of it, so AccountStore already holds the new data when
                            // onSuccess runs.
                            UserInfo userInfo = AccountStore.getInstance().getUserInfo();
                            if (userInfo == null) {
                                userInfo = new UserInfo();
                            }
                            userInfo = new UserInfoConverter().setUserInfo(userInfo, response.body().data);
                            AccountStore.getInstance().setUserInfo(userInfo);
                            if (callback != null) {
                                callback.onSuccess(userInfo);
                            }
                        } else {
                            onError(response.body().code, response.body().errmsg);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Every failure path ends here, including the -1 calls made from
                        // onSuccess; with a null callback failures are silent.
                        if(callback != null){
                            callback.onFailed(code, msg);
                        }
                    }
                });

    }

    @Override
    public void bindWXByUser(String code, final Callback<UserInfo> callBack) {
        EncryptPostRequest encryptPostRequest = httpService.encryptPost(CRGTHttpApi.URL_BIND_WX);
        UserBindWechatRequest userBindWechatRequest = new UserBindWechatRequest(code);
        RequestModel<UserBindWechatRequest> requestModel = new RequestModel<>(userBindWechatRequest);
        encryptPostRequest.upObject(requestModel).execute(new EncryptJsonCallback<ResponseModel<UserBindWechatResponse>>() {
            @Override
            public void onSuccess(Response<ResponseModel<UserBindWechatResponse>> response) {
                // Here a null body gives -1, but a null data falls to the else branch, so code 0
                // with no data reaches the caller as onFailed(0, errmsg).
                if (response.body() == null) {
                    onError(-1, "");
                    return;
                }
                if (response.body().code == 0 && response.body().data != null) {
                    UserBindWechatResponse userBindWechatResponse = response.body().data;
                    UserInfo userInfo = AccountStore.getInstance().getUserInfo();
                    if (userInfo == null){
                        userInfo = new UserInfo();
                    }
                    // These four fields are copied from the reply as they are, with no null or
                    // empty check, replacing the cached values.
                    userInfo.bindWX = userBindWechatResponse.bind;
                    userInfo.nickName = userBindWechatResponse.nickName;
                    userInfo.gender = userBindWechatResponse.gender;
                    userInfo.icon = userBindWechatResponse.icon;
                    AccountStore.getInstance().setUserInfo(userInfo);
                    if (callBack != null) {
                        callBack.onSuccess(userInfo);
                    }
                } else {
                    onError(response.body().code, response.body().errmsg);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callBack != null) {
                    callBack.onFailed(code, msg);
                }
            }
        });
    }

    @Override
    public void get12306Accout(final Callback<NumAccountInfo> callback) {
        EncryptPostRequest request = httpService.encryptPost(CRGTHttpApi.URL_GET12306_INFO);
        request.execute(new EncryptJsonCallback<ResponseModel<TravelGet12306AccoutResponse>>() {
            @Override
            public void onSuccess(Response<ResponseModel<TravelGet12306AccoutResponse>> response) {
                if (response.body() == null) {
                    onError(-1, "");
                    return;
                }
                if (response.body().code == 0 && response.body().data != null) {
                    TravelGet12306AccoutResponse data = response.body().data;
                    // The saved name stays an empty string unless both isValid and isExit are 0;
                    // with isValid 0 and isExit 1 it is empty, though user12306Id is still copied
                    // into the result below.
                    String passengerName = "";
                    if (data.isValid == 0 && data.isExit == 0) {
                        passengerName = data.user12306Id;
                    }
                    // Written on every successful reply, so a previously saved name is cleared
                    // once the account no longer meets both conditions.
                    AccountStore.getInstance().setAccount12306Username(passengerName);
                    NumAccountInfo numAccountInfo = new NumAccountInfo();
                    numAccountInfo.user12306Id = data.user12306Id;
                    numAccountInfo.certNo = data.certNo;
                    numAccountInfo.certType = data.certType;
                    numAccountInfo.certTypeName = data.certTypeName;
                    numAccountInfo.realName = data.realName;
                    // Missing flags get defaults: syncSelfTicket falls back to 0, while validCert,
                    // validFace and canBuyTicket fall back to 1, so a reply without canBuyTicket
                    // yields canBuyTicket 1.
                    numAccountInfo.syncSelfTicket = data.syncSelfTicket == null ? 0 : data.syncSelfTicket;
                    numAccountInfo.validCert = data.validCert == null ? 1 : data.validCert;
                    numAccountInfo.validFace = data.validFace == null ? 1 : data.validFace;
                    numAccountInfo.canBuyTicket = data.canBuyTicket == null ? 1 : data.canBuyTicket;
                    if (callback != null) {
                        callback.onSuccess(numAccountInfo);
                    }
                } else {
                    onError(response.body().code, response.body().errmsg);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        });
    }

    @Override
    public void getMemberLevel(final Callback<MemberLevelBean> callback) {
        EncryptPostRequest request = httpService.encryptPost(CRGTHttpApi.URL_MEMBER);
        request.execute(new EncryptJsonCallback<ResponseModel<MemberLevelBean>>() {
            @Override
            public void onSuccess(Response<ResponseModel<MemberLevelBean>> response) {
                if (response.body() == null) {
                    onError(-1, "");
                    return;
                }
                if (response.body().code == 0 && response.body().data != null) {
                    MemberLevelBean memberLevelBean = response.body().data;
                    if (memberLevelBean != null) {
                        callback.onSuccess(memberLevelBean);
                    }
                } else {
                    onError(response.body().code, response.body().errmsg);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onFailed(code, msg);
                }

            }
        });
    }

    @Override
    public void getUserInfo(final Callback<UserInfo> callback) {
        EncryptPostRequest encryptPostRequest = httpService.encryptPost(CRGTHttpApi.URL_GETUSERINFO);
        encryptPostRequest.execute(new EncryptJsonCallback<ResponseModel<UserGetuserinfoResponse>>() {
            @Override
            public void onSuccess(Response<ResponseModel<UserGetuserinfoResponse>> response) {
                if (response.body() == null) {
                    onError(-1, "");
                    return;
                }
                if (response.body().code == 0 && response.body().data != null) {
                    UserInfo userInfo = AccountStore.getInstance().getUserInfo();
                    // The mobile check runs only when a cached UserInfo exists; TextUtils.equals
                    // treats two nulls as equal, so a cache and a reply that both lack a mobile do
                    // not start the token request.
                    if (userInfo == null) {
                        userInfo = new UserInfo();
                    } else if (!TextUtils.equals(userInfo.mobile, response.body().data.getMobile())) {
                        // 缓存手机号与接口返回不一致，重新获取token
                        JwtTokenManager.getInstance().getTokenWithoutCheck(null, false);
                    }
                    // The converter returns the UserInfo to store; the cached object is replaced
                    // by that return value, not assumed to be changed in place.
                    userInfo = new UserInfoConverter().setUserInfo(userInfo, response.body().data);
                    AccountStore.getInstance().setUserInfo(userInfo);
                    if (callback != null) {
                        callback.onSuccess(userInfo);
                    }
                } else {
                    onError(response.body().code, response.body().errmsg);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        });
    }

    @Override
    public void getWxBindStatus(final Callback<Boolean> callBack) {
        EncryptPostRequest encryptPostRequest = httpService.encryptPost(CRGTHttpApi.URL_GET_WECHAT_BIND);
        encryptPostRequest.execute(new EncryptJsonCallback<ResponseModel<UserGetWechatBindResponse>>() {
            @Override
            public void onSuccess(Response<ResponseModel<UserGetWechatBindResponse>> response) {
                if (response.body() == null) {
                    onError(-1, "");
                    return;
                }
                if (response.body().code == 0 && response.body().data != null) {
                    UserGetWechatBindResponse data = response.body().data;
                    UserInfo userInfo = AccountStore.getInstance().getUserInfo();
                    if (userInfo == null) {
                        userInfo = new UserInfo();
                    }
                    userInfo.bindWX = data.bind;
                    AccountStore.getInstance().setUserInfo(userInfo);
                    if (callBack != null) {
                        callBack.onSuccess(data.bind);
                    }
                } else {
                    onError(response.body().code, response.body().errmsg);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callBack != null) {
                    callBack.onFailed(code, msg);
                }
            }
        });
    }

    @Override
    public void getWxRealNameAuth(final Callback<WxRealNameAuthInfo> callback) {
        EncryptPostRequest request = httpService.encryptPost(CRGTHttpApi.URL_WX_AUTH);
        request.execute(new EncryptJsonCallback<ResponseModel<WxRealNameAuthInfo>>() {
            @Override
            public void onSuccess(Response<ResponseModel<WxRealNameAuthInfo>> response) {
                if (response.body() == null) {
                    onError(-1, "");
                    return;
                }
                if (response.body().code == 0 && response.body().data != null) {
                    WxRealNameAuthInfo wxRealNameAuthInfo = response.body().data;
                    if (wxRealNameAuthInfo != null) {
                        callback.onSuccess(wxRealNameAuthInfo);
                    }
                } else {
                    onError(response.body().code, response.body().errmsg);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onFailed(code, msg);
                }

            }
        });
    }

    @Override
    public void loginByWx(String wxreq, final Callback<UserInfo> callBack) {
        EncryptPostRequest encryptPostRequest = httpService.encryptPost(CRGTHttpApi.URL_WX_LOGIN);
        UserWechatLoginRequest userWechatLoginRequest = new UserWechatLoginRequest(wxreq);
        RequestModel<UserWechatLoginRequest> requestModel = new RequestModel<>(userWechatLoginRequest);
        // noToken() is set only here and in regAndLoginByWx; every other request in this class
        // leaves it out.
        encryptPostRequest.upObject(requestModel).noToken().execute(new EncryptJsonCallback<ResponseModel<UserWechatLoginResponse>>() {
            @Override
            public void onSuccess(Response<ResponseModel<UserWechatLoginResponse>> response) {
                // Missing data is checked before the code, so any reply without data reports -1
                // whatever code the server sent.
                if (response.body() == null || response.body().data == null) {
                    onError(-1, "");
                    return;
                }
                if (response.body().code == 0) {
                    // 请求成功
                    UserWechatLoginResponse loginData = response.body().data;
                    LoginInfoConverter converter = new LoginInfoConverter();
                    LoginInfo loginInfo = converter.convert(loginData);
                    // AccountUtil.sendLogin runs only when the reply carries a token; without one,
                    // the caller still gets onSuccess with the converted userInfo.
                    if (loginData.token != null) {
                        AccountUtil.sendLogin(loginInfo);
                    }
                    if (callBack != null) {
                        callBack.onSuccess(loginInfo.userInfo);
                    }
                } else {
                    onError(response.body().code, response.body().errmsg);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callBack != null) {
                    // The incoming msg is dropped: every failure, including a server errmsg,
                    // reaches the caller as the mobile_ap_no_network string, while code is passed
                    // through.
                    callBack.onFailed(code, AppHolder.getContext().getResources().getString(R.string.mobile_ap_no_network));
                }
            }
        });
    }

    @Override
    public void logout() {
        EncryptPostRequest encryptPostRequest = httpService.encryptPost(CRGTHttpApi.URL_LOGOUT);
        encryptPostRequest.execute(null);
    }

    @Override
    public void regAndLoginByWx(String nickName, String icon, String wxreq, String headUrl, final Callback<UserInfo> callback) {
        EncryptPostRequest encryptPostRequest = httpService.encryptPost(CRGTHttpApi.URL_WX_REG);
        // The request constructor takes wxreq first, then nickName, icon and headUrl, which
        // differs from this method's parameter order.
        UserWechatRegRequest userWechatRegRequest = new UserWechatRegRequest(wxreq, nickName, icon, headUrl);
        RequestModel<UserWechatRegRequest> requestModel = new RequestModel<>(userWechatRegRequest);
        encryptPostRequest.upObject(requestModel).noToken().execute(new EncryptJsonCallback<ResponseModel<UserWechatRegResponse>>() {
            @Override
            public void onSuccess(Response<ResponseModel<UserWechatRegResponse>> response) {
                if (response.body() == null || response.body().data == null) {
                    onError(-1, "");
                    return;
                }
                if (response.body().code == 0) {
                    // 注册成功
                    UserWechatRegResponse userWechatRegResponse = response.body().data;
                    LoginInfoConverter converter = new LoginInfoConverter();
                    LoginInfo loginInfo = converter.convert(userWechatRegResponse);
                    // Unlike loginByWx, sendLogin runs here without checking the reply for a
                    // token.
                    AccountUtil.sendLogin(loginInfo);
                    if (callback != null) {
                        callback.onSuccess(loginInfo.userInfo);
                    }
                } else {
                    onError(response.body().code, response.body().errmsg);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    // As in loginByWx, the server message is replaced by the mobile_ap_no_network
                    // string; only code reaches the caller unchanged.
                    callback.onFailed(code, AppHolder.getContext().getResources().getString(R.string.mobile_ap_no_network));
                }
            }
        });
    }


    @Override
    public void unBindWx(final Callback<Boolean> callBack) {
        EncryptPostRequest encryptPostRequest = httpService.encryptPost(CRGTHttpApi.URL_UNBIND_WX);
        encryptPostRequest.execute(new EncryptJsonCallback<ResponseModel<UserUnbindWechatResponse>>() {
            @Override
            public void onSuccess(Response<ResponseModel<UserUnbindWechatResponse>> response) {
                if (response.body() == null) {
                    onError(-1, "");
                    return;
                }
                if (response.body().code == 0 && response.body().data != null) {
                    UserUnbindWechatResponse data = response.body().data;
                    UserInfo userInfo = AccountStore.getInstance().getUserInfo();
                    if (userInfo == null) {
                        userInfo = new UserInfo();
                    }
                    userInfo.bindWX = data.bind;
                    AccountStore.getInstance().setUserInfo(userInfo);
                    if (callBack != null) {
                        callBack.onSuccess(data.bind);
                    }
                } else {
                    onError(response.body().code, response.body().errmsg);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callBack != null) {
                    callBack.onFailed(code, msg);
                }
            }
        });
    }


    @Override
    public void updateUserBirthday(final String birthday, final Callback<UserInfo> callback) {
        EncryptPostRequest encryptPostRequest = httpService.encryptPost(CRGTHttpApi.URL_BIRTHDAY);
        UserBirthdayUpdateRequest userUpdateRequest = new UserBirthdayUpdateRequest(birthday);
        RequestModel<UserBirthdayUpdateRequest> requestModel = new RequestModel<>(userUpdateRequest);
        encryptPostRequest.upObject(requestModel).execute(new EncryptJsonCallback<ResponseModel<UserBirthdayUpdateResponse>>() {
            @Override
            public void onSuccess(Response<ResponseModel<UserBirthdayUpdateResponse>> response) {
                // As in updateIcon, missing data turns any server code into -1 with an empty
                // message.
                if (response.body() == null || response.body().data == null) {
                    onError(-1, "");
                    return;
                }
                if (response.body().code == 0) {
                    UserInfo userInfo = AccountStore.getInstance().getUserInfo();
                    if (userInfo == null) {
                        userInfo = new UserInfo();
                    }
                    // The updated profile from the reply is applied to the cached or new UserInfo
                    // and saved before the callback runs.
                    userInfo = new UserInfoConverter().setUserInfo(userInfo, response.body().data);
                    AccountStore.getInstance().setUserInfo(userInfo);
                    if (callback != null) {
                        callback.onSuccess(userInfo);
                    }
                } else {
                    onError(response.body().code, response.body().errmsg);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        });
    }

    @Override
    public void updateUserIcon(final String filePath, final Callback<UserInfo> callback) {
        // The upload uses httpService.post with a JsonCallback, while every other call here uses
        // an encrypted request with EncryptJsonCallback.
        PostRequest<ResponseModel<UpFileResponse>> upFileRequest = httpService.post(CRGTHttpApi.URL_UPLOAD_FILE_PAGE);
        // filePath must not be null: new File(null) throws NullPointerException before any request
        // is made.
        upFileRequest.params("file", new File(filePath))
                .execute(new JsonCallback<ResponseModel<UpFileResponse>>() {
                    @Override
                    public void onSuccess(Response<ResponseModel<UpFileResponse>> response) {
                        if (response.body() == null || response.body().data == null) {
                            onError(-1, "");
                            return;
                        }
                        if (response.body().code == 0) {
                            // The URL is saved before updateIcon sends its request, so
                            // AccountStore keeps the new icon even if that request fails; on its
                            // success path updateIcon saves the same URL again.
                            AccountStore.getInstance().setAccountIcon(response.body().data.fileUrl);
                            // Errors from the second request reach the same callback through
                            // updateIcon's own onError.
                            updateIcon(response.body().data.fileUrl, callback);
                        } else {
                            onError(response.body().code, response.body().errmsg);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onFailed(code, msg);
                        }
                    }
                });

    }

    @Override
    public void updateUserNickname(final String nickname, final Callback<UserInfo> callback) {
        // A null or empty nickname fails at once with onFailed(-1, "") and sends nothing; a
        // nickname of a single space is not empty and is sent.
        if (TextUtils.isEmpty(nickname)) {
            if (callback != null) {
                callback.onFailed(-1, "");
            }
            return;
        }
        EncryptPostRequest request = httpService.encryptPost(CRGTHttpApi.URL_NICKNAMEUPDATE);
        UserNickNameUpdateRequest userUpdateRequest = new UserNickNameUpdateRequest(nickname);
        RequestModel<UserNickNameUpdateRequest> requestModel = new RequestModel<UserNickNameUpdateRequest>(userUpdateRequest);

        request.upObject(requestModel).execute(new EncryptJsonCallback<ResponseModel<UserNickNameUpdateResponse>>() {
            @Override
            public void onSuccess(Response<ResponseModel<UserNickNameUpdateResponse>> response) {
                if (response.body() == null || response.body().data == null) {
                    onError(-1, "");
                    return;
                }
                if (response.body().code == 0) {
                    UserInfo userInfo = AccountStore.getInstance().getUserInfo();
                    if (userInfo == null) {
                        userInfo = new UserInfo();
                    }
                    // The nickname reply is applied to the cached UserInfo the same way as the
                    // other profile updates, and the result is saved before the callback.
                    userInfo = new UserInfoConverter().setUserInfo(userInfo, response.body().data);
                    AccountStore.getInstance().setUserInfo(userInfo);

                    if (callback != null) {
                        callback.onSuccess(userInfo);
                    }
                } else {
                    onError(response.body().code, response.body().errmsg);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        });
    }

    @Override
    public void updateUserSex(int sex, final Callback<UserInfo> callback) {
        EncryptPostRequest request = httpService.encryptPost(CRGTHttpApi.URL_SEXUPDATE);
        UserGenderUpdateRequest userUpdateRequest = new UserGenderUpdateRequest(sex);
        RequestModel<UserGenderUpdateRequest> requestModel = new RequestModel<UserGenderUpdateRequest>(userUpdateRequest);
        request.upObject(requestModel).execute(new EncryptJsonCallback<ResponseModel<UserGenderUpdateResponse>>() {
            @Override
            public void onSuccess(Response<ResponseModel<UserGenderUpdateResponse>> response) {
                // As with the other profile updates, missing data reports -1 before the code is
                // looked at.
                if (response.body() == null || response.body().data == null) {
                    onError(-1, "");
                    return;
                }
                if (response.body().code == 0) {
                    UserInfo userInfo = AccountStore.getInstance().getUserInfo();
                    if (userInfo == null) {
                        userInfo = new UserInfo();
                    }
                    userInfo = new UserInfoConverter().setUserInfo(userInfo, response.body().data);
                    AccountStore.getInstance().setUserInfo(userInfo);
                    if (callback != null) {
                        callback.onSuccess(userInfo);
                    }
                } else {
                    onError(response.body().code, response.body().errmsg);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        });
    }
}
