/*
 * Plugs the app's network settings into the framework through ConfigModule. Its global HTTP
 * handler either rewrites each outgoing request to a host chosen by UrlHub or only logs its URL,
 * depending on AppConfig.redirectEnabled. In both cases it adds an ApiVer header. The response
 * hook hands responses back unchanged, and the lifecycle hooks add nothing.
 */
package wo.game.zhui.net;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.http.GlobalHttpHandler;
import com.jess.arms.integration.ConfigModule;
import com.jess.arms.utils.LogUtils;

import java.net.HttpURLConnection;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import wo.game.zhui.constants.AppConfig;

public class GlobalConfiguration implements ConfigModule {

    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {
        builder.globalHttpHandler(new GlobalHttpHandler() {
            @NonNull
            @Override
            public Request onHttpRequestBefore(@NonNull Interceptor.Chain chain, @NonNull Request request) {
              // With redirection off, the request keeps its original URL and only that URL is
              // logged.
              if (AppConfig.redirectEnabled) {
                  request = redirectRequest(request);
              }else{
                  HttpUrl old = request.url();
                  if (old != null) {
                      LogUtils.debugInfo("GlobalConfiguration url = " + old.toString());
                  }
              }

                // The header is added after any rewrite, so both rewritten and original requests
                // carry it. addHeader appends, so an ApiVer header already on the request would
                // remain alongside it.
                return request.newBuilder().addHeader("ApiVer","20200515").build();

            }

            @NonNull
            @Override
            public Response onHttpResultResponse(@Nullable String httpResult, @NonNull Interceptor.Chain chain, @NonNull Response response) {
                if (response != null) {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        if (!TextUtils.isEmpty(httpResult)) {
                            try {
                                JSONObject object = new JSONObject(httpResult);
                                if (object.has("code")) {
                                    object.getInt("code");
                                }

                            } catch (Exception e) {
                            }
                        }
                    } else {
                        response.code();
                    }
                }

                // Every branch ends here with the same response object.
                return response;
            }
        });
    }

    @Override
    public void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles) {

    }

    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {

    }

    @Override
    public void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {

    }


    /**
     * Maps the request's port to a host: 9001 goes to UrlHub's game host, 443 to its user host,
     * and any other port to BOOK_HOST. HttpUrl.port() returns the scheme default when no port is
     * written, so a plain https URL counts as 443.
     */
    private Request redirectRequest(Request request) {
        HttpUrl oldUrl = request.url();
        String host = oldUrl.host();
        String urlStr = oldUrl.toString();
        int port = oldUrl.port();

        String newHost;
        if (UrlHub.GAME_PORT == port) {
            newHost = UrlHub.getInstance().getGameHost();
        }else if (UrlHub.SECURE_PORT == port) {
            newHost = UrlHub.getInstance().getUserHost();
        }else{
            newHost = UrlHub.BOOK_HOST;
        }

        if (!TextUtils.isEmpty(newHost) && !TextUtils.equals(host, newHost)) {
            urlStr = urlStr.replace(host, newHost);
        }

        if (UrlHub.SECURE_PORT == port) {
            urlStr = UrlHub.getInstance().getScheme() + urlStr.substring(oldUrl.scheme().length());
        }

        //跟日志 Url 对应
        Request newRequest = request.newBuilder()
                .url(urlStr)
                .tag("原始地址===" + oldUrl.toString())
                .build();

        LogUtils.debugInfo("===httpRequest====", newRequest.toString());
        return newRequest;
    }
}
