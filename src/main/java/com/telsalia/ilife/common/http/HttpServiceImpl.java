/*
 * Deprecated factory: GET and plain POST come from OkGo, while encrypted POST is built directly.
 */
package com.telsalia.ilife.common.http;

import com.telsalia.android.http.OkGo;
import com.telsalia.android.http.request.GetRequest;
import com.telsalia.android.http.request.PostRequest;

@Deprecated
public class HttpServiceImpl implements HttpService {

    @Override
    public <T> GetRequest<T> get(String url) {
        return OkGo.get(url);
    }

    @Override
    public <T> PostRequest<T> post(String url) {
        return OkGo.post(url);
    }

    @Override
    public <T> EncryptPostRequest<T> encryptPost(String url) {
        // Built here rather than through OkGo, and it starts with the JSON media type and the
        // token on.
        return new EncryptPostRequest<T>(url);
    }
}
