/*
 * Implements NetworkClient on a supplied OkHttpClient. get2, post2 and execute all end in
 * executeRequest, which runs the call synchronously and blocks the calling thread. Results are
 * returned as a status code and body text. Any IOException becomes the (-1, "Network Failed!")
 * response from NetworkUtils2, so callers check isSuccess rather than catching exceptions.
 */
package wo.game.zhui.stats.net;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import wo.game.zhui.analytics.event.StatisticsLog;

/**
 * 基于OKHttp实现的网络请求工具类, 需传入 {@link OkHttpClient}
 *
 */
public class OkHttpNetworkClient implements NetworkClient {
  /**
   * Content type for post2 bodies; the params string must already be form-encoded, for example
   * "a=1&b=2".
   */
  public static final MediaType FORM_MEDIA_TYPE = MediaType.parse("application/x-www-form-urlencoded");

  public final OkHttpClient httpClient;

  public OkHttpNetworkClient(OkHttpClient httpClient) {
    // Rejects null at construction, so executeRequest can use httpClient without checks.
    if (httpClient == null) {
      throw new IllegalArgumentException("OkHttpClient can not be null!");
    }


    this.httpClient = httpClient;
  }

  @NonNull
  private NetworkResponse executeRequest(Request request) {
    Call call = httpClient.newCall(request);
    int statusCode = -1;
    String message = null;
    try {
      Response execute = call.execute();
      statusCode = execute.code();
      ResponseBody responseBody = execute.body();
      // The body text is preferred; the status reason phrase is used only when there is no body.
      // Non-2xx codes are returned normally, not thrown.
      if (responseBody != null) {
        String resString = responseBody.string();
        message = resString;
      } else {
        message = execute.message();
      }
    } catch (IOException e) {
      StatisticsLog.logThrowable(e);
      // Passing null makes ensureNonNull return its failure response, code -1.
      return NetworkUtils2.ensureNonNull(null);
    }

    return new NetworkResponse(statusCode, message);
  }

  @NonNull
  @Override
  public NetworkResponse get2(String url) {
    Request request=new Request
            .Builder()
            .cacheControl(CacheControl.FORCE_NETWORK)
            .get()
            .url(url)
            .build();
    return executeRequest(request);
  }

  @NonNull
  @Override
  public NetworkResponse post2(String url,String params) {
    RequestBody body = RequestBody.create(FORM_MEDIA_TYPE, params);
    Request request=new Request
            .Builder()
            .cacheControl(CacheControl.FORCE_NETWORK)
            .post(body)
            .url(url)
            .build();
    return executeRequest(request);
  }

  @NonNull
  @Override
  public NetworkResponse execute(Request request) {
    // Rebuilds an unchanged copy of the caller's request before executing it.
    Request build = request.newBuilder().build();
    return executeRequest(build);
  }
}
