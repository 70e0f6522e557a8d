// Stand-in for Expo's sensors module (not served here): the device-motion module, reporting whether the device has motion sensors.
package expo.modules.sensors.modules;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.HashMap;
import java.util.Map;

import unnamed.ExportedModule;

public class DeviceMotionModule extends ExportedModule {
    public DeviceMotionModule(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return "ExponentDeviceMotion";
    }

    @Override
    public Map<String, Object> getConstants() {
        SensorManager sm = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        boolean available = sm != null && sm.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) != null
                && sm.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION) != null;
        Map<String, Object> constants = new HashMap<>();
        constants.put("isAvailable", available);
        return constants;
    }
}
