package unnamed;

import android.content.Context;
import android.hardware.Sensor;

public class LinearAccelerationSensorService extends SensorService {
    public LinearAccelerationSensorService(Context context) {
        super(context, Sensor.TYPE_LINEAR_ACCELERATION);
    }
}
