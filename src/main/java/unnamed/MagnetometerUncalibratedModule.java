package unnamed;

import android.content.Context;
import android.hardware.Sensor;

public class MagnetometerUncalibratedModule extends SensorModule {
    public MagnetometerUncalibratedModule(Context context) {
        super(context, "ExponentMagnetometerUncalibrated", Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED);
    }
}
