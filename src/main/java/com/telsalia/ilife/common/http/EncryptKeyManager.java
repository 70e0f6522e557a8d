/*
 * Process-wide holder of the key CrgtCachePolicy uses to encode and sign. A lookup tries the
 * in-memory securityKey, then the value kept in SecuritySp, and only then downloads a key from the
 * encryptUrl in HttpKitInit's common data, saving a good key to both memory and SecuritySp. getKey
 * reports through a KeyCallback, getKeySync blocks and may return an empty or null value, and
 * clear empties both copies.
 */
package com.telsalia.ilife.common.http;

import android.text.TextUtils;

import com.telsalia.android.http.OkGo;
import com.telsalia.android.http.callback.JsonCallback;
import com.telsalia.android.http.model.HttpErrorCode;
import com.telsalia.android.http.model.Response;
import com.telsalia.android.http.request.PostRequest;
import com.telsalia.android.http.security.body.KeyResp;
import com.telsalia.ilife.http.kit.HttpKitInit;
import com.telsalia.ilife.xlog.CRGTLog;

import java.util.concurrent.locks.ReentrantLock;

public class EncryptKeyManager {
    /**
     * volatile so a key written by a download thread is seen by later lookups on other threads.
     */
    public volatile String securityKey;
    /**
     * Used only as a monitor with synchronized, around reading or clearing the stored key;
     * downloads and the in-memory checks run outside it.
     */
    public final ReentrantLock lock = new ReentrantLock();
    public static final String TAG = "EncryptKeyManager";

    private EncryptKeyManager() {

    }

    /**
     * The holder class creates the single instance on the first call to getInstance.
     */
    public static class SingletonHolder {
        public static final EncryptKeyManager sInstance = new EncryptKeyManager();
    }

    public static EncryptKeyManager getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * Empties securityKey and calls SecuritySp.clear(); the next lookup then finds an empty memory
     * key and goes back to SecuritySp.
     */
    public void clear() {
        synchronized (lock){
            securityKey = "";
            SecuritySp.getInstance().clear();
        }
    }

    /**
     * 同步获取
     */
    public void downloadKeSync() {
        // Blocking download; a failure, or a reply without code 0 and a non-empty key, leaves
        // securityKey unchanged and is only logged.
        CRGTLog.writeFile(TAG, "downloadKey");
        try {
            // Posts a new CRGTBaseRequestModel and converts the reply with an anonymous
            // EncyptConvert subclass for KeyResp; execute() blocks the calling thread.
            Response<KeyResp> ret = (com.telsalia.android.http.model.Response<KeyResp>) ((PostRequest) ((PostRequest) OkGo.post(HttpKitInit.getCommonData().encryptUrl)
                    .upObject(new CRGTBaseRequestModel()))
                    .converter(new EncyptConvert<KeyResp>() {
                    }))
                    .execute();

            if (ret != null && ret.body() != null && ret.body().code == 0
                    && ret.body().data != null
                    && !TextUtils.isEmpty(ret.body().data.key)) {
                securityKey = ret.body().data.key;
                SecuritySp.getInstance().putSecurityKey(securityKey);
            }
        } catch (Exception e) {
            CRGTLog.e(e);
        }

    }

    /**
     * 从服务器下载获取秘钥
     */
    public void downloadKey(final KeyCallback callback) {
        // Async download with callbackRunOnThread set on the request; the caller's callback
        // receives either the saved key or an error code.
        CRGTLog.writeFile(TAG, "downloadKey");
        ((PostRequest) ((PostRequest) OkGo.post(HttpKitInit.getCommonData().encryptUrl)
                .upObject(new CRGTBaseRequestModel()))
                .callbackRunOnThread()).execute(new JsonCallback<KeyResp>() {
            @Override
            public void onError(int errCode, String msg) {
                CRGTLog.e(TAG, "downloadKey onError");
                if (callback != null) {
                    callback.onError(errCode, msg);
                }
            }

            @Override
            public void onSuccess(com.telsalia.android.http.model.Response<KeyResp> retData) {

                // Example: a reply with a key but code 5 reports -1015, while a reply without a
                // key reports -1016 whatever its code.
                if (retData == null || retData.body() == null || retData.body().data == null
                        || TextUtils.isEmpty(retData.body().data.key)) {
                    if (callback != null) {
                        callback.onError(-1016, HttpErrorCode.getErrorMsg(-1016));
                    }
                } else if (retData.body().code == 0) {
                    securityKey = retData.body().data.key;
                    SecuritySp.getInstance().putSecurityKey(securityKey);
                    if (callback != null) {
                        callback.onSuccess(securityKey);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(-1015, HttpErrorCode.getErrorMsg(-1015));
                    }
                }
            }
        });

    }

    /**
     * Example: with securityKey empty and SecuritySp holding a key, that key is loaded and passed
     * to onSuccess at once on the calling thread; with both empty, a download starts and the
     * callback fires when it ends.
     */
    public void getKey(KeyCallback keyCallback) {
        if (TextUtils.isEmpty(securityKey)) {
            synchronized (lock) {
                securityKey = SecuritySp.getInstance().getSecurityKey();
            }
            if (TextUtils.isEmpty(securityKey)) {
                downloadKey(keyCallback);
            } else {
                if (keyCallback != null) {
                    keyCallback.onSuccess(securityKey);
                }
            }
        } else {
            if (keyCallback != null) {
                keyCallback.onSuccess(securityKey);
            }
        }
    }

    /**
     * 同步获取
     */
    public String getKeySync() {
        // Same lookup as getKey but blocking; after a failed download it returns whatever
        // securityKey holds, which can be empty, and encRequest then reports -1015.
        if (TextUtils.isEmpty(securityKey)) {
            synchronized (lock) {
                securityKey = SecuritySp.getInstance().getSecurityKey();
            }
            if (TextUtils.isEmpty(securityKey)) {
                downloadKeSync();
            }
        }
        return securityKey;
    }


    /**
     * On every path in this class onSuccess receives a non-empty key; onError carries the
     * download's own code, -1015 or -1016.
     */
    public interface KeyCallback {
        void onSuccess(String key);

        void onError(int errCode, String msg);
    }
}
