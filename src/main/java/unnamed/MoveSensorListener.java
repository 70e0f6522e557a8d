package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Feeds accelerometer samples into a MoveCheckDetector.
 */
public class MoveSensorListener implements SensorEventListener {
    public final MoveCheckDetector detector;

    public MoveSensorListener(MoveCheckDetector detector) {
        this.detector = detector;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event == null || event.values == null || event.values.length < 3) {
            return;
        }
        MoveCheckDetector.onAccelSample(detector, event.values[0], event.values[1], event.values[2]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
