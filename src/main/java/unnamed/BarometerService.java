package unnamed;

import android.content.Context;
import android.hardware.Sensor;

public class BarometerService extends SensorService {
    public BarometerService(Context context) {
        super(context, Sensor.TYPE_PRESSURE);
    }
}
