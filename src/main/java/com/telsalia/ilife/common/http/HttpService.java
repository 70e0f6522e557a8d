/*
 * Factory for GET, plain POST and encrypted POST requests, each typed by the expected result T.
 */
package com.telsalia.ilife.common.http;

import com.telsalia.android.http.request.GetRequest;
import com.telsalia.android.http.request.PostRequest;

public interface HttpService {
    <T> GetRequest<T> get(String url);

    <T> PostRequest<T> post(String url);
    
    <T> EncryptPostRequest<T> encryptPost(String url);

}
