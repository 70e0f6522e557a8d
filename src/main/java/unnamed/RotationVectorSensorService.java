package unnamed;

import android.content.Context;
import android.hardware.Sensor;

public class RotationVectorSensorService extends SensorService {
    public RotationVectorSensorService(Context context) {
        super(context, Sensor.TYPE_ROTATION_VECTOR);
    }
}
