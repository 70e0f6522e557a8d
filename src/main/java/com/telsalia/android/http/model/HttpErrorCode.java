/*
 * Turns failures into integer codes and codes into user-facing Chinese messages, so getErrorCode
 * can feed straight into getErrorMsg. The negative codes are declared for client-side failures,
 * while 408, 900 and 14001 sit beside them as codes tied to request results. The class keeps no
 * state, and both methods are static lookups.
 */
package com.telsalia.android.http.model;

import android.net.ParseException;
import android.system.ErrnoException;

import com.telsalia.android.http.exception.CacheException;
import com.telsalia.android.http.exception.HttpException;
import com.telsalia.android.http.exception.OkGoException;
import com.google.gson.JsonParseException;

import java.io.FileNotFoundException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

/**
 * Exception processing, no network, parsing exception
 */
public class HttpErrorCode {
    //无网络
    public static final int CODE_NO_NETWORK = -1000;
    //未知错误
    public static final int UNKNOWN = -1001;
    //解析错误
    public static final int PARSE_ERROR = -1002;
    //数据为空，未知原因
    public static final int CODE_NULLPOINTER_ERR = -1003;
    //Gson解析异常
    public static final int CODE_GSON_ERR = -1004;
    //Permission denied 访问被拒绝
    public static final int CODE_PERMISSION_DENIED = -1005;
    //UnknownHostException 网络无法访问
    public static final int CODE_UNKNOWN_HOST = -1006;
    //FileNotFoundException 无法找到文件
    public static final int CODE_FILE_NOT_FOUND = -1007;
    //request is alerady executed 请求已经执行
    public static final int CODE_REQUEST_ALREADY_EXECUTED = -1008;
    //token请求时，手机号为空
    public static final int CODE_TOKEN_MOBILE_NULL = -1009;
    //token请求切response为null
    public static final int CODE_TOKEN_RESPONSE_NULL = -1010;
    //登录状态过期，请重新登录
    public static final int CODE_LOGOUT=-1011;
    //刷新token为空
    public static final int CODE_REFRESH_TOKEN_NULL=-1012;
    //body协议错误
    public static final int CODE_BODY_ERROR=-1013;
    //请求参数的body为空
    public static final int CODE_REQUEST_PARAMS_BODY_NULL=-1014;
    //安全密钥部分参数错误
    public static final int CODE_SECURITY_KEY_PARAMS_ERROR=-1016;
    //获取安全密钥失败
    public static final int CODE_SECURITY_KEY_FAIL=-1015;
    //加密参数错误
    public static final int CODE_ENCODE_FAIL=-1017;
    //获取CGUID失败
    public static final int CODE_CGUID_FAIL=-1018;
    //CGUID为空
    public static final int CODE_CGUID_NULL=-1019;
    //sign值为空
    public static final int CODE_SIGN_ERROR=-1020;
    //刷新 token 超时
    public static final int CODE_REFRESH_TOKEN_TIMEOUT=-1021;

    /***************************************以上是自定义理的code，以下为请求返回的code类型*****************************************************/

    //TOKEN过期
    public static final int CODE_TOKEN_EXPIRED=14001;
    //请求超时
    public static final int REQUEST_TIMEOUT = 408;
    //网络不可用
    public static final int CONNECT_EXCEPTION = 900;
    //缓存读写出现错误
    public static final int CODE_CACHE_EXCEPTION=-1030;


    /**
     * Maps an exception to an error code.
     */
    public static int getErrorCode(Throwable e) {
        // Checks run top to bottom and the first matching type wins, so an exception that matches
        // several branches gets the earliest code, and reordering the branches changes results.
        // Both the java.net and the Apache timeout types become 408.
        if (e instanceof SocketTimeoutException || e instanceof ConnectTimeoutException) {
            return REQUEST_TIMEOUT;
        } else if (e instanceof ConnectException) {
            return CONNECT_EXCEPTION;
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            return PARSE_ERROR;
        } else if (e instanceof NullPointerException) {
            return CODE_NULLPOINTER_ERR;
        } else if (e instanceof IllegalStateException) {
            // Any IllegalStateException, not only one raised while parsing with Gson, is reported
            // as CODE_GSON_ERR.
            return CODE_GSON_ERR;

        } else if (e instanceof ErrnoException) {
            // Every ErrnoException is reported as permission denied, whatever its errno value.
            return CODE_PERMISSION_DENIED;
        } else if (e instanceof UnknownHostException) {
            return CODE_UNKNOWN_HOST;
        } else if (e instanceof FileNotFoundException) {
            return CODE_FILE_NOT_FOUND;
        } else if (e instanceof OkGoException) {
            // The two library exception types carry their own code, which is passed through
            // unchanged, so the result can be any integer, including values not declared here.
            return ((OkGoException) e).getCode();
        } else if (e instanceof HttpException) {
            return ((HttpException) e).code();
        }else if(e instanceof CacheException){
            return CODE_CACHE_EXCEPTION;
        }else {
            // Null input also lands here, since instanceof is false for null.
            return UNKNOWN;
        }
    }


    /**
     * Codes without a case, such as CODE_GSON_ERR, CODE_TOKEN_EXPIRED or a passed-through
     * HttpException code, fall to the generic failure text. Example: a SocketTimeoutException
     * gives 408 from getErrorCode, which maps here to the timeout message.
     */
    public static String getErrorMsg(int code){
        switch (code){
            // No network and a connect failure share one message through case fall-through.
            case CODE_NO_NETWORK:
            case CONNECT_EXCEPTION:
                return "网络不可访问";
            case REQUEST_TIMEOUT:
                return "连接请求超时";
            case PARSE_ERROR:
                return "数据解析错误";
            case CODE_NULLPOINTER_ERR:
                return "网络不可用";
            // An expired login and a missing refresh token both ask the user to log in.
            case CODE_LOGOUT:
            case CODE_REFRESH_TOKEN_NULL:
                return "请先登录";
            case CODE_PERMISSION_DENIED:
                return "Permission denied";
            case CODE_UNKNOWN_HOST:
                return "网络无法访问";
            case CODE_FILE_NOT_FOUND:
                return "无法找到文件";
            case CODE_REFRESH_TOKEN_TIMEOUT:
                return "登录状态过期，请重新登录";
            default:
                return "请求失败";
        }
    }

}
