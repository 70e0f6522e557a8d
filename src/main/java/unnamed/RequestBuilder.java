package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telsalia.android.http.model.Response;
import com.telsalia.ilife.common.http.CRGTHttpApi;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.http.HttpTool;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Request helpers: sending a request object to a server path with a typed answer, and building
 * the JSON body of the scene query.
 */
public class RequestBuilder {

    private static final Gson GSON = new Gson();

    /**
     * Sends request to path (relative paths go to the app server) through the encrypted channel.
     * The answer is parsed into the type argument of the callback's class (e.g. an anonymous
     * {@code new ResponseCallback<Foo>() {}}) and handed over with tag; a missing body arrives as
     * an HttpResponse with a null body.
     */
    public static <T> void send(String path, Object request, final ResponseCallback<T> callback,
                                boolean isCallbackRunOnThread, boolean noEncrypt, final Object tag) {
        String url = path != null && path.startsWith("/") ? CRGTHttpApi.URL_BASE + path : path;
        final Type type = answerType(callback);
        HttpTool.send(url, request, new EncryptJsonCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                if (callback == null) {
                    return;
                }
                String body = response == null ? null : response.body();
                T parsed;
                try {
                    parsed = body == null || type == null ? null : GSON.<T>fromJson(body, type);
                } catch (RuntimeException e) {
                    callback.onError(-1, "parse error: " + e.getMessage());
                    return;
                }
                callback.onSuccess(new HttpResponse<>(parsed, tag));
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }
        }, isCallbackRunOnThread, noEncrypt, tag);
    }

    /** The T of the callback's class, looked up along its superclasses; null when unknown. */
    private static Type answerType(ResponseCallback<?> callback) {
        if (callback == null) {
            return null;
        }
        Class<?> c = callback.getClass();
        while (c != null && c != Object.class) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType
                    && ((ParameterizedType) sup).getRawType() == ResponseCallback.class) {
                Type arg = ((ParameterizedType) sup).getActualTypeArguments()[0];
                return arg instanceof Class || arg instanceof ParameterizedType ? arg : null;
            }
            c = c.getSuperclass();
        }
        return null;
    }

    /**
     * JSON body of the scene query: the Wi-Fi list, the connection records, the stations, the
     * client info, the centre position, the cells and the scan points. Null lists are left out.
     */
    public static String buildSceneRequest(List<?> wifiList, List<?> records, List<?> stations,
                                           String clientInfo, double latitude, double longitude,
                                           List<?> cellList, List<?> scanList) {
        JsonObject body = new JsonObject();
        putList(body, "wifiList", wifiList);
        putList(body, "connectionList", records);
        putList(body, "stationList", stations);
        if (clientInfo != null) {
            body.addProperty("clientInfo", clientInfo);
        }
        body.addProperty("latitude", latitude);
        body.addProperty("longitude", longitude);
        putList(body, "cellList", cellList);
        putList(body, "scanList", scanList);
        return GSON.toJson(body);
    }

    private static void putList(JsonObject body, String key, List<?> list) {
        if (list == null) {
            return;
        }
        JsonArray array = new JsonArray();
        for (Object item : list) {
            array.add(GSON.toJsonTree(item));
        }
        body.add(key, array);
    }
}
