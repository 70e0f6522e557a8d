package com.telsalia.android.http.request;

import com.telsalia.android.http.model.HttpMethod;
import com.telsalia.android.http.request.base.Request;
import com.telsalia.android.http.utils.HttpUtils;

import okhttp3.RequestBody;

/**
 * GET request; the params go into the query string.
 */
public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.GET;
    }

    @Override
    public RequestBody generateRequestBody() {
        return null;
    }

    @Override
    public okhttp3.Request generateRequest(RequestBody requestBody) {
        url = HttpUtils.createUrlFromParams(baseUrl, params.urlParamsMap);
        return generateRequestBuilder(requestBody).get().url(url).tag(tag).build();
    }
}
