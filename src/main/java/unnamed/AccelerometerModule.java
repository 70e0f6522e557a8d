package unnamed;

import android.content.Context;
import android.hardware.Sensor;

public class AccelerometerModule extends SensorModule {
    public AccelerometerModule(Context context) {
        super(context, "ExponentAccelerometer", Sensor.TYPE_ACCELEROMETER);
    }
}
