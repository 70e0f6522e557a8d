/*
 * Module package for device sensors. The first method builds the internal service providers and
 * the second builds the modules exposed to scripts, all bound to the Context passed in.
 */
package unnamed;

import android.content.Context;

import expo.modules.sensors.modules.DeviceMotionModule;

import java.util.Arrays;
import java.util.List;

public class SensorsPackage extends Package {
    @Override
    public List<ExportProvider> createInternalModules(Context context) {
        // Each call creates nine new services. Arrays.asList returns a fixed-size list, so adding
        // to or removing from it throws UnsupportedOperationException.
        return Arrays.asList(new ExportProvider[]{new AccelerometerService(context), new BarometerService(context), new GravitySensorService(context), new GyroscopeService(context), new LinearAccelerationSensorService(context), new MagnetometerService(context), new MagnetometerUncalibratedService(context), new RotationVectorSensorService(context), new PedometerService(context)});
    }

    @Override
    public List<ExportedModule> createExportedModules(Context context) {
        // Seven exported modules; gravity, linear-acceleration and rotation-vector have services
        // but no module here, and DeviceMotionModule comes from the sensors package.
        return Arrays.asList(new ExportedModule[]{new AccelerometerModule(context), new BarometerModule(context), new GyroscopeModule(context), new DeviceMotionModule(context), new MagnetometerModule(context), new MagnetometerUncalibratedModule(context), new PedometerModule(context)});
    }
}
