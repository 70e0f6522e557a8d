package unnamed;

import com.telsalia.ilife.common.hybrid.IHybridBridge;

/**
 * The data bridge of com.telsalia.ilife.common.hybrid, with the fetch names the native modules use.
 */
public class HybridData extends com.telsalia.ilife.common.hybrid.HybridData {

    public void fetchUserInfo(IHybridBridge.HybridCallback callback, boolean auth) {
        getUserInfo(callback, auth);
    }

    public void fetchNumberAccount(IHybridBridge.HybridCallback callback) {
        getNumberAccount(callback);
    }

    public void fetchCarInfo(IHybridBridge.HybridCallback callback) {
        getCarInfo(callback);
    }
}
