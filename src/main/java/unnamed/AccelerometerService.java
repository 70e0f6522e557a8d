package unnamed;

import android.content.Context;
import android.hardware.Sensor;

public class AccelerometerService extends SensorService {
    public AccelerometerService(Context context) {
        super(context, Sensor.TYPE_ACCELEROMETER);
    }
}
