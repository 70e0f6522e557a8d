/*
 * Holds a process-wide list of network listeners and marks scanners once connectivity returns
 * after a failure. getInstance creates the singleton with double-checked locking. release clears
 * the list and drops the instance, so the next getInstance builds a new one. notifyNetworkChanged
 * walks the list and sets networkChanged on matching scanners, and removeListener drops one entry
 * by class.
 */
package unnamed;

import com.lorleza.geek.sdk.R;

import geek.core.engine.scan.wifi.WifiScanManager;

import java.util.List;

public class NetworkListenerManager {
    public static volatile NetworkListenerManager instance;
    public List<NetworkListener> listeners;

    /**
     * Synchronized on the class, which is the same lock getInstance takes while creating the
     * instance.
     */
    public static synchronized void release() {
        NetworkListenerManager current = instance;

        if (current != null) {
            if (current.listeners != null) {
                instance.listeners.clear();
            }

            instance.listeners = null;
            instance = null;
        }
    }

    public static NetworkListenerManager getInstance() {
        if (instance == null) {
            synchronized (NetworkListenerManager.class) {
                if (instance == null) {
                    instance = new NetworkListenerManager();
                }
            }
        }

        return instance;
    }

    // Removes the first registered listener of the same class as the given one
    public void removeListener(NetworkListener listener) {
        if (listener == null) {
            return;
        }

        if (listeners != null) {
            for (int i = 0; i < listeners.size(); i++) {
                NetworkListener existing = listeners.get(i);
                if (existing != null) {
                    // Matching is by class name, so any instance of the listener's class counts,
                    // not only the object passed in.
                    if (existing.getClass().getName().equals(listener.getClass().getName())) {
                        listeners.remove(existing);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Requires every non-null listener to be a CellShopScanner, because each one is cast to that
     * type.
     */
    public void notifyNetworkChanged() {
        if (listeners != null) {
            int whatsCount = this.listeners.size();
            NetworkListener networkListener;
            for (int i = 0; i < whatsCount; i++) {
                networkListener = this.listeners.get(i);
                if (networkListener != null) {
                    CellShopScanner cellShopScanner = (CellShopScanner) networkListener;
                    // Only a scanner that has recorded a failure time and is not yet marked is
                    // considered. It is marked once either Wi-Fi or mobile data is connected, and
                    // the log line is written only at that marking.
                    if (cellShopScanner.lastFailTime != 0L && !cellShopScanner.networkChanged) {
                        if (WifiScanManager.getInstance().isWifiNetworkConnected() || WifiScanManager.getInstance().isMobileConnected()) {
                            cellShopScanner.networkChanged = true;
                            GeekLogger.logResource(R.string.geek_sdk_log_network_has_changed);
                        }
                    }
                }
            }
        }
    }
}
