package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.telsalia.android.http.model.Response;
import com.telsalia.android.http.utils.GsonUtils;
import com.telsalia.ilife.common.http.CRGTHttpApi;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.http.HttpTool;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Posts a request object to a server path (see RequestConstants) through HttpTool and parses the
 * answer into the response class named by the callback's type argument. Callbacks run on the
 * main thread.
 */
public final class RequestSender {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private RequestSender() {
    }

    /** With the login token and an encrypted body. */
    public static <T> void send(String path, Object request, RequestCallback<T> callback) {
        send(path, request, callback, true, true);
    }

    /**
     * @param withToken send the login token
     * @param encrypt   encrypt the request body
     */
    public static <T> void send(String path, Object request, final RequestCallback<T> callback,
                                boolean withToken, boolean encrypt) {
        final Type responseType = responseTypeOf(callback);
        HttpTool.send(urlOf(path), request, new EncryptJsonCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response == null ? null : response.body();
                T result = null;
                if (body != null && responseType != null) {
                    try {
                        result = GsonUtils.fromJson(body, responseType);
                    } catch (Exception e) {
                        deliverError(callback, -1, "bad response: " + e.getMessage());
                        return;
                    }
                }
                final T parsed = result;
                if (callback != null) {
                    MAIN.post(() -> callback.onSuccess(new ResponseWrapper<>(parsed)));
                }
            }

            @Override
            public void onError(int code, String msg) {
                deliverError(callback, code, msg);
            }
        }, false, !encrypt, !withToken, false, path);
    }

    private static void deliverError(final RequestCallback<?> callback, final int code, final String msg) {
        if (callback != null) {
            MAIN.post(() -> callback.onError(code, msg));
        }
    }

    /** Trip server paths go to the trip host, the others to the main host. */
    private static String urlOf(String path) {
        if (path == null) {
            return CRGTHttpApi.URL_BASE;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return (path.startsWith("/trip-server-app") ? CRGTHttpApi.URL_TRIP_JAVA_BASE : CRGTHttpApi.URL_BASE) + path;
    }

    private static Type responseTypeOf(RequestCallback<?> callback) {
        if (callback == null) {
            return null;
        }
        Class<?> c = callback.getClass();
        while (c != null && c.getSuperclass() != RequestCallback.class) {
            c = c.getSuperclass();
        }
        if (c == null) {
            return null;
        }
        Type sup = c.getGenericSuperclass();
        if (sup instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) sup).getActualTypeArguments()[0];
            return arg instanceof Class || arg instanceof ParameterizedType ? arg : null;
        }
        return null;
    }
}
