package unnamed;

import android.content.Context;
import android.hardware.Sensor;

public class GyroscopeModule extends SensorModule {
    public GyroscopeModule(Context context) {
        super(context, "ExponentGyroscope", Sensor.TYPE_GYROSCOPE);
    }
}
