package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Second motion watcher beside MoveCheckDetector: counts accelerometer samples whose magnitude
 * departs from gravity by more than thresholdValue while counting is on.
 */
public class GyroSensorManager {
    public static final int STATE_IDLE = 0;
    public static final int STATE_FINISHED = 3;

    public static volatile GyroSensorManager instance;

    public boolean enabled;
    public boolean hasSensor;
    public boolean collecting;
    public double thresholdValue;
    public SensorManager sensorManager;
    public Sensor accelSensor;
    public SensorEventListener sensorListener;

    public int state = STATE_IDLE;
    public boolean listening;
    public boolean counting;
    public int moveCount;

    public static GyroSensorManager getInstance() {
        if (instance == null) {
            synchronized (GyroSensorManager.class) {
                if (instance == null) {
                    instance = new GyroSensorManager();
                }
            }
        }
        return instance;
    }

    public synchronized void setState(int state) {
        this.state = state;
        if (state == STATE_IDLE) {
            moveCount = 0;
            counting = enabled && hasSensor;
            startListening();
        }
    }

    public synchronized void startListening() {
        if (listening || !enabled || !hasSensor || sensorManager == null || accelSensor == null || sensorListener == null) {
            return;
        }
        listening = sensorManager.registerListener(sensorListener, accelSensor, SensorManager.SENSOR_DELAY_UI);
    }

    public synchronized void stopListening() {
        if (listening && sensorManager != null && sensorListener != null) {
            sensorManager.unregisterListener(sensorListener);
        }
        listening = false;
    }

    public synchronized void stopCheck(int state) {
        this.state = state;
        counting = false;
        if (!collecting) {
            stopListening();
        }
    }

    public synchronized void stopCounting() {
        counting = false;
    }

    public synchronized void onSample(float x, float y, float z) {
        if (!counting) {
            return;
        }
        double magnitude = Math.sqrt(x * x + y * y + z * z);
        double limit = thresholdValue > 0 ? thresholdValue : 1.0D;
        if (Math.abs(magnitude - SensorManager.GRAVITY_EARTH) > limit) {
            moveCount++;
        }
    }

    public synchronized void release() {
        stopListening();
        counting = false;
        moveCount = 0;
        state = STATE_FINISHED;
        sensorListener = null;
        accelSensor = null;
        sensorManager = null;
    }
}
