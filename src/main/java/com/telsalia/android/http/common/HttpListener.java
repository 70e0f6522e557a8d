package com.telsalia.android.http.common;

import com.telsalia.android.http.request.base.Request;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Observes one request's network call: start when the call is sent, end when it finished
 * (with the raw response, or the failure).
 */
public abstract class HttpListener {

    private boolean reportEnabled = true;

    /**
     * Creates a listener for each request.
     */
    public interface Factory {
        HttpListener create(Request<?, ?> request);
    }

    public abstract void start(Call call, boolean needReport);

    public abstract void end(Call call, Response response, Throwable throwable);

    /**
     * Whether this request is to be reported to statistics; told before start.
     */
    public void needReport(boolean needReport) {
        this.reportEnabled = needReport;
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }
}
