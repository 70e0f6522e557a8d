package unnamed;

import android.content.Context;
import android.hardware.Sensor;

public class MagnetometerService extends SensorService {
    public MagnetometerService(Context context) {
        super(context, Sensor.TYPE_MAGNETIC_FIELD);
    }
}
