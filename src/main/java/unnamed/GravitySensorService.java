package unnamed;

import android.content.Context;
import android.hardware.Sensor;

public class GravitySensorService extends SensorService {
    public GravitySensorService(Context context) {
        super(context, Sensor.TYPE_GRAVITY);
    }
}
