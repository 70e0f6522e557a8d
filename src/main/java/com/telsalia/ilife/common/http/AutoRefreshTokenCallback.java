/*
 * Wraps a real callback and forwards every event to it, except a success whose body carries code
 * 14001 in either a CRGTBaseResponseModel or a JSONObject. In that case it fetches a new token
 * through JwtTokenManager. If that works, it replays the request described by the RequestRecord
 * with the real callback; if it fails, the real callback gets the saved original outcome.
 * ResultRecord holds that outcome between the first reply and the token result.
 */
package com.telsalia.ilife.common.http;

import com.telsalia.android.http.callback.AbsCallback;
import com.telsalia.android.http.callback.Callback;
import com.telsalia.android.http.model.Progress;
import com.telsalia.android.http.request.base.Request;
import com.telsalia.ilife.http.kit.HttpKitInit;

import okhttp3.Response;

import org.json.JSONObject;

public class AutoRefreshTokenCallback<T> extends AbsCallback<T> implements Encryptable {

    public Callback<T> mRealCallback;
    public RequestRecord mRequestRecord;
    public ResultRecord<T> mResultRecord;

    public AutoRefreshTokenCallback(Callback realCallback) {
        mRealCallback = realCallback;
    }

    public void setRequestRecord(RequestRecord requestRecord) {
        mRequestRecord = requestRecord;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        return mRealCallback != null ? mRealCallback.convertResponse(response) : null;
    }

    @Override
    public void downloadProgress(Progress progress) {
        if (mRealCallback != null) {
            mRealCallback.downloadProgress(progress);
        }
    }

    @Override
    public void onError(int errorCode, String errmsg) {
        // Each onError or onSuccess replaces mResultRecord, so the record holds only the latest
        // outcome.
        mResultRecord = new ResultRecord<>();
        mResultRecord.code = errorCode;
        mResultRecord.msg = errmsg;

        if (mRealCallback != null) {
            mRealCallback.onError(errorCode, errmsg);
        }
    }

    @Override
    public void onFinish() {
        if (mRealCallback != null) {
            mRealCallback.onFinish();
        }
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        if (mRealCallback != null) {
            mRealCallback.onStart(request);
        }
    }

    @Override
    public void onSuccess(com.telsalia.android.http.model.Response<T> response) {
        mResultRecord = new ResultRecord<>();
        mResultRecord.response = response;
        if (response != null && response.body() != null) {
            if (response.body() instanceof CRGTBaseResponseModel) {
                // 登录失效处理
                CRGTBaseResponseModel baseResponse = (CRGTBaseResponseModel) response.body();
                if (baseResponse.code == 14001) {
                    refreshToken();
                    // Returning here keeps the 14001 response from the real callback until the
                    // token result decides what the callback receives.
                    return;
                }
            } else if (response.body() instanceof JSONObject) {
                JSONObject baseResponse = (JSONObject) response.body();
                try {
                    if (baseResponse.getInt("code") == 14001) {
                        refreshToken();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (mRealCallback != null) {
            mRealCallback.onSuccess(response);
        }
    }

    @Override
    public void setEncryptKey(String encryptKey) {
        if (mRealCallback instanceof Encryptable) {
            ((Encryptable) mRealCallback).setEncryptKey(encryptKey);
        }
    }

    @Override
    public void uploadProgress(Progress progress) {
        if (mRealCallback != null) {
            mRealCallback.uploadProgress(progress);
        }
    }

    private void refreshToken() {
        JwtTokenManager.getInstance().getTokenWithoutCheck(new JwtTokenManager.TokenCallback() {
            @Override
            public void onError(int errorCode, String errmsg) {
                // onSuccess filled mResultRecord just before calling refreshToken, so the response
                // branch hands the real callback the original 14001 reply.
                if (mRealCallback == null || mResultRecord == null) {
                    return;
                }

                if (mResultRecord.response != null) {
                    mRealCallback.onSuccess(mResultRecord.response);
                } else if (mResultRecord.msg != null) {
                    mRealCallback.onError(mResultRecord.code, mResultRecord.msg);
                }
            }

            @Override
            public void onSuccess(String token) {
                // Without a request record nothing is replayed, and the real callback receives
                // nothing more.
                if (mRequestRecord != null) {
                    EncryptPostRequest encryptPostRequest = (EncryptPostRequest) new EncryptPostRequest(mRequestRecord.url)
                            .upObject(mRequestRecord.requstBody);
                    // The replay runs with autoRefreshToken(false) and executes mRealCallback
                    // directly, not this wrapper, so a second 14001 goes straight to the real
                    // callback instead of refreshing again.
                    encryptPostRequest.autoRefreshToken(false);

                    if (mRequestRecord.callbackRunOnThread) {
                        encryptPostRequest.callbackRunOnThread();
                    }

                    // noEncrypt is carried over only when HttpKitInit reports a debug build.
                    if (mRequestRecord.noEncrypt && HttpKitInit.isDebug()) {
                        encryptPostRequest.noEncrypt();
                    }

                    if (mRequestRecord.noToken) {
                        encryptPostRequest.noToken();
                    }

                    if (mRequestRecord.noCGuid) {
                        encryptPostRequest.noCGuid();
                    }

                    if (mRequestRecord.tag != null) {
                        encryptPostRequest.tag(mRequestRecord.tag);
                    }

                    encryptPostRequest.execute(mRealCallback);
                }
            }
        }, true);
    }

    /**
     * The private constructor means only the enclosing class can create a record.
     */
    public static class ResultRecord<T> {
        public com.telsalia.android.http.model.Response<T> response;
        public String msg;
        public int code;

        private ResultRecord() {
        }
    }

    /**
     * Copies the options of the first request so the replay can rebuild it; whoever calls
     * setRequestRecord fills it in.
     */
    public static class RequestRecord {
        public String url;
        public Object requstBody;
        public boolean callbackRunOnThread;
        public boolean noEncrypt;
        public boolean noToken;
        public boolean noCGuid;
        public Object tag;
    }
}
