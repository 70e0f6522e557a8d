package wo.game.zhui.stats.net;

import androidx.annotation.NonNull;

import okhttp3.Request;

/**
 * 接口类，基于不同的网络实现，实现对应的接口即可
 *
 */
public interface NetworkClient {
  /**
   * 执行真实的网络请求操作，一般用来处理GET请求
   *
   * @param url  HTTP的URL路径
   * @return  网络请求返回的数据
   */
  @NonNull
  NetworkResponse get2(String url);
  /**
   * 执行真实的网络请求操作，一般用来处理POST请求
   *
   * @param url  HTTP的URL路径
   * @return  网络请求返回的数据
   */
  @NonNull
  NetworkResponse post2(String url,String params);

  /**
   * 执行真实的网络请求操作
   *
   * @param request  请求上下文
   * @return  网络请求返回的数据
   */
  @NonNull
  NetworkResponse execute(Request request);
}
