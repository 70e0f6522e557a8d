/*
 * Converts an OkHttp response into T. It reads the body as text. When the JSON has isSign equal to
 * 1, it decrypts the "data" field with the subclass key and rebuilds an envelope of data, code and
 * errmsg. It then parses the resulting string according to the stored type: String, JSONObject and
 * JSONArray classes directly, anything else through Gson. A missing or empty body, an empty key or
 * an empty decryption result yields null rather than an error.
 */
package com.telsalia.clientproxy.core;

import android.text.TextUtils;

import com.telsalia.android.http.OkGo;
import com.telsalia.android.http.security.body.EncryptResponse;
import com.telsalia.android.http.utils.GsonUtils;
import com.telsalia.android.http.utils.OkLogger;
import com.telsalia.ilife.common.http.EncyptConvert;
import com.telsalia.ilife.enclib.EncToolsFactory;
import com.telsalia.ilife.enclib.IEncTools;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ProxyEncyptConvert<T> extends EncyptConvert<T> {

    /**
     * Target type set at construction; convertResponse dispatches on whether it is a
     * ParameterizedType, a plain Class or another Type.
     */
    public Type type;

    /**
     * 如果带参数泛型采用 Type，普通类采用 Class
     * 这种做法为了统一内部实现
     */
    public ProxyEncyptConvert(Type type) {
        this.type = type;
    }


    /**
     * Flag handed to decode: 0 while OkGo reports debug mode, 1 otherwise.
     */
    private int getServerFlag() {
        return OkGo.isDebug() ? 0 : 1;
    }

    @SuppressWarnings("unchecked")
    private T parseClass(String response, Class<T> rawType) throws Exception {
        if (rawType == null) {
            OkLogger.i("parseClass rawType null");
            return null;
        }
        // A String target gets the text unchanged, so for a signed response the caller receives
        // the rebuilt envelope, e.g. {"data":{...},"code":0,"errmsg":""}.
        if (rawType == String.class) {
            return (T) response;
        } else if (rawType == JSONObject.class) {
            return (T) new JSONObject(response);
        } else if (rawType == JSONArray.class) {
            return (T) new JSONArray(response);
        } else {
            return GsonUtils.fromJson(response, rawType);
        }
    }

    @SuppressWarnings("unchecked")
    private T parseParameterizedType(String response, ParameterizedType type) throws Exception {
        if (type == null) {
            OkLogger.i("parseParameterizedType type null");
            return null;
        }
        return GsonUtils.fromJson(response, type);
    }

    @SuppressWarnings("unchecked")
    private T parseType(String response, Type type) throws Exception {
        if (type == null) {
            OkLogger.i("parseType type null");
            return null;
        }
        return GsonUtils.fromJson(response, type);
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            OkLogger.i("parseClass body null");
            return null;
        }
        // body.string() consumes the body, so it is read exactly once and every later step works
        // on bodyStr.
        String bodyStr = body.string();
        if (TextUtils.isEmpty(bodyStr)) {
            OkLogger.i("bodyStr null");
            return null;
        }

        // Throws if the body is not a JSON object, so an array or plain-text body fails here
        // before any type dispatch.
        JSONObject bodyJson = new JSONObject(bodyStr);
        if (bodyJson.optInt("isSign") == 1) {
            EncryptResponse encryptResponse = GsonUtils.fromJson(bodyStr, EncryptResponse.class);
            IEncTools iEncTools = EncToolsFactory.getEncTools(OkGo.getContext());
            JSONObject json = new JSONObject();
            if (TextUtils.isEmpty(encryptResponse.data)) {
                // Putting a null value removes the key in org.json, so the rebuilt envelope has no
                // data entry at all.
                json.put("data", null);
            }else{
                // Newlines are stripped so the ciphertext reaches decode as one unbroken string.
                encryptResponse.data = encryptResponse.data.replaceAll("\n", "");
                if (TextUtils.isEmpty(getEncryptKey())) {
                    return null;
                }
                // decode uses the server flag and the subclass key; an empty result makes the
                // whole conversion return null.
                encryptResponse.data = iEncTools.decode(encryptResponse.data, getServerFlag(), getEncryptKey());
                if (TextUtils.isEmpty(encryptResponse.data)) {
                    return null;
                }
                // The decrypted text must itself be a JSON object; a decrypted array or scalar
                // throws here.
                json.put("data", new JSONObject(encryptResponse.data));
            }

            json.put("code", encryptResponse.code);
            json.put("errmsg", encryptResponse.errmsg == null ? "" : encryptResponse.errmsg);
            bodyStr = json.toString();
        }

        // Unsigned responses reach this point with bodyStr exactly as received.
        if (type instanceof ParameterizedType) {
            return parseParameterizedType(bodyStr, (ParameterizedType) type);
        } else if (type instanceof Class) {
            return parseClass(bodyStr, (Class<T>) type);
        } else {
            return parseType(bodyStr, type);
        }
    }
}
