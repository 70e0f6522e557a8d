package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs a short BLE scan and keeps the devices seen (name, address, rssi) in apList. A missing
 * adapter or permission leaves the list as it is.
 */
public class BluetoothScanner {
    public static final long SCAN_WINDOW_MS = 5000L;
    public static final BluetoothScanner instance = new BluetoothScanner();

    public final List<ApInfo> apList = new CopyOnWriteArrayList<>();
    public boolean scanning;
    public BluetoothLeScanner leScanner;

    public final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            if (result == null || result.getDevice() == null) {
                return;
            }
            String name = null;
            try {
                name = result.getDevice().getName();
            } catch (SecurityException ignored) {
            }
            ApInfo info = new ApInfo(name, result.getDevice().getAddress(), result.getRssi());
            if (!apList.contains(info)) {
                apList.add(info);
            }
        }
    };

    public static BluetoothScanner getInstance() {
        return instance;
    }

    public synchronized void startScan() {
        if (scanning) {
            return;
        }
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null || !adapter.isEnabled()) {
                return;
            }
            leScanner = adapter.getBluetoothLeScanner();
            if (leScanner == null) {
                return;
            }
            apList.clear();
            leScanner.startScan(scanCallback);
            scanning = true;
            HandlerThreadPool.getInstance().getHandler9().postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopScan();
                }
            }, SCAN_WINDOW_MS);
        } catch (Throwable t) {
            scanning = false;
        }
    }

    public synchronized void stopScan() {
        if (!scanning) {
            return;
        }
        scanning = false;
        try {
            if (leScanner != null) {
                leScanner.stopScan(scanCallback);
            }
        } catch (Throwable ignored) {
        }
    }
}
