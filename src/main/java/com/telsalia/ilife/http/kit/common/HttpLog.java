/*
 * Adapts IHttpLog to CRGTLog by passing each level and each file write straight through. Only json
 * adds behaviour: it logs nothing unless HttpKitInit reports debug mode, and it breaks the text
 * before each quoted key.
 */
package com.telsalia.ilife.http.kit.common;

import com.telsalia.android.http.common.IHttpLog;
import com.telsalia.ilife.http.kit.HttpKitInit;
import com.telsalia.ilife.xlog.CRGTLog;

public class HttpLog implements IHttpLog {
    @Override
    public void d(String tag, String content) {
        CRGTLog.d(tag, content);
    }

    @Override
    public void e(String tag, String content) {
        CRGTLog.e(tag, content);
    }

    @Override
    public void i(String tag, String content) {
        CRGTLog.i(tag, content);
    }

    @Override
    public void v(String tag, String content) {
        CRGTLog.v(tag, content);
    }

    @Override
    public void w(String tag, String content) {
        CRGTLog.w(tag, content);
    }

    @Override
    public void e(String tag, Throwable e) {
        CRGTLog.e(tag, e);
    }

    @Override
    public void json(String tag, String jsonFormat) {
        if (!HttpKitInit.isDebug()) {
            return;
        }
        String json = jsonFormat;
        // Adds a line break after every comma that comes before a quote, so {"a":1,"b":2} is
        // logged as two lines. A null jsonFormat throws at contains before anything is logged.
        if (jsonFormat.contains(",\"")) json = jsonFormat.replaceAll(",\"", ",\n\"");
        CRGTLog.i(tag, json);
    }

    @Override
    public void writeFile(String tag, String msg) {
        CRGTLog.writeFile(tag, msg);
    }
}
