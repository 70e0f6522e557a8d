package unnamed;

import android.content.Context;
import android.hardware.Sensor;

public class PedometerModule extends SensorModule {
    public PedometerModule(Context context) {
        super(context, "ExponentPedometer", Sensor.TYPE_STEP_COUNTER);
    }
}
