/*
 * Provides one-call encrypted POST helpers that take a request object and a sample response object
 * and deliver a typed result to an ApiRequestCallback. Both commonHttp overloads and
 * commonHttpRunOnThread build the request the same way and share createCallback for parsing.
 */
package com.telsalia.ilife.common.http;

import com.telsalia.android.http.model.HttpHeaders;
import com.telsalia.android.http.model.Response;
import com.telsalia.android.http.utils.GsonUtils;
import com.telsalia.ilife.common.carbooking.ApiRequestCallback;
import com.obvidor.service.ServiceCenter;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;

/**
 * 后台服务接口
 */
public class ApiHelper {
    /**
     * Only resp's runtime class is used, so resp must be non-null. On body code 0 the data map is
     * turned back into JSON and parsed as that class: data {"name":"x"} becomes a new object with
     * name "x". resp itself is not filled.
     */
    public static <S> EncryptJsonCallback<ResponseModel<LinkedHashMap<?, ?>>> createCallback(final S resp, final ApiRequestCallback<S> callback) {
        return new EncryptJsonCallback<ResponseModel<LinkedHashMap<?, ?>>>() {
            @Override
            public void onError(int errorCode, String errmsg) {
                if (callback != null) {
                    callback.fail(errorCode, errmsg);
                }
            }

            @Override
            public void onSuccess(Response<ResponseModel<LinkedHashMap<?, ?>>> response) {
                if (response == null || response.body() == null) {
                    // Routing through onError sends missing data and nonzero codes to
                    // callback.fail, just like transport errors.
                    onError(-3, "\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38");
                    return;
                }
                if (response.body().code != 0) {
                    onError(response.body().code, response.body().errmsg);
                    return;
                }

                S result = (S) GsonUtils.fromJson(GsonUtils.toJson(response.body().data), (Type) resp.getClass());
                if (callback != null) {
                    callback.success(result);
                }
            }
        };
    }

    public static <T extends DontObfuscateInterface, S extends DontObfuscateInterface> void commonHttp(String url, T request, S resp, final ApiRequestCallback<S> callback) {
        commonHttp(url, request, null, resp, callback);
    }

    /**
     * Same as the headerless commonHttp, except that it calls callbackRunOnThread before execute.
     */
    public static <T extends DontObfuscateInterface, S extends DontObfuscateInterface> void commonHttpRunOnThread(String url, T request, S resp, final ApiRequestCallback<S> callback) {
        HttpService httpService = (HttpService) ServiceCenter.getService(44);
        EncryptPostRequest encryptPostRequest = (EncryptPostRequest) httpService.encryptPost(url);
        if (request != null) {
            encryptPostRequest.upObject(new RequestModel<>(request));
        }
        encryptPostRequest.callbackRunOnThread();
        encryptPostRequest.execute(createCallback(resp, callback));
    }

    public static <T extends DontObfuscateInterface, S extends DontObfuscateInterface> void commonHttp(String url, T request, HttpHeaders headers, S resp, final ApiRequestCallback<S> callback) {
        HttpService httpService = (HttpService) ServiceCenter.getService(44);
        EncryptPostRequest encryptPostRequest = (EncryptPostRequest) httpService.encryptPost(url);
        // A null request sends the POST with no uploaded object.
        if (request != null) {
            encryptPostRequest.upObject(new RequestModel<>(request));
        }
        if (headers != null) {
            encryptPostRequest.headers(headers);
        }
        encryptPostRequest.execute(createCallback(resp, callback));
    }

}
