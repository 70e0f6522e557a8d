package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.HashMap;
import java.util.Map;

/**
 * A JS-callable module for one sensor type; its constants say whether the device has the sensor.
 */
public class SensorModule extends ExportedModule {
    private final String name;
    private final int sensorType;

    public SensorModule(Context context, String name, int sensorType) {
        super(context);
        this.name = name;
        this.sensorType = sensorType;
    }

    @Override
    public String getName() {
        return name;
    }

    public boolean isAvailable() {
        SensorManager sm = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        return sm != null && sm.getDefaultSensor(sensorType) != null;
    }

    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();
        constants.put("isAvailable", isAvailable());
        return constants;
    }
}
