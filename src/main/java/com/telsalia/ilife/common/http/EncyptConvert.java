/*
 * Turns an HTTP response into a typed result, decrypting it first when the server marks the body
 * as signed. convertResponse reads the body once and checks isSign. For a signed body it decrypts
 * the data field with encryptKey and rebuilds a JSON of code, data and errmsg. It then reads the
 * type argument of the concrete subclass and hands the text to the matching parse method.
 */
package com.telsalia.ilife.common.http;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.telsalia.android.http.OkGo;
import com.telsalia.android.http.convert.Converter;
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
 * Must be subclassed with a concrete type argument, for example new EncyptConvert<Foo>() {},
 * because convertResponse reads T from the generic superclass.
 */
public abstract class EncyptConvert<T> implements Converter<T> {
    /**
     * Needed for signed responses; when it is empty, a signed body with data converts to null.
     */
    public String encryptKey;

    /**
     * A String result is the raw text, JSONObject and JSONArray are built with org.json, and any
     * other class goes through Gson; a null class is logged and yields null.
     */
    private T parseClass(String bodyStr, Class<T> rawType) throws Exception {
        T value = null;
        if (rawType == null) {
            OkLogger.i("parseClass rawType null");
        } else if (rawType == String.class) {
            value = (T) bodyStr;
        } else if (rawType == JSONObject.class) {
            value = (T) new JSONObject(bodyStr);
        } else if (rawType == JSONArray.class) {
            value = (T) new JSONArray(bodyStr);
        } else {
            value = GsonUtils.fromJson(bodyStr, rawType);
        }
        return value;
    }

    private T parseParameterizedType(String body, ParameterizedType type) throws Exception {
        T jsonObject = null;
        if (type == null){
            OkLogger.i("parseParameterizedType type null");
        } else {
            jsonObject = GsonUtils.fromJson(body, type);
        }
        return jsonObject;
    }

    private T parseType(String bodyStr, Type type) throws Exception {
        T value = null;
        if (type == null) {
            OkLogger.i("parseType type null");
        } else {
            value = GsonUtils.fromJson(bodyStr, type);
        }
        return value;
    }

    private int getServerFlag() {
        // Debug builds pass 0 and others pass 1 as the server flag for decode.
        return OkGo.isDebug() ? 0 : 1;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            OkLogger.i("parseClass body null");
            return null;
        }

        // string() consumes the body, so it is read exactly once here and reused below.
        String bodyStr = body.string();
        if (TextUtils.isEmpty(bodyStr)) {
            OkLogger.i("bodyStr null");
            return null;
        }

        JSONObject jsonObject = new JSONObject(bodyStr);
        // optInt gives 0 when the field is missing, so unsigned responses skip decryption and are
        // parsed as-is.
        int isSign = jsonObject.optInt("isSign");
        if (isSign == 1) {
            EncryptResponse encryptResponse = GsonUtils.fromJson(bodyStr, EncryptResponse.class);
            IEncTools encTools = EncToolsFactory.getEncTools(OkGo.getContext());
            JSONObject jsonObjectNew = new JSONObject();
            if (TextUtils.isEmpty(encryptResponse.data)) {
                // org.json drops a mapping whose value is null, so the rebuilt body then has no
                // data key.
                jsonObjectNew.put("data", null);
            } else {
                // Newlines are stripped from the cipher text before decoding.
                encryptResponse.data = encryptResponse.data.replaceAll("\n", "");
                if (!TextUtils.isEmpty(encryptKey)) {
                    encryptResponse.data = encTools.decode(encryptResponse.data, getServerFlag(), encryptKey);
                    if (!TextUtils.isEmpty(encryptResponse.data)) {
                        // The decoded text must be a JSON object; anything else throws
                        // JSONException out of convertResponse.
                        jsonObjectNew.put("data", new JSONObject(encryptResponse.data));
                    } else {
                        // A decode that yields empty text makes the whole conversion return null.
                        return null;
                    }
                } else {
                    return null;
                }
            }

            jsonObjectNew.put("code", encryptResponse.code);
            // The rebuilt body keeps only code, data and errmsg, and a null errmsg becomes an
            // empty string.
            jsonObjectNew.put("errmsg", null == encryptResponse.errmsg ? "" : encryptResponse.errmsg);
            bodyStr = jsonObjectNew.toString();
        }

        // Example: for new EncyptConvert<UserTokenRentResponse>() {} the argument is a Class, so
        // parseClass runs Gson. A subclass that is not directly parameterized fails this cast with
        // ClassCastException.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (type instanceof ParameterizedType) {
            return parseParameterizedType(bodyStr, (ParameterizedType) type);
        } else if (type instanceof Class) {
            return parseClass(bodyStr, (Class<T>) type);
        } else {
            return parseType(bodyStr, type);
        }
    }

    @Nullable
    public String getEncryptKey() {
        return encryptKey;
    }

    public final void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }
}
