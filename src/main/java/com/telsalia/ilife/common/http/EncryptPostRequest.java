/*
 * Builds an HTTP POST whose body is JSON, either encrypted or sent as plain params, and by default
 * carries the login token. Callers create it with a URL and set the body, via upObject or
 * setEncryptRequest. They may call noEncrypt, noCGuid or autoRefreshToken and then call execute.
 * When the body is built, generateRequestBody picks the payload from these fields, and
 * generateRequest wraps it in a POST. When auto refresh and the token are both on, execute first
 * snapshots the request into a record inside a wrapping callback so it can be sent again.
 */
package com.telsalia.ilife.common.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telsalia.android.http.callback.Callback;
import com.telsalia.android.http.model.HttpMethod;
import com.telsalia.android.http.model.HttpParams;
import com.telsalia.android.http.request.base.BodyRequest;
import com.telsalia.android.http.security.body.EncryptRequest;
import com.telsalia.android.http.utils.GsonUtils;
import com.telsalia.android.http.utils.HttpUtils;
import com.telsalia.ilife.http.kit.HttpKitInit;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class EncryptPostRequest<T> extends BodyRequest<T, EncryptPostRequest<T>> {
    /**
     * Per-request switches, all true by default. The fluent methods below only clear them or set
     * auto refresh, and execute copies them into the resend record.
     */
    public boolean hasCGuid = true;
    public boolean hasEncrypt = true;
    public boolean autoRefreshToken = true;
    /**
     * When set, generateRequestBody serializes this object instead of the json string or the form
     * params.
     */
    public EncryptRequest encryptRequest;

    public EncryptPostRequest(String url) {
        super(url);
        mediaType = HttpParams.MEDIA_TYPE_JSON;
        // Requests carry the token unless a caller opts out later, and that also decides whether
        // execute wraps the callback.
        withToken();
    }

    public boolean hasEncrypt() {
        // Encryption applies only when the global ignore switch is off and this request has not
        // called noEncrypt.
        if (HttpKitInit.ignoreEncrypt()) {
            return false;
        } else {
            return hasEncrypt;
        }
    }

    public boolean hasCGuid() {
        return hasCGuid;
    }

    @Override
    public Request generateRequest(RequestBody body) {
        // The body arrives already generated, so the url used here includes any splicing done in
        // generateRequestBody.
        return generateRequestBuilder(body).post(body).url(url).tag(tag).build();
    }

    @Override
    public RequestBody generateRequestBody() {
        if (isSpliceUrl) {
            // With splicing on, the url params are rebuilt into the URL from baseUrl rather than
            // sent in the body.
            url = HttpUtils.createUrlFromParams(baseUrl, params.urlParamsMap);
        }

        // 自己生成json
        if (encryptRequest != null && mediaType != null) {
            // The Gson output is parsed again with fastjson so that keys can be removed and
            // swapped before sending.
            JSONObject jsonObject = JSON.parseObject(GsonUtils.toJson(encryptRequest));

            // Example: serialized as {"params":X,"paramsObj":{"a":1}}, an encrypted request keeps
            // {"params":X}, while an unencrypted one becomes {"params":{"a":1}}, the plain object
            // moved under the params key.
            if (hasEncrypt()) {
                jsonObject.remove("paramsObj");
            } else {
                JSONObject params = jsonObject.getJSONObject("paramsObj");
                jsonObject.remove("params");
                jsonObject.remove("paramsObj");
                jsonObject.put("params", params);
            }

            return RequestBody.create(mediaType, jsonObject.toString());

        } else if (json != null && mediaType != null) {
            return RequestBody.create(mediaType, json);
        } else {
            // With neither encryptRequest nor json, the body falls back to form or multipart
            // encoding of params.
            return HttpUtils.generateMultipartRequestBody(params, isMultipart);
        }
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    /**
     * 不使用cguid
     */
    public EncryptPostRequest<T> noCGuid() {
        hasCGuid = false;
        return this;
    }

    /**
     * 不加密
     */
    public EncryptPostRequest<T> noEncrypt() {
        hasEncrypt = false;
        return this;
    }

    /**
     * 支持自动刷新 token，默认 true
     */
    public EncryptPostRequest autoRefreshToken(boolean autoRefreshToken) {
        this.autoRefreshToken = autoRefreshToken;
        return this;
    }

    public void  setEncryptRequest( EncryptRequest encryptRequest) {
        this.encryptRequest = encryptRequest;
    }

    @Override
    public void execute(Callback<T> callback) {
        // 带 token 的请求包装回调，以便 token 失效时自动刷新并重发
        if(autoRefreshToken && withToken) {
            AutoRefreshTokenCallback<T> refreshCallback = new AutoRefreshTokenCallback<>(callback);
            // The record keeps what a resend needs: URL, callback thread choice, the flags and the
            // upload object.
            AutoRefreshTokenCallback.RequestRecord record = new AutoRefreshTokenCallback.RequestRecord();
            record.url = url;
            record.callbackRunOnThread = isCallbackRunOnThread;
            record.noCGuid = !hasCGuid;
            // Uses hasEncrypt() rather than the field, so the global ignore switch is captured as
            // well.
            record.noEncrypt = !hasEncrypt();
            record.noToken = !withToken;
            record.requstBody = upObject;
            record.tag = tag;
            refreshCallback.setRequestRecord(record);
            callback = refreshCallback;
        }

        super.execute(callback);
    }
}
