/*
 * Implements TransportCallback for a given URL: onFailed logs the code and message, and the other
 * callbacks do nothing.
 */
package com.mpaas.mriver.jsapi.network;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alipay.mobile.common.transport.Request;
import com.alipay.mobile.common.transport.Response;
import com.alipay.mobile.common.transport.TransportCallback;

public class H5HttpCallback implements TransportCallback {
    public String url;

    /**
     * The URL is only stored in the public field; the callbacks here never read it.
     */
    public H5HttpCallback(String url) {
        this.url = url;
    }

    @Override
    public void onPreExecute(Request request) {
    }

    @Override
    public void onFailed(Request request, int code, String msg) {
        // Only logs the failure; it neither retries nor reports it further.
        RVLogger.d("H5HttpCallback", "onFailed " + code + " " + msg);
    }

    @Override
    public void onCancelled(Request request) {

    }

    @Override
    public void onPostExecute(Request request, Response response) {

    }

    @Override
    public void onProgressUpdate(Request request, double percent) {

    }
}
