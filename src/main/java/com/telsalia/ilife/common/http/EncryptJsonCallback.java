/*
 * Turns an HTTP response body into T, the type argument named by the concrete subclass. When the
 * JSON has isSign equal to 1, its data string is decoded with the key set through Encryptable and
 * the JSON is rebuilt from code, errmsg and data before parsing; otherwise the body is parsed as
 * received. Parsing special-cases String, JSONObject and JSONArray and uses Gson for everything
 * else.
 */
package com.telsalia.ilife.common.http;

import android.text.TextUtils;

import com.telsalia.android.http.OkGo;
import com.telsalia.android.http.callback.AbsCallback;
import com.telsalia.android.http.request.base.Request;
import com.telsalia.android.http.security.body.EncryptResponse;
import com.telsalia.android.http.utils.GsonUtils;
import com.telsalia.android.http.utils.OkLogger;
import com.telsalia.ilife.enclib.EncToolsFactory;
import com.telsalia.ilife.enclib.IEncTools;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * convertResponse reads T from getGenericSuperclass(), so a subclass must extend this class
 * directly with a type argument; otherwise the ParameterizedType cast fails.
 */
public abstract class EncryptJsonCallback<T> extends AbsCallback<T> implements Encryptable {
    /**
     * Set by CrgtCachePolicy through setEncryptKey in encrypt mode; when it is empty an isSign
     * response converts to null.
     */
    public String encryptKey;

    @Override
    public T convertResponse(Response response) throws Throwable {

        ResponseBody body = response.body();
        if (body == null) {
            OkLogger.i("parseClass body null");
            return null;
        }
        // body.string() consumes the body, so it is read once here and bodyStr is reused by every
        // parse below.
        String bodyStr = body.string();
        if (TextUtils.isEmpty(bodyStr)) {
            OkLogger.i("bodyStr null");
            return null;
        }
        EncryptResponse encryptResponse;
        // The body must be a JSON object even for String results, since it is parsed first to read
        // isSign; a missing isSign reads as 0 and takes the plain path.
        JSONObject jsonObject = new JSONObject(bodyStr);
        int isSign = jsonObject.optInt("isSign");
        if (isSign == 1) {
            //如果是返回加密字符串
            encryptResponse = GsonUtils.fromJson(bodyStr, EncryptResponse.class);
            IEncTools encTools = EncToolsFactory.getEncTools(OkGo.getContext());
            //新的json
            JSONObject newJsonObj = new JSONObject();
            if (TextUtils.isEmpty(encryptResponse.data)) {
                //data为空
                newJsonObj.put("data", null);
            } else {
                // Newlines are stripped before decoding, and without a key the result is null and
                // no decode is tried.
                encryptResponse.data = encryptResponse.data.replaceAll("\n", "");
                if (TextUtils.isEmpty(encryptKey)) {
                    return null;
                }
                // A failed decode gives an empty string and a null result; decoded text must
                // itself be a JSON object.
                encryptResponse.data = encTools.decode(encryptResponse.data, getServerFlag(), encryptKey);
                if (TextUtils.isEmpty(encryptResponse.data)) {
                    //解密失败
                    return null;
                } else {
                    newJsonObj.put("data", new JSONObject(encryptResponse.data));
                }
            }
            newJsonObj.put("code", encryptResponse.code);
            newJsonObj.put("errmsg", encryptResponse.errmsg == null ? "" : encryptResponse.errmsg);
            // Example: a subclass of EncryptJsonCallback<List<Foo>> yields a ParameterizedType
            // handed to Gson, while EncryptJsonCallback<String> returns the rebuilt JSON text
            // unchanged.
            Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            bodyStr = newJsonObj.toString();
            if (type instanceof ParameterizedType) {
                return parseParameterizedType(bodyStr, (ParameterizedType) type);
            } else if (type instanceof Class) {
                return parseClass(bodyStr, (Class<T>) type);
            } else {
                return parseType(bodyStr, type);
            }
        }
        // Same dispatch as above, for bodies that were not encoded.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (type instanceof ParameterizedType) {
            return parseParameterizedType(bodyStr, (ParameterizedType) type);
        } else if (type instanceof Class) {
            return parseClass(bodyStr, (Class<T>) type);
        } else {
            return parseType(bodyStr, type);
        }
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
    }


    /**
     * String returns the text as is, JSONObject and JSONArray are built with org.json, and any
     * other class goes through Gson.
     */
    private T parseClass(String bodyStr, Class<T> rawType) throws Exception {
        if (rawType == null) {
            OkLogger.i("parseClass rawType null");
            return null;
        } else if (rawType == String.class) {
            return (T) bodyStr;
        } else if (rawType == JSONObject.class) {
            return (T) new JSONObject(bodyStr);
        } else if (rawType == JSONArray.class) {
            return (T) new JSONArray(bodyStr);
        } else {
            return GsonUtils.fromJson(bodyStr, rawType);
        }
    }

    private T parseParameterizedType(String bodyStr, ParameterizedType type) throws Exception {
        if (type == null) {
            OkLogger.i("parseParameterizedType type null");
            return null;
        }
        return GsonUtils.fromJson(bodyStr, type);
    }

    private T parseType(String bodyStr, Type type) throws Exception {
        if (type == null) {
            OkLogger.i("parseType type null");
            return null;
        } else {
            return GsonUtils.fromJson(bodyStr, type);
        }
    }

    /**
     * Same rule as CrgtCachePolicy.getServerFlag, 0 in debug and 1 otherwise, so decode uses the
     * flag that encode used.
     */
    private int getServerFlag() {
        return OkGo.isDebug() ? 0 : 1;
    }

    @Override
    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }
}
