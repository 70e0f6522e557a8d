/*
 * Cache policy that sends each request either asynchronously through a chain of callbacks or
 * synchronously in one blocking method, and for EncryptPostRequest instances first builds an
 * EncryptRequest envelope. The envelope gets a hashed random timeStamp, an encrypt flag of 2 or 0,
 * the body as an encoded string in params or as a raw object in paramsObj, then optionally a cguid
 * with a sign over those fields, and a JWT token. Asynchronously the stages run as encrypt,
 * getCGuid and getToken, each continuing from the previous callback's success, and every path ends
 * in doRequestNetworkAsync or onError. requestSync repeats the same stages in encRequest using the
 * blocking getters of the key, cguid and token managers. Requests that are not encrypted only
 * fetch a token, when they ask for one, and write it into a CRGTBaseRequestModel body.
 */
package com.telsalia.ilife.common.http;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.telsalia.android.http.OkGo;
import com.telsalia.android.http.cache.CacheEntity;
import com.telsalia.android.http.cache.policy.BaseCachePolicy;
import com.telsalia.android.http.callback.Callback;
import com.telsalia.android.http.convert.Converter;
import com.telsalia.android.http.exception.HttpException;
import com.telsalia.android.http.model.HttpErrorCode;
import com.telsalia.android.http.model.Response;
import com.telsalia.android.http.request.base.BodyRequest;
import com.telsalia.android.http.request.base.Request;
import com.telsalia.android.http.security.body.EncryptRequest;
import com.telsalia.android.http.utils.GsonUtils;
import com.telsalia.android.http.utils.MD5Util;
import com.telsalia.android.http.utils.NetworkUtil;
import com.telsalia.android.http.utils.ReflexObjectUtil;
import com.telsalia.ilife.enclib.EncToolsFactory;
import com.telsalia.ilife.enclib.IEncTools;
import com.telsalia.ilife.http.kit.HttpKitInit;
import com.telsalia.ilife.xlog.CRGTLog;

import java.util.UUID;

/**
 * Created per request by CrgtCachePolicyProvider; request, mCallback and rawCall are not declared
 * here, so they come from BaseCachePolicy and are shared by every method below.
 */
public class CrgtCachePolicy<T> extends BaseCachePolicy<T> {
    public CrgtCachePolicy(Request<T, ? extends Request> request) {
        super(request);
    }

