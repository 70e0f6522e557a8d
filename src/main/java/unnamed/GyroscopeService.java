package unnamed;

import android.content.Context;
import android.hardware.Sensor;

public class GyroscopeService extends SensorService {
    public GyroscopeService(Context context) {
        super(context, Sensor.TYPE_GYROSCOPE);
    }
}
