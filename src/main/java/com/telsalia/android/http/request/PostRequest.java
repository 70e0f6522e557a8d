package com.telsalia.android.http.request;

import com.telsalia.android.http.model.HttpMethod;
import com.telsalia.android.http.request.base.BodyRequest;

import okhttp3.RequestBody;

/**
 * POST request.
 */
public class PostRequest<T> extends BodyRequest<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    public okhttp3.Request generateRequest(RequestBody requestBody) {
        return generateRequestBuilder(requestBody).post(requestBody).url(url).tag(tag).build();
    }
}
