package com.telsalia.ilife.plugin.sessionmanager.fg.content.http;

import com.telsalia.ilife.plugin.sessionmanager.fg.content.http.callback.ICallback;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP request run by RequestTask: where it goes, what it sends and who gets the result.
 */
public class Request {

    public enum RequestMethod {
        GET, POST
    }

    public String url;
    public RequestMethod method = RequestMethod.GET;
    /** Body sent with POST; ignored for GET. */
    public String content;
    public Map<String, String> headers = new LinkedHashMap<>();
    public int connectTimeout = 15 * 1000;
    public int readTimeout = 15 * 1000;
    /** How many times a timed-out request is tried again. */
    public int maxRetryCount = 0;
    public ICallback iCallback;
    /** Set when the result has been delivered to the callback. */
    public volatile boolean isCompleted;

    public Request(String url) {
        this.url = url;
    }

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void setCallback(ICallback callback) {
        this.iCallback = callback;
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    /** Starts the request in the background. */
    public void execute() {
        new RequestTask(this).execute();
    }

    public void cancel() {
        if (iCallback != null) {
            iCallback.cancel();
        }
    }
}