    @Override
    public void requestAsync(final CacheEntity<T> tCacheEntity, final Callback<T> tCallback) {
        // Stored first because the nested runnables and all later callbacks read mCallback, not
        // the tCallback parameter.
        mCallback = tCallback;
        // With no network the request fails at once with code -1000, before onStart is ever
        // called.
        if (!NetworkUtil.isNetworkAvaliable()) {
            onError(-1000, HttpErrorCode.getErrorMsg(-1000), null);
            return;
        }

        // onStart is invoked inside the runOnUiThread runnable, and only after that is the
        // remaining work handed to runOnThread, so the start callback comes before any key, token
        // or network step.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //请求之前的回调
                mCallback.onStart(request);

                runOnThread(new Runnable() {

                    @Override
                    public void run() {
                        // Encrypted posts start the envelope chain in encrypt; other requests
                        // either fetch a token first or go straight to the network.
                        if (request instanceof EncryptPostRequest) {
                            EncryptPostRequest encP = (EncryptPostRequest) request;
                            // A fresh envelope per call; the stages fill it in and attach it to
                            // the request only just before sending.
                            EncryptRequest encR = new EncryptRequest();
                            encrypt(encP, encR);
                        } else {
                            if (request.hasToken()) {
                                getTokenByshark();
                            } else {
                                doRequestNetworkAsync();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Blocking variant: any Throwable from the steps below becomes an error response, and a null
     * result becomes error -1001, so the caller always receives a non-null Response.
     */
    @NonNull
    @Override
    public Response<T> requestSync(CacheEntity<T> cacheEntity) {
        Response<T> response = null;
        try {
            if (request instanceof EncryptPostRequest) {
                //异步转同步调用
                response = encRequest();
            } else {
                Converter<T> converter = request.getConverter();
                // Unlike the async path, which checks only hasToken, needToken returns false when
                // login may be ignored and the user is not logged in, so no blocking token fetch
                // happens then.
                if (needToken()) {
                    String token = JwtTokenManager.getInstance().getTokenSync();
                    // The token is written only when the body is a CRGTBaseRequestModel; other
                    // body types are sent without it.
                    if (request instanceof BodyRequest) {
                        Object upObject = ((BodyRequest) request).getUpObject();
                        if (upObject instanceof CRGTBaseRequestModel) {
                            ((CRGTBaseRequestModel) upObject).token = token;
                        }
                    }
                }

                // Body changes come before prepareRawCall here, the same order every path in this
                // class keeps.
                prepareRawCall();
                response = requestNetworkSync(converter);
            }
        } catch (Throwable throwable) {
            response = Response.error(false, rawCall, null, HttpException.get(throwable));
        }
        if (response == null) {
            response = Response.error(false, rawCall, null, HttpException.get(-1001));
        }
        return response;
    }


    /**
     * Shared last step of each async path: if preparing the call throws, the throwable goes to
     * onCatchThrowable and no request is sent.
     */
    private void doRequestNetworkAsync() {
        try {
            prepareRawCall();
        } catch (Throwable throwable) {
            onCatchThrowable(throwable);
            return;
        }
        requestNetworkAsync();
    }

    /**
     * Blocking counterpart of encrypt, getCGuid and getToken; each failure returns an error
     * Response instead of calling onError: -1015 for no key, -1014 for a model without a params
     * value, -1017 for encoding, -1019 for no cguid, -1020 for signing.
     */
    private Response<T> encRequest() throws Throwable {
        Converter<T> converter = request.getConverter();
        // Unchecked against the converter's real class: a converter that is not an EncyptConvert
        // throws ClassCastException, which requestSync's catch turns into an error response.
        EncyptConvert<T> encConvert = (EncyptConvert<T>) converter;
        EncryptPostRequest encryptPostRequest = (EncryptPostRequest) request;
        EncryptRequest requestBody = new EncryptRequest();
        boolean isEncrypt = encryptPostRequest.hasEncrypt();
        // timeStamp holds the hash from getUUID, not a clock time, and is one of the signed
        // fields.
        requestBody.timeStamp = getUUID();
        // 2 means the body will be encoded into params; 0 means it travels as paramsObj.
        if (isEncrypt) {
            requestBody.encrypt = 2;
        } else {
            requestBody.encrypt = 0;
        }
        //参数加密
        Object upObject = encryptPostRequest.getUpObject();
        String encryptKey = EncryptKeyManager.getInstance().getKeySync();
        // The converter gets the same key used below for encode and sign; this happens even when
        // the key is empty and the method then returns -1015.
        encConvert.setEncryptKey(encryptKey);
        if (TextUtils.isEmpty(encryptKey)) {
            CRGTLog.e("encryptKey is null");
            return Response.error(false, rawCall, null, HttpException.get(-1015));
        }

        String bodyStr = "";
        // A null body in plain mode sends a null paramsObj; in encrypt mode bodyStr stays empty,
        // so params becomes an empty string.
        if (upObject == null) {
            if (!isEncrypt) {
                requestBody.paramsObj = null;
            }
        } else {
            if (upObject instanceof CRGTBaseRequestModel) {
                // For a CRGTBaseRequestModel only the value of its params member is sent, read by
                // reflection; a null value aborts with -1014.
                Object nobject = ReflexObjectUtil.getValueByKey(upObject, "params");
                if (nobject == null) {
                    return Response.error(false, rawCall, null, HttpException.get(-1014));
                }
                if (isEncrypt) {
                    bodyStr = GsonUtils.toJson(nobject);
                } else {
                    requestBody.paramsObj = nobject;
                }
            } else {
                if (isEncrypt) {
                    bodyStr = GsonUtils.toJson(upObject);
                } else {
                    requestBody.paramsObj = upObject;
                }
            }
        }
        if (isEncrypt) {
            // Example: a model whose params serialize to {} gives bodyStr "{}" and is encoded,
            // while a null body leaves bodyStr empty and sets params to "" without calling encode.
            if (TextUtils.isEmpty(bodyStr)) {
                //如果参数为空就不对空字符求加密，直接赋值
                requestBody.params = "";
            } else {
                try {
                    IEncTools encTools = EncToolsFactory.getEncTools(OkGo.getContext());
                    // An exception and an empty encoded string are treated alike, both ending in
                    // -1017.
                    requestBody.params = encTools.encode(bodyStr, getServerFlag(), encryptKey);
                } catch (Exception e) {
                    CRGTLog.e(e);
                    return Response.error(false, rawCall, null, HttpException.get(-1017));
                }
                if (TextUtils.isEmpty(requestBody.params)) {
                    return Response.error(false, rawCall, null, HttpException.get(-1017));
                }
            }
        }


        // The cguid and sign are added only when the request asks for a cguid; otherwise sign
        // stays unset.
        if (encryptPostRequest.hasCGuid()) {
            //获取cguid
            String cguid = CGuidManager.getInstance().getCGuidSync();
            if (TextUtils.isEmpty(cguid)) {
                return Response.error(false, rawCall, null, HttpException.get(-1019));
            } else {
                requestBody.cguid = cguid;
                //生成签名
                try {
                    IEncTools encTools = EncToolsFactory.getEncTools(OkGo.getContext());
                    // The sign covers timeStamp, key, server flag, cguid and params, with a null
                    // params (plain mode) signed as an empty string, so those fields must be final
                    // before this call.
                    requestBody.sign = encTools.sign(requestBody.timeStamp, encryptKey, getServerFlag(), requestBody.cguid, requestBody.params == null ? "" : requestBody.params);
                } catch (Exception e) {
                    CRGTLog.e(e);
                    return Response.error(false, rawCall, null, HttpException.get(-1020));
                }
                if (TextUtils.isEmpty(requestBody.sign)) {
                    return Response.error(false, rawCall, null, HttpException.get(-1020));
                }

            }
        }
        //token
        if (needToken()) {
            // The token is added after signing, so it is not part of the sign.
            requestBody.token = JwtTokenManager.getInstance().getTokenSync();
        }

        // Attached before prepareRawCall, the same order the async stages use before
        // doRequestNetworkAsync.
        encryptPostRequest.setEncryptRequest(requestBody);
        prepareRawCall();

        //请求转化
        return requestNetworkSync(encConvert);


    }

    /**
     * First async stage: sets timeStamp and encrypt, then asks EncryptKeyManager for the key; the
     * rest runs in onSuccess, which getKey calls at once for a cached or stored key or later after
     * a download.
     */
    private void encrypt(EncryptPostRequest encryptPostRequest, EncryptRequest requestBody) {

        final boolean isEncrypt = encryptPostRequest.hasEncrypt();
        requestBody.timeStamp = getUUID();
        if (isEncrypt) {
            requestBody.encrypt = 2;
        } else {
            requestBody.encrypt = 0;
        }
        //参数加密
        final Object upObject = encryptPostRequest.getUpObject();
        EncryptKeyManager.getInstance().getKey(new EncryptKeyManager.KeyCallback() {
            @Override
            public void onSuccess(String encryptKey) {

                String bodyStr = "";
                if (upObject == null) {
                    if (!isEncrypt) {
                        requestBody.paramsObj = null;
                    }
                } else {
                    if (upObject instanceof CRGTBaseRequestModel) {
                        Object nobject = ReflexObjectUtil.getValueByKey(upObject, "params");
                        if (nobject == null) {
                            // Qualified with CrgtCachePolicy.this because the anonymous
                            // KeyCallback declares its own onError, which hides the outer one
                            // inside this class body.
                            CrgtCachePolicy.this.onError(-1014, HttpErrorCode.getErrorMsg(-1014), null);
                            return;
                        }
                        if (isEncrypt) {
                            bodyStr = GsonUtils.toJson(nobject);
                        } else {
                            requestBody.paramsObj = nobject;
                        }
                    } else {
                        if (isEncrypt) {
                            bodyStr = GsonUtils.toJson(upObject);
                        } else {
                            requestBody.paramsObj = upObject;
                        }
                    }
                }
                if (isEncrypt) {
                    if (TextUtils.isEmpty(bodyStr)) {
                        //如果参数为空就不对空字符求加密，直接赋值
                        requestBody.params = "";
                    } else {
                        try {
                            IEncTools encTools = EncToolsFactory.getEncTools(OkGo.getContext());
                            requestBody.params = encTools.encode(bodyStr, getServerFlag(), encryptKey);
                        } catch (Exception e) {
                            CRGTLog.e(e);
                            CrgtCachePolicy.this.onError(-1017, HttpErrorCode.getErrorMsg(-1017), null);
                            return;
                        }
                        if (TextUtils.isEmpty(requestBody.params)) {
                            CrgtCachePolicy.this.onError(-1017, HttpErrorCode.getErrorMsg(-1017), null);
                            return;
                        }
                    }
                    // Only in encrypt mode is the key handed to an Encryptable callback such as
                    // EncryptJsonCallback, which uses it to decode isSign responses.
                    if (mCallback instanceof Encryptable) {
                        ((Encryptable) mCallback).setEncryptKey(encryptKey);
                    }
                }


                // Next stage: cguid and signing if requested, otherwise a token if requested,
                // otherwise send now.
                if (encryptPostRequest.hasCGuid()) {
                    //获取cguid
                    getCGuid(encryptPostRequest, encryptKey, requestBody);
                } else {
                    if (encryptPostRequest.hasToken()) {
                        getToken(encryptPostRequest, requestBody);
                    } else {
                        encryptPostRequest.setEncryptRequest(requestBody);
                        doRequestNetworkAsync();
                    }
                }


            }

            @Override
            public void onError(int errCode, String msg) {
                CrgtCachePolicy.this.onError(errCode, msg, null);
            }
        });
    }

    /**
     * Second async stage; an empty cguid fails with -1019 and a signing failure with -1020, and on
     * success it moves on to getToken or sends.
     */
    private void getCGuid(final EncryptPostRequest encryptPostRequest, final String encryptKey, final EncryptRequest requestBody) {
        CGuidManager.getInstance().getCGuid(new CGuidManager.CGuidCallback() {
            @Override
            public void onSuccess(String cguid) {
                if (TextUtils.isEmpty(cguid)) {
                    CrgtCachePolicy.this.onError(-1019, HttpErrorCode.getErrorMsg(-1019), null);
                } else {
                    requestBody.cguid = cguid;
                    //生成签名
                    try {
                        IEncTools encTools = EncToolsFactory.getEncTools(OkGo.getContext());
                        requestBody.sign = encTools.sign(requestBody.timeStamp, encryptKey, getServerFlag(), requestBody.cguid, requestBody.params == null ? "" : requestBody.params);
                    } catch (Exception e) {
                        CRGTLog.e("okgo", e);
                        CrgtCachePolicy.this.onError(-1020, HttpErrorCode.getErrorMsg(-1020), null);
                        return;
                    }
                    if (TextUtils.isEmpty(requestBody.sign)) {
                        CrgtCachePolicy.this.onError(-1020, HttpErrorCode.getErrorMsg(-1020), null);
                        return;
                    }

                    if (request.hasToken()) {
                        getToken(encryptPostRequest, requestBody);
                    } else {
                        encryptPostRequest.setEncryptRequest(requestBody);
                        doRequestNetworkAsync();
                    }
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                CrgtCachePolicy.this.onError(errCode, msg, null);
            }
        });
    }

    /**
     * Last async stage: any token error is ignored when the request allows skipping login, and the
     * envelope is then sent without a token; otherwise the token manager's code is reported.
     */
    private void getToken(final EncryptPostRequest encryptPostRequest, final EncryptRequest requestBody) {
        JwtTokenManager.getInstance().getToken(new JwtTokenManager.TokenCallback() {
            @Override
            public void onSuccess(String token) {
                doNext(token);
            }

            @Override
            public void onError(int errCode, String msg) {
                if (request.getIgnoreIsLogin() == true) {
                    doNext("");
                } else {
                    CrgtCachePolicy.this.onError(errCode, msg, null);
                }
            }

            // An empty token leaves requestBody.token unset instead of sending an empty value.
            private void doNext(String token) {
                if (!TextUtils.isEmpty(token)) {
                    //有成功返回的token就用
                    requestBody.token = token;
                }
                encryptPostRequest.setEncryptRequest(requestBody);
                doRequestNetworkAsync();
            }
        }, false);
    }


    /**
     * 0 when OkGo is in debug mode and 1 otherwise; passed to both encode and sign, matching the
     * flag EncryptJsonCallback passes to decode.
     */
    private int getServerFlag() {
        return OkGo.isDebug() ? 0 : 1;
    }


    /**
     * Token stage for requests that are not encrypted: the token goes into a CRGTBaseRequestModel
     * body before sending.
     */
    private void getTokenByshark() {
        JwtTokenManager.getInstance().getToken(new JwtTokenManager.TokenCallback() {
            @Override
            public void onSuccess(String token) {
                if (request instanceof BodyRequest) {
                    Object upObject = ((BodyRequest) request).getUpObject();
                    if (upObject instanceof CRGTBaseRequestModel) {
                        ((CRGTBaseRequestModel) upObject).token = token;
                    }
                }
                doRequestNetworkAsync();
            }

            @Override
            public void onError(int errCode, String msg) {
                // Only error -1011 together with getIgnoreIsLogin lets the request go on with an
                // empty token; any other error is reported even when login may be ignored.
                if (errCode == -1011
                        && request.getIgnoreIsLogin() == true) {
                    //如果未登录不需要token
                    if (request instanceof BodyRequest) {
                        Object upObject = ((BodyRequest) request).getUpObject();
                        if (upObject instanceof CRGTBaseRequestModel) {
                            ((CRGTBaseRequestModel) upObject).token = "";
                        }
                    }
                    doRequestNetworkAsync();
                } else {
                    CrgtCachePolicy.this.onError(errCode, msg, null);
                }


            }
        }, false);
    }


    /**
     * Example: hasToken true, getIgnoreIsLogin true and not logged in gives false; hasToken true
     * with a logged-in user gives true; hasToken false gives false.
     */
    private boolean needToken() {
        if (request.hasToken()) {
            //如果加了token就进行检测
            if (request.getIgnoreIsLogin() == true && !(HttpKitInit.getILogin().isLogin())) {
                //如果不需要判断登录就不加token
                return false;
            }
        }
        return request.hasToken();
    }

    /**
     * Joins a dash-free random UUID with System.nanoTime() and returns the MD5Util hash of that
     * string, giving each envelope a new value.
     */
    private String getUUID() {
        String uuid = UUID.randomUUID().toString();
        uuid = uuid.replace("-", "");
        uuid = uuid + System.nanoTime();
        uuid = MD5Util.encrypt_string(uuid);
        return uuid;
    }
}
