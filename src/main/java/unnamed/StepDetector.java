/*
 * Counts steps from the device's step sensor and uses them to end cell scenes. The singleton sets
 * up the sensor and listener only when a context exists, the API level is at least 19 and the
 * step-detector feature is present. startStepCheck zeroes the count and registers the listener,
 * and stopStepCheck unregisters it, both under lock. Each step resets the scene, and once the
 * count passes the threshold every further step calls the cell leave handler.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import com.lorleza.geek.sdk.R;

public class StepDetector {
    public volatile static StepDetector instance;
    public SensorManager sensorManager;
    public boolean hasStepSensor;
    public Sensor stepSensor;
    public SensorEventListener stepListener;
    public int stepCount = 0;
    public final Object lock = new Object();
    public boolean listening;

    public StepDetector() {
        Context context = GeekSdkCore.getInstance().context;
        // Without a context every sensor field stays null, so later start and stop calls skip
        // registering and unregistering.
        if (context == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 19) {
            hasStepSensor = context.getPackageManager().hasSystemFeature("android.hardware.sensor.stepdetector");
        }
        if (!hasStepSensor) {
            return;
        }
        try {
            if (sensorManager == null) {
                sensorManager = (SensorManager)context.getSystemService("sensor");
            }
            if (stepSensor == null && sensorManager != null) {
                stepSensor = sensorManager.getDefaultSensor(18);
            }
            if (stepListener == null) {
                this.stepListener = new SensorEventListener() {
                    @Override
                    public void onAccuracyChanged(Sensor sensor, int accuracy) {}

                    @Override
                    public void onSensorChanged(SensorEvent event) {
                        try {
                            // After the count passes ConfigStore.stepLeaveThreshold, every later
                            // event calls the leave handler again: with a threshold of 10, steps
                            // 11, 12 and onward each call handleCellSceneLeave.
                            stepCount++;
                            GeekLogger.logFormatResource(R.string.geek_sdk_log_cell_step_checking, stepCount);
                            CellShopScanner.getInstance().resetScene();
                            if (stepCount > ConfigStore.stepLeaveThreshold) {
                                CellShopScanner.getInstance().handleCellSceneLeave();
                            }
                        } catch (Exception ex) {
                            ErrorReporter.getInstance().report(ex);
                        }
                    }
                };
            }
        } catch (Exception ex) {
            ErrorReporter.getInstance().report(ex);
        }
    }

    public static StepDetector getInstance() {
        // Double-checked locking over the volatile field, so the constructor runs at most once per
        // live instance.
        if (instance == null) {
            synchronized (StepDetector.class) {
                if (instance == null) {
                    instance = new StepDetector();
                }
            }
        }
        return instance;
    }

    public static synchronized void release() {
        if (instance != null) {
            // Stopping first unregisters the listener while sensorManager is still set.
            instance.stopStepCheck();
            instance.sensorManager = null;
            instance.stepListener = null;
            instance = null;
        }
    }


    public void startStepCheck() {
        synchronized (lock) {
            // The early return happens only when already listening without a sensor; with a
            // sensor, a repeated call zeroes the count and registers again.
            if (listening && !hasStepSensor) {
                return;
            }
            GeekLogger.logResource(R.string.geek_sdk_log_start_cell_step_check);
            stepCount = 0;
            if (sensorManager != null) {
                sensorManager.registerListener(stepListener, stepSensor, 0);
            }
            // Set even when no sensorManager exists, so listening can be true with nothing
            // registered.
            listening = true;
        }
    }

    public void stopStepCheck() {
        synchronized (lock) {
            // Runs whenever a sensor exists, even if not listening, and always zeroes the count.
            if (listening || hasStepSensor) {
                GeekLogger.logResource(R.string.geek_sdk_log_stop_cell_step_check);
                stepCount = 0;
                if (sensorManager != null) {
                    sensorManager.unregisterListener(stepListener);
                }
                listening = false;
            }
        }

    }
}
