package unnamed;

import android.content.Context;
import android.hardware.Sensor;

public class MagnetometerModule extends SensorModule {
    public MagnetometerModule(Context context) {
        super(context, "ExponentMagnetometer", Sensor.TYPE_MAGNETIC_FIELD);
    }
}
