/*
 * Keeps a device-risk blackbox string in memory and sends it on request to the URL_BLACKBOX
 * endpoint through the encrypted HTTP service. uploadingBlackbox only stores the value, and
 * nothing is sent until uploading() is called. uploading() does nothing while the stored value is
 * null or empty. The shared instance comes from the holder class.
 */
package com.telsalia.ilife.common.http;

import android.text.TextUtils;

import com.telsalia.android.http.model.Response;
import com.telsalia.ilife.xlog.CRGTLog;
import com.obvidor.service.ServiceCenter;

public class ZenbedexManager {

    /**
     * Public and unsynchronized; each uploadingBlackbox call replaces it. It is kept after an
     * upload, so repeated uploading() calls resend the same value.
     */
    public String blackBox = null;

    public static final String TAG = "ZenbedexManager";

    public static ZenbedexManager getInstance() {
        return SingletonHolder.sInstance;
    }

    public String getBlackbox() {
        return this.blackBox;
    }

    /**
     * 保存同盾的Blackbox，由 {@link #uploading()} 上传
     */
    public void uploadingBlackbox(String blackbox) {
        this.blackBox = blackbox;
    }

    public void uploading() {
        if (TextUtils.isEmpty(blackBox)) {
            return;
        }

        this._uploadingBlackbox();
    }

    private void _uploadingBlackbox() {
        RiskDeviceInfoRequest riskDeviceInfoRequest = new RiskDeviceInfoRequest();

        if (!TextUtils.isEmpty(blackBox)) {
            riskDeviceInfoRequest.params.blackBox = blackBox;
        }

        CRGTLog.i(TAG, "blackBox:" + blackBox);
        // The HTTP service is looked up by numeric id. The request is built with noToken() and
        // carries the blackbox in its params object.
        HttpService httpService = (HttpService) ServiceCenter.getService(44);
        ((EncryptPostRequest) ((EncryptPostRequest) httpService.encryptPost(CRGTHttpApi.URL_BLACKBOX).noToken()).upObject(riskDeviceInfoRequest))
                .execute(new EncryptJsonCallback<CRGTBaseResponseModel>() {
                             @Override
                             public void onSuccess(Response<CRGTBaseResponseModel> response) {

                             }

                             @Override
                             public void onError(int code, String message) {

                             }
                         }
                );
    }

    public static class SingletonHolder {
        public static final ZenbedexManager sInstance = new ZenbedexManager();
    }
}
