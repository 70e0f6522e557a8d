/*
 * Obtains a device cguid, first from HttpKitInit's cguid store and otherwise from the server, and
 * caches it in the one shared instance. getCGuid is asynchronous: callers that arrive while no
 * cguid exists are queued, only one server request runs at a time, and every queued callback
 * receives its result. getCGuidSync fills the same field with a blocking request instead. A cguid
 * fetched from the server is written back to the store.
 */
package com.telsalia.ilife.common.http;

import android.os.Build;
import android.text.TextUtils;

import com.telsalia.android.http.model.HttpErrorCode;
import com.telsalia.android.http.model.Response;
import com.telsalia.android.http.security.body.ConnConfDeviceInfoRequest;
import com.telsalia.android.http.security.body.ConnConfDeviceInfoResponse;
import com.telsalia.ilife.http.kit.HttpKitInit;
import com.telsalia.ilife.http.kit.util.SimUtil;
import com.telsalia.ilife.xlog.CRGTLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CGuidManager {
    public String cguid;
    public final Object lock = new Object();
    /**
     * Callbacks waiting on the in-flight request; the list's own monitor guards both the list and
     * loadingType.
     */
    public List<CGuidCallback> callbacks = new ArrayList<>();
    /**
     * The latest caller of getCGuid; callbackCGuid() answers it once and then clears it.
     */
    public CGuidCallback callback;
    // 0 未加载
    // 1 正在加载
    public static volatile int loadingType = 0;

    public interface CGuidCallback {
        void onSuccess(String cguid);

        void onError(int errorCode, String errmsg);
    }

    /**
     * Holds lock while storing and checking the callback, so concurrent callers cannot overwrite
     * each other's callback before it is queued or answered.
     */
    public void getCGuid(CGuidCallback callback) {
        synchronized (lock) {
            this.callback = callback;
            if (TextUtils.isEmpty(cguid)) {
                checkCGuid();
            } else {
                callbackCGuid();
            }
        }
    }

    /**
     * Returns the cached cguid, else the stored one, else the result of a blocking server request.
     * If that request fails, the return value is still empty as TextUtils.isEmpty judges it.
     */
    public String getCGuidSync() {
        synchronized (lock) {
            if (TextUtils.isEmpty(cguid)) {
                cguid = HttpKitInit.getCguidStore().getValue();
                if (TextUtils.isEmpty(cguid)) {
                    getCGuidServiceSync();
                }
            }
        }
        return cguid;
    }

    private void callbackCGuid() {
        if (callback != null) {
            callback.onSuccess(cguid);
            callback = null;
        }
    }

    private void checkCGuid() {
        synchronized (callbacks) {
            // Checks again under the callbacks lock because a request that finished in the
            // meantime may have set cguid.
            if (TextUtils.isEmpty(cguid)) {
                cguid = HttpKitInit.getCguidStore().getValue();
                if (TextUtils.isEmpty(cguid)) {
                    // The caller joins the queue before checkLoadingCGuid, so it is answered even
                    // when this call does not start the request.
                    callbacks.add(callback);
                    checkLoadingCGuid();
                } else {
                    callbackCGuid();
                }
            } else {
                callbackCGuid();
            }
        }
    }

    private void checkLoadingCGuid() {
        // Only the first waiter starts a request: loadingType goes from 0 to 1 and stays there
        // until the result resets it. Three callers in a row queue three callbacks but send one
        // request.
        if (loadingType == 0) {
            loadingType++;
            getCGuidService();
        }
    }

    private void saveCGuid() {
        if (TextUtils.isEmpty(cguid)) {
            return;
        }
        HttpKitInit.getCguidStore().saveValue(cguid);
    }

    private void callbackCGuid(int errorCode, String errmsg) {
        synchronized (callbacks) {
            // Resetting to 0 lets the next empty lookup start a new request, for example after a
            // failure.
            loadingType = 0;

            Iterator<CGuidCallback> it = callbacks.iterator();
            while (it.hasNext()) {
                CGuidCallback callback = it.next();

                if (callback != null) {
                    if (errorCode == 0) {
                        callback.onSuccess(cguid);
                    } else {
                        callback.onError(errorCode, errmsg);
                    }
                }
            }
            callbacks.clear();
        }
    }

    private void getCGuidService() {
        ConnConfDeviceInfoRequest request = new ConnConfDeviceInfoRequest();
        request.params.simInfo = SimUtil.getNetworkOperatorCode(HttpKitInit.getContext());
        request.params.macInfo = HttpKitInit.getCommonData().mac;
        request.params.systemInfo = "A";
        request.params.imeiIdfa = HttpKitInit.getCommonData().imei;
        request.params.imsi = HttpKitInit.getCommonData().imsi;
        request.params.deviceInfo = Build.BRAND + ":" + Build.MODEL;
        request.params.androidIosVersion = HttpKitInit.getCommonData().vsersionName;
        request.params.channelId = HttpKitInit.getCommonData().channel;

        // Sent with noCGuid and noToken, since this is the request that obtains the cguid.
        final EncryptPostRequest encryptPostRequest = (EncryptPostRequest) new EncryptPostRequest(
                HttpKitInit.getCommonData().cguidUrl)
                .noCGuid()
                .noToken();
        encryptPostRequest.upObject(request);
        encryptPostRequest.execute(new EncryptJsonCallback<ConnConfDeviceInfoResponse>() {
            @Override
            public void onError(int errorCode, String errmsg) {
                callbackCGuid(errorCode, errmsg);
            }

            @Override
            public void onSuccess(Response<ConnConfDeviceInfoResponse> response) {
                ConnConfDeviceInfoResponse cguidDataResponse = response.body();
                if (cguidDataResponse == null || cguidDataResponse.code != 0) {
                    // A missing body or a nonzero code reaches all waiters as -1018, with the
                    // message HttpErrorCode gives for it.
                    callbackCGuid(-1018, HttpErrorCode.getErrorMsg(-1018));
                    return;
                }
                cguid = cguidDataResponse.data.cguid;
                callbackCGuid(0, "");
                saveCGuid();
            }

        });
    }

    private void getCGuidServiceSync() {
        ConnConfDeviceInfoRequest request = new ConnConfDeviceInfoRequest();
        request.params.simInfo = SimUtil.getNetworkOperatorCode(HttpKitInit.getContext());
        request.params.macInfo = HttpKitInit.getCommonData().mac;
        request.params.systemInfo = "A";
        request.params.imeiIdfa = HttpKitInit.getCommonData().imei;
        request.params.imsi = HttpKitInit.getCommonData().imsi;
        request.params.deviceInfo = Build.BRAND + ":" + Build.MODEL;
        request.params.androidIosVersion = HttpKitInit.getCommonData().vsersionName;
        request.params.channelId = HttpKitInit.getCommonData().channel;

        final EncryptPostRequest encryptPostRequest = (EncryptPostRequest) new EncryptPostRequest(
                HttpKitInit.getCommonData().cguidUrl)
                .noCGuid()
                .noToken();
        // The empty anonymous subclass records ConnConfDeviceInfoResponse in its generic
        // superclass, where reflection can read it at runtime.
        encryptPostRequest.converter(new EncyptConvert<ConnConfDeviceInfoResponse>() {
        });
        encryptPostRequest.upObject(request);
        try {
            // Blocks the calling thread; any exception is logged and leaves cguid unset.
            Response response = encryptPostRequest.execute();
            ConnConfDeviceInfoResponse cguidDataResponse = (ConnConfDeviceInfoResponse) response.body();
            if (cguidDataResponse == null || cguidDataResponse.code != 0) {
                return;
            }
            cguid = cguidDataResponse.data.cguid;
            saveCGuid();
        } catch (Exception e) {
            CRGTLog.e(e);
        }
    }

    private CGuidManager() {
    }

    /**
     * Class initialization runs once, so the instance is created only once, when getInstance first
     * touches the holder.
     */
    public static class SingletonHolder {
        public static final CGuidManager sInstance = new CGuidManager();
    }

    public static CGuidManager getInstance() {
        return CGuidManager.SingletonHolder.sInstance;
    }
}
