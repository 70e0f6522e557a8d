// Stand-in for vendor mini-program container SDK (com.alipay.mobile.common.transport, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.common.transport;

public interface TransportCallback {
    void onCancelled(com.alipay.mobile.common.transport.Request p0);
    void onFailed(com.alipay.mobile.common.transport.Request p0, int p1, String p2);
    void onPostExecute(com.alipay.mobile.common.transport.Request p0, com.alipay.mobile.common.transport.Response p1);
    void onPreExecute(com.alipay.mobile.common.transport.Request p0);
    void onProgressUpdate(com.alipay.mobile.common.transport.Request p0, double p1);
}
