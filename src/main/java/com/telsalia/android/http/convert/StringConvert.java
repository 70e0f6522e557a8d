package com.telsalia.android.http.convert;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The response body as text (null for no body).
 */
public class StringConvert implements Converter<String> {

    @Override
    public String convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        return body.string();
    }
}
