package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.Collections;
import java.util.List;

/**
 * One hardware sensor offered to modules: listeners are registered on the platform sensor manager.
 */
public class SensorService implements ExportProvider {
    private final SensorManager sensorManager;
    private final int sensorType;

    public SensorService(Context context, int sensorType) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.sensorType = sensorType;
    }

    public int getSensorType() {
        return sensorType;
    }

    public boolean isAvailable() {
        return sensorManager != null && sensorManager.getDefaultSensor(sensorType) != null;
    }

    public boolean register(SensorEventListener listener, int delayUs) {
        Sensor sensor = sensorManager != null ? sensorManager.getDefaultSensor(sensorType) : null;
        return sensor != null && sensorManager.registerListener(listener, sensor, delayUs);
    }

    public void unregister(SensorEventListener listener) {
        if (sensorManager != null) {
            sensorManager.unregisterListener(listener);
        }
    }

    @Override
    public List<Class> getExportedInterfaces() {
        return Collections.<Class>singletonList(getClass());
    }
}
