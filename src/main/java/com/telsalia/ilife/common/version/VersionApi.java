package com.telsalia.ilife.common.version;

import com.telsalia.android.http.model.Response;
import com.telsalia.ilife.common.http.CRGTHttpApi;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.http.HttpTool;
import com.telsalia.ilife.common.http.RequestModel;
import com.telsalia.ilife.common.service.Callback;

/**
 * Asks the server for the latest app version.
 */
public class VersionApi {

    /** The callback gets the server's answer, or the HTTP error. */
    public void checkVersion(final Callback<VersionGetMessageResponse> callback) {
        VersionGetMessageRequest request = new VersionGetMessageRequest();
        HttpTool.send(CRGTHttpApi.URL_UPDATE, new RequestModel<>(request), new EncryptJsonCallback<VersionGetMessageResponse>() {
            @Override
            public void onSuccess(Response<VersionGetMessageResponse> response) {
                if (callback == null) {
                    return;
                }
                VersionGetMessageResponse body = response == null ? null : response.body();
                if (body == null) {
                    callback.onFailed(-1, "empty response");
                } else {
                    callback.onSuccess(body);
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
