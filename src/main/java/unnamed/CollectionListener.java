package unnamed;

import java.util.List;

/** Receives the data gathered by a {@link CollectionLocator}. Calls come on the main thread. */
public interface CollectionListener {

    /** A motion or pressure sensor reading (sensor type as in android.hardware.Sensor). */
    void onSensorChanged(int sensorType, long timestamp, float[] values);

    /** The access points of a finished Wi-Fi scan. */
    void onWifiScanned(long timestamp, List<WiFiScanResult> results);
}
