/*
 * Holds the access token, the refresh token and their expiry times in memory, backed by
 * SecuritySp. It hands out a valid token, refreshing it through the token URL when it is missing
 * or expired. getToken and getTokenWithoutCheck refresh with an asynchronous request and report
 * through TokenCallback, while getTokenSync blocks on a synchronous request. Each public method
 * enters a synchronized block on the lock. setTokenInfo writes both the fields and the store, and
 * sets a refresh-ahead time. Once that time has passed, an otherwise valid token triggers a
 * background refresh.
 */
package com.telsalia.ilife.common.http;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telsalia.android.http.OkGo;
import com.telsalia.android.http.exception.HttpException;
import com.telsalia.android.http.model.HttpErrorCode;
import com.telsalia.android.http.model.Response;
import com.telsalia.android.http.request.base.Request;
import com.telsalia.android.http.security.body.UserTokenRentRequest;
import com.telsalia.android.http.security.body.UserTokenRentResponse;
import com.telsalia.ilife.http.kit.HttpKitInit;
import com.telsalia.ilife.xlog.CRGTLog;

import java.util.concurrent.locks.ReentrantLock;

public class JwtTokenManager {

    public static final String TAG = "JwtTokenManager";

    public static final String ACTION_RELOGIN = "com.telsalia.ilife.relogin";

    /**
     * Used as the monitor for every synchronized block in this class.
     */
    public ReentrantLock lock = new ReentrantLock();

    /**
     * Expiry fields are epoch milliseconds compared with System.currentTimeMillis().
     */
    public volatile String token;
    public volatile String refreshToken;
    public volatile long tokenExpireTime;
    /**
     * The refresh-ahead point: past it, a still-valid token triggers a background refresh.
     */
    public volatile long tokenAutoExpireTime;
    public volatile long refreshTokenExpireTime;

    private JwtTokenManager() {
        // Loaded once from SecuritySp when the singleton is first created.
        token = SecuritySp.getInstance().getToken();
        refreshToken = SecuritySp.getInstance().getRefreshToken();
        tokenExpireTime = SecuritySp.getInstance().getTokenExpiretime();
        tokenAutoExpireTime = SecuritySp.getInstance().getTokenAutoExpiretime();
        refreshTokenExpireTime = SecuritySp.getInstance().getRefreshTokenExpiretime();
    }

    public interface TokenCallback {
        void onSuccess(String token);

        void onError(int code, String msg);
    }

    public static class SingletonHolder {
        /**
         * Class initialization of the holder creates the instance once, on the first getInstance
         * call.
         */
        public static final JwtTokenManager sInstance = new JwtTokenManager();
    }

    public static JwtTokenManager getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * 重新登录
     */
    public void reLogin() {
        Intent intent = new Intent(ACTION_RELOGIN);
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        // A local broadcast reaches only receivers registered in this app process.
        LocalBroadcastManager.getInstance(OkGo.getContext()).sendBroadcast(intent);
    }

    /**
     * 是否需要强制更新
     */
    private boolean isNeedUpdateToken() {
        if (TextUtils.isEmpty(token)) {
            CRGTLog.writeFile(TAG, "token null");
            return true;
        }

        // An expiry of zero or below counts as expired, so a token with unknown expiry is
        // refreshed.
        if (System.currentTimeMillis() >= tokenExpireTime || tokenExpireTime <= 0) {
            CRGTLog.writeFile(TAG, "token expireTime = " + tokenExpireTime + ", currentTimeMillis = " + System.currentTimeMillis());
            return true;
        }

        // Example: a token set at 6:00 that expires at 10:00 has its refresh-ahead point at 9:00.
        // At 9:30 this starts a refresh with no callback and still returns false; at 10:00 it
        // returns true.
        if (System.currentTimeMillis() >= tokenAutoExpireTime && tokenAutoExpireTime > 0) {
            updateToken(null, false);
        }
        return false;
    }

    private void updateToken(final TokenCallback callback, boolean runOnCallbackThread) {
        // -1011 when logged out and -1012 when there is no refresh token; no request is sent in
        // either case.
        if (!HttpKitInit.getILogin().isLogin()) {
            if (callback != null) {
                callback.onError(-1011, HttpErrorCode.getErrorMsg(-1011));
            }
            return;
        }

        if (TextUtils.isEmpty(refreshToken)) {
            if (callback != null) {
                callback.onError(-1012, HttpErrorCode.getErrorMsg(-1012));
            }
            return;
        }

        UserTokenRentRequest request = new UserTokenRentRequest();
        request.params.refreshToken = refreshToken;


        // The refresh call goes without an access token and carries the refresh token in its
        // params.
        EncryptPostRequest encryptPostRequest=new EncryptPostRequest<UserTokenRentResponse>(HttpKitInit.getCommonData().tokenUrl).noToken().upObject(request);
        // Auto refresh is turned off for the refresh call itself.
        encryptPostRequest.autoRefreshToken(false);

        if (runOnCallbackThread) {
            encryptPostRequest.callbackRunOnThread();
        }

        encryptPostRequest.execute(new EncryptJsonCallback<UserTokenRentResponse>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onError(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(Response<UserTokenRentResponse> response) {

                // Success needs code 0 and non-null data; anything else is reported as -1010.
                if (response.body() != null && response.body().code == 0 && response.body().data != null) {
                    UserTokenRentResponse.DataResponse data = response.body().data;
                    setTokenInfo(data.token, data.refreshToken, data.tokenExpiresTime, data.refreshTokenExpiresTime);

                    if (callback != null) {
                        // Passes the token field, which setTokenInfo has just replaced.
                        callback.onSuccess(token);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(-1010, HttpErrorCode.getErrorMsg(-1010));
                    }
                }
            }
        });
    }

