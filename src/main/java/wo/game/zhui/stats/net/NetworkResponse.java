/*
 * Wraps a status code and a message, which is either the response body or an error text. Success
 * means exactly 200, so 201 or 204 count as failures, as does the -1 used for failed calls.
 */
package wo.game.zhui.stats.net;

/**
 * 网络返回的response对象, 对网络返回进行封装
 *
 */
public class NetworkResponse {
  /**
   * 请求成功的状态码
   */
  public static final int HTTP_OK = 200;
  /**
   * 返回的状态码
   */
  public int statusCode;
  /**
   * 返回的提示信息, 可能是错误或者具体的返回内容
   */
  public String message;

  public NetworkResponse(int code, String message) {
    this.statusCode = code;
    this.message = message;
  }

  /**
   * 获取网络请求的返回状态码
   *
   * @return int
   */
  public int getStatusCode() {
    return statusCode;
  }

  /**
   * 获取网络请求的提示文本
   *
   * @return 返回错误的提示信息或者具体的数据内容
   */
  public String getMessage() {
    return message;
  }

  /**
   * 网络请求是否成功
   */
  public boolean isSuccess() {
    return statusCode == HTTP_OK;
  }

  @Override
  public String toString() {
    return "NetworkResponse{"
        + "mCode=" + statusCode
        + ", mMessage='" + message + '\''
        + '}';
  }
}
