package com.telsalia.android.http.common;

/**
 * Where the HTTP library writes its log lines (set on OkGo; android.util.Log otherwise).
 */
public interface IHttpLog {
    void d(String tag, String content);

    void e(String tag, String content);

    void i(String tag, String content);

    void v(String tag, String content);

    void w(String tag, String content);

    void e(String tag, Throwable e);

    void json(String tag, String jsonFormat);

    void writeFile(String tag, String msg);
}
