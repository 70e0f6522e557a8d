package unnamed;

import android.content.Context;
import android.hardware.Sensor;

public class MagnetometerUncalibratedService extends SensorService {
    public MagnetometerUncalibratedService(Context context) {
        super(context, Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED);
    }
}
