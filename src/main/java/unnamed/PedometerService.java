package unnamed;

import android.content.Context;
import android.hardware.Sensor;

public class PedometerService extends SensorService {
    public PedometerService(Context context) {
        super(context, Sensor.TYPE_STEP_COUNTER);
    }
}
