package unnamed;

import android.content.Context;
import android.hardware.Sensor;

public class BarometerModule extends SensorModule {
    public BarometerModule(Context context) {
        super(context, "ExpoBarometer", Sensor.TYPE_PRESSURE);
    }
}
