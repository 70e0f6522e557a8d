/*
 * Sends three POST requests, for config, login and logout, through an HttpService looked up at
 * construction, and turns each reply into a Callback result. Every handler checks in the same
 * order: a null callback drops the result, a missing response, body or (for config and login) data
 * reports -3 with a fixed message, a non-zero body code is passed on with the server's errmsg, and
 * only then is onSuccess called. Config uses post while login and logout use encryptPost.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.youzan.mvp;

import com.telsalia.android.http.model.Response;
import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.CRGTHttpApi;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.http.HttpService;
import com.telsalia.ilife.common.http.ResponseModel;
import com.telsalia.ilife.common.service.Callback;
import com.telsalia.ilife.plugin.sessionmanager.fg.youzan.api.YouzanConfigResponse;
import com.telsalia.ilife.plugin.sessionmanager.fg.youzan.api.YouzanLoginResponse;
import com.obvidor.service.ServiceCenter;

public class YouzanQueryModel {

    /**
     * Set once in the constructor and shared by all three requests.
     */
    public HttpService httpService;

    public YouzanQueryModel() {
        // The lookup result is cast to HttpService without a null check before use.
        this.httpService = (HttpService) ServiceCenter.getService(44);
    }

    /**
     * The callback may be null; the request is still sent and its outcome is dropped.
     */
    public void getConfig(final Callback<YouzanConfigResponse> callback) {
        httpService.<ResponseModel<YouzanConfigResponse>>post(CRGTHttpApi.URL_YOUZAN_CONFIG)
                .execute(new EncryptJsonCallback<ResponseModel<YouzanConfigResponse>>() {
                    @Override
                    public void onSuccess(Response<ResponseModel<YouzanConfigResponse>> response) {
                        if (callback == null) {
                            return;
                        }

                        // Data is checked before code, so an error reply with null data reports -3
                        // rather than the server's code and errmsg; for example, code 1001 with
                        // data null yields onFailed(-3, ...).
                        if (response == null || response.body() == null || response.body().data == null) {
                            callback.onFailed(-3, "服务器数据异常");
                            return;
                        }

                        // Zero is the only success code; every other value goes to onFailed
                        // unchanged.
                        if (response.body().code != 0) {
                            callback.onFailed(response.body().code, response.body().errmsg);
                            return;
                        }

                        callback.onSuccess(response.body().data);
                    }

                    // Transport failures reach the same onFailed as server codes and -3, with
                    // status passed as the code.
                    @Override
                    public void onError(int status, String errMessage) {
                        if (callback == null) {
                            return;
                        }
                        callback.onFailed(status, errMessage);
                    }
                });
    }

    /**
     * Same check order as getConfig, but sent through encryptPost; success yields the token and
     * cookie fields.
     */
    public void login(final Callback<YouzanLoginResponse> callback) {
        httpService.<ResponseModel<YouzanLoginResponse>>encryptPost(CRGTHttpApi.URL_YOUZAN_LOGIN)
                .execute(new EncryptJsonCallback<ResponseModel<YouzanLoginResponse>>() {
                    @Override
                    public void onSuccess(Response<ResponseModel<YouzanLoginResponse>> response) {
                        if (callback == null) {
                            return;
                        }

                        // A reply with code 0 but no data still fails with -3.
                        if (response == null || response.body() == null || response.body().data == null) {
                            callback.onFailed(-3, "服务器数据异常");
                            return;
                        }

                        if (response.body().code != 0) {
                            callback.onFailed(response.body().code, response.body().errmsg);
                            return;
                        }

                        callback.onSuccess(response.body().data);
                    }

                    @Override
                    public void onError(int status, String errMessage) {
                        if (callback == null) {
                            return;
                        }
                        callback.onFailed(status, errMessage);
                    }
                });
    }

    /**
     * The body is read as CRGTBaseResponseModel with no data payload; only whether it is present
     * and its code decide the result.
     */
    public void logout(final Callback<String> callback) {
        httpService.<CRGTBaseResponseModel>encryptPost(CRGTHttpApi.URL_YOUZAN_LOGOUT)
                .execute(new EncryptJsonCallback<CRGTBaseResponseModel>() {
                    @Override
                    public void onSuccess(Response<CRGTBaseResponseModel> response) {
                        if (callback == null) {
                            return;
                        }

                        // There is no data check here, so any body that is present with code 0
                        // succeeds.
                        if (response == null || response.body() == null) {
                            callback.onFailed(-3, "服务器数据异常");
                            return;
                        }

                        if (response.body().code != 0) {
                            callback.onFailed(response.body().code, response.body().errmsg);
                            return;
                        }

                        // Code is 0 at this point, so onSuccess always receives the string "0".
                        callback.onSuccess(response.body().code + "");
                    }

                    @Override
                    public void onError(int status, String errMessage) {
                        if (callback == null) {
                            return;
                        }
                        callback.onFailed(status, errMessage);
                    }
                });
    }

}
