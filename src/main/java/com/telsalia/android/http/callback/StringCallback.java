package com.telsalia.android.http.callback;

import com.telsalia.android.http.convert.StringConvert;

import okhttp3.Response;

/**
 * Delivers the response body as text.
 */
public abstract class StringCallback extends AbsCallback<String> {

    private final StringConvert convert = new StringConvert();

    @Override
    public String convertResponse(Response response) throws Throwable {
        String text = convert.convertResponse(response);
        response.close();
        return text;
    }
}
