/*
 * Sends POST requests on behalf of hybrid pages and turns the server's JSON envelope into
 * HybridCallback calls. post sets up an EncryptPostRequest with options for body, encryption,
 * token, retry and headers, then runs it. On a transport error the callback's onFailed is called.
 * On a response, parseData reads the code field: code 0 delivers data as an object, an array, a
 * raw string or null, and any other code delivers errmsg as a failure.
 */
package com.telsalia.ilife.common.hybrid;

import com.alibaba.fastjson.JSON;
import com.telsalia.android.http.model.Response;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.http.EncryptPostRequest;
import com.telsalia.ilife.xlog.CRGTLog;

import java.math.BigDecimal;
import java.util.Map;

import org.json.JSONObject;

public class HybridRequest extends AbstractHybridBridge {
    public static final String TAG = HybridRequest.class.getName();
    public static final String KEY_CODE = "code";
    public static final String KEY_DATA = "data";
    public static final String KEY_ERR_MSG = "errmsg";


    /**
     * Tries a fastjson parse only to classify the text; any parse exception means the text is not
     * an array.
     */
    private boolean isJsonArray(String content) {
        try {
            JSON.parseArray(content);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Tries a fastjson object parse and reports whether it succeeded; the parsed value is thrown
     * away.
     */
    private boolean isJsonObject(String content) {
        try {
            JSON.parseObject(content);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean post(String host, String uri, Object param, Map<String, Object> headers, final HybridCallback hybridCallback, boolean isSign, boolean isNoToken, int retry) {
        String url = "https://" + host + "/" + uri;
        CRGTLog.d(TAG, "post request:" + url + "\tisSign:" + isSign);
        EncryptPostRequest<JSONObject> httpRequest = new EncryptPostRequest<>(url);
        if (null != param) {
            httpRequest.upObject(param);
        }

        // Encryption is on by default and is only turned off when the caller does not ask for
        // signing.
        if (!isSign) {
            httpRequest = httpRequest.noEncrypt();
        }
        // Without isNoToken the request carries a token and skips the login check, so it can run
        // before the user has logged in.
        if (isNoToken) {
            httpRequest = httpRequest.noToken();
        } else {
            httpRequest.withToken();
            httpRequest.ignoreIsLogin();
        }
        // -1 means keep the request's default retry count; any other value, including 0, is
        // applied.
        if (retry != -1) {
            httpRequest = httpRequest.retryCount(retry);
        }

        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, Object> entry : headers.entrySet()) {
                if (entry.getValue() instanceof String) {
                    httpRequest.headers(entry.getKey(), (String) entry.getValue());
                } else if (entry.getValue() instanceof Double) {
                    // Doubles are written without exponent or trailing zeros, so 3.0 becomes "3"
                    // and 1.50 becomes "1.5" instead of "3.0" and "1.5".
                    httpRequest.headers(entry.getKey(), BigDecimal.valueOf((Double) entry.getValue()).stripTrailingZeros().toPlainString());
                } else {
                    httpRequest.headers(entry.getKey(), entry.getValue().toString());
                }
            }
        }

        httpRequest.execute(new EncryptJsonCallback<JSONObject>() {

            @Override
            public void onError(int errorCode, String errorMsg) {
                hybridCallback.onFailed(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(Response<JSONObject> response) {
                parseData(response.body(), hybridCallback);
            }
        });

        // The return value does not report the outcome; every call that gets this far returns
        // true, and the result arrives later through the callback.
        return true;
    }

    /**
     * A null body or a null callback is ignored silently, so the page then gets no reply at all.
     */
    private void parseData(JSONObject result, final HybridCallback hybridCallback) {
        if (null != result && null != hybridCallback) {
            try {
                int code = result.getInt(KEY_CODE);
                if (0 == code) {
                    // An absent key and a JSON null are treated alike: both give onSuccess with a
                    // null object.
                    if (!result.has(KEY_DATA) || result.isNull(KEY_DATA)) {
                        hybridCallback.onSuccess(code, (JSONObject) null);
                    } else {
                        String data = result.getString(KEY_DATA);
                        // The object check runs first. Text that is neither an object nor an
                        // array, such as a plain word, is passed on as a string.
                        if (isJsonObject(data)) {
                            hybridCallback.onSuccess(code, result.getJSONObject(KEY_DATA));
                        } else if (isJsonArray(data)) {
                            hybridCallback.onSuccess(code, result.getJSONArray(KEY_DATA));
                        } else {
                            hybridCallback.onSuccess(code, data);
                        }
                    }
                } else {
                    // For a non-zero code, a missing errmsg makes getString throw, so the page
                    // gets onError below instead of onFailed.
                    hybridCallback.onFailed(code, result.getString(KEY_ERR_MSG));
                }
            } catch (Exception e) {
                // Any parsing failure, such as a missing code field, is reported with ERROR and
                // the exception message.
                hybridCallback.onError(HybridCallback.ERROR, e.getMessage());
            }
        }
    }
}
