package unnamed;

import com.telsalia.ilife.common.hybrid.IHybridBridge;

/**
 * The request bridge of com.telsalia.ilife.common.hybrid, with the call the native modules use.
 */
public class HybridRequest extends com.telsalia.ilife.common.hybrid.HybridRequest {

    /** Posts to host + path without extra headers and without retries. */
    public boolean request(String host, String path, Object params, IHybridBridge.HybridCallback callback,
                           boolean isSign, boolean isNoToken) {
        return post(host, path, params, null, callback, isSign, isNoToken, 0);
    }
}
