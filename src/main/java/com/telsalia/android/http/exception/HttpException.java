/*
 * Unchecked exception that carries an error code and a readable message. The static get factories
 * derive the message from the code through HttpErrorCode, so the code and the text always match.
 */
package com.telsalia.android.http.exception;

import com.telsalia.android.http.model.HttpErrorCode;
import com.telsalia.android.http.model.Response;

/**
 * 对上层app友好  自定义的错误提示 类
 *
 */
public class HttpException extends RuntimeException {

  public static final long serialVersionUID = 8773734741709178425L;

  /**
   * Transient, so it is left out of Java serialization. No constructor sets it, so response()
   * returns null unless this public field is assigned.
   */
  public transient Response<?> response;
  public int code;
  // 异常的具体描述信息
  public String message;

  //增加一个 自定义的错误
  public HttpException(String message, int errorCode) {
    super(message);
    this.code = errorCode;
    // The same text goes to both the superclass and this field, so getMessage() and message()
    // agree.
    this.message = message;
  }

  public static HttpException get(Throwable e) {
    // The Throwable is first mapped to a code, and the message is then looked up from that code,
    // not taken from e.
    int errorCode = HttpErrorCode.getErrorCode(e);
    return new HttpException(HttpErrorCode.getErrorMsg(errorCode),errorCode);

  }
  public static HttpException get(int errorCode) {
    return new HttpException(HttpErrorCode.getErrorMsg(errorCode),errorCode);
  }

  public int code() {
    return code;
  }

  public String message() {
    return message;
  }

  public Response<?> response() {
    return response;
  }

}
