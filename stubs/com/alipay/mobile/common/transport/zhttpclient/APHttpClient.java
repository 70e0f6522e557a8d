// Stand-in for the Alipay transport SDK (not served here): the members this app calls.
package com.alipay.mobile.common.transport.zhttpclient;

import java.io.IOException;

/**
 * The Alipay network channel. This build has no such channel: every request fails with an
 * IOException, so callers take their error path.
 */
public class APHttpClient {
    private static final APHttpClient INSTANCE = new APHttpClient();

    public static APHttpClient getInstance() {
        return INSTANCE;
    }

    public Object execute(APHttpUrlRequest request) throws IOException {
        throw new IOException("Alipay network channel not available: " + (request == null ? null : request.getUrl()));
    }
}
