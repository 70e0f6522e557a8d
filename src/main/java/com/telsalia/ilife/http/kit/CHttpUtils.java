package com.telsalia.ilife.http.kit;

import com.telsalia.android.http.OkGo;
import com.telsalia.android.http.request.GetRequest;
import com.telsalia.android.http.request.PostRequest;
import com.telsalia.ilife.common.http.EncryptPostRequest;

/**
 * Factory for the app's requests. post and encryptPost hand out raw request types, so a chain
 * such as {@code encryptPost(url).upObject(x).execute(new EncryptJsonCallback<Foo>() {})} takes
 * its result type from the callback it is given.
 */
@SuppressWarnings("rawtypes")
public class CHttpUtils {

    public static <T> GetRequest<T> get(String url) {
        return OkGo.get(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /**
     * A POST whose body is wrapped, signed and (unless switched off) encrypted.
     */
    public static EncryptPostRequest encryptPost(String url) {
        return new EncryptPostRequest(url);
    }
}