    private String updateTokenSync() throws HttpException {
        if (!HttpKitInit.getILogin().isLogin()) {
            throw HttpException.get(-1011);
        }

        if (TextUtils.isEmpty(refreshToken)) {
            throw HttpException.get(-1012);
        }

        UserTokenRentRequest request = new UserTokenRentRequest();
        request.params.refreshToken = refreshToken;


        // The converter is an anonymous subclass so EncyptConvert can read UserTokenRentResponse
        // as its type argument.
        Request request1=new EncryptPostRequest<UserTokenRentResponse>(HttpKitInit.getCommonData().tokenUrl).noToken().<UserTokenRentResponse>converter(new EncyptConvert<UserTokenRentResponse>() {
        }).upObject(request);

        try {
            Response<UserTokenRentResponse> response = request1.execute();
            if (response.body() != null && response.body().code == 0 && response.body().data != null) {
                UserTokenRentResponse.DataResponse data = response.body().data;
                setTokenInfo(data.token, data.refreshToken, data.tokenExpiresTime, data.refreshTokenExpiresTime);
            }
        } catch (Exception e) {
            CRGTLog.printErrStackTrace("token", e);
        }

        return token;
    }

    /**
     * 退出登录
     */
    public void clear() {
        // Resets the tokens and the token and refresh expiries, and wipes the persisted store.
        synchronized (lock) {
            refreshToken = "";
            token = "";
            refreshTokenExpireTime = 0;
            tokenExpireTime = 0;
            SecuritySp.getInstance().clear();
        }
    }

    /**
     * 获取 token，已过期则更新后返回
     */
    public void getToken(TokenCallback callback, boolean runOnCallbackThread) {
        synchronized (lock) {
            // The lock covers only deciding and starting the refresh; the callback arrives later,
            // when the request completes.
            if (isNeedUpdateToken()) {
                updateToken(callback, runOnCallbackThread);
            } else {
                if (callback != null) {
                    callback.onSuccess(token);
                }
            }
        }
    }

    /**
     * 同步获取 token，已过期则阻塞线程更新
     */
    @WorkerThread
    public String getTokenSync() throws HttpException {
        synchronized (lock) {
            //刷新token过期则直接抛出异常
            if(System.currentTimeMillis()>=refreshTokenExpireTime&&refreshTokenExpireTime>0){
                CRGTLog.writeFile(TAG, "refresh token timeout");
                throw HttpException.get(-1021);
            }

            if (isNeedUpdateToken()) {
                updateTokenSync();
            }

            // Throws only when the token is empty after any refresh attempt; otherwise it returns
            // the current value.
            if (TextUtils.isEmpty(token)) {
                throw HttpException.get(-1012);
            }
            return token;
        }
    }

    /**
     * 不判断过期将强制更新 token
     */
    public void getTokenWithoutCheck(TokenCallback callback, boolean runOnCallbackThread) {
        synchronized (lock) {
            // Skips every expiry check and always starts a refresh, subject to the login and
            // refresh-token checks.
            updateToken(callback, runOnCallbackThread);
        }
    }

    /**
     * 更新 token 信息并保存，剩余有效期的 3/4 过后即自动刷新
     */
    public void setTokenInfo(String token, String refreshToken, long tokenExpireTime, long refreshTokenExpireTime) {
        synchronized (lock) {
            this.token = token;
            this.refreshToken = refreshToken;
            this.tokenExpireTime = tokenExpireTime;
            // Example: with now at 1000 and expiry at 5000, the auto point is 5000 - 4000/4 =
            // 4000, three quarters through the remaining time.
            this.tokenAutoExpireTime = tokenExpireTime - (tokenExpireTime - System.currentTimeMillis()) / 4;
            this.refreshTokenExpireTime = refreshTokenExpireTime;

            // Persists the same values, so a new process resumes with this state.
            SecuritySp.getInstance().setTokenInfo(token, this.refreshToken, tokenExpireTime, tokenAutoExpireTime, refreshTokenExpireTime);
        }
    }
}
