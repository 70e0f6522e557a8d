/*
 * Counts steps from the accelerometer as a lazily created singleton. The listener turns each
 * reading into a magnitude and tracks rising and falling runs to find peaks and valleys. A step
 * counts when the peak-to-valley gap meets the threshold, at least 300 ms have passed since the
 * last step time, and at least three consecutive peaks have each come under 2 seconds after the
 * one before. A window of four recent gaps adapts the threshold, and start and stop register and
 * unregister the listener under lock, resetting the count.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;

public class StepCounter {

    /**
     * Double-checked singleton; volatile makes the fully built instance visible to threads that
     * skip the lock.
     */
    public static volatile StepCounter sInstance;
    public boolean supported;
    public boolean registered;
    public SensorManager sensorManager;
    public Sensor accelerometer;
    /**
     * start and stop synchronize on this object around the registered flag and the count reset.
     */
    public Object lock = new Object();
    public SensorEventListener sensorListener;
    public float[] accelValues = new float[3];
    public int stepCount;

    /**
     * The last four peak-to-valley gaps, filled in order until amplitudeIndex reaches 4 and then
     * shifted as a window.
     */
    public float[] amplitudes = new float[4];
    public int amplitudeIndex = 0;
    public boolean aboveThreshold = false;
    public int risingCount = 0;
    public int lastRisingCount = 0;

    public boolean wasAboveThreshold = false;
    public float peakValue = 0;
    public float valleyValue = 0;
    public long lastStepTime = 0;
    public long previousStepTime = 0;
    public long currentTime = 0;
    public float currMagnitude = 0;
    public float preMagnitude = 0;
    /**
     * Minimum peak-to-valley gap for a counted step; it starts at 8 and is replaced by the
     * adaptive value once the window is full.
     */
    public float stepThreshold = 8;

    /**
     * Times of steps in the current close run; cleared when a gap reaches 2 seconds, and its size
     * decides when steps begin to count.
     */
    public ArrayList stepTimestamps = new ArrayList();

    /**
     * With no context or no accelerometer feature, supported stays false, so start returns false
     * from then on.
     */
    public StepCounter() {
        Context context = GeekSdkCore.getInstance().context;
        if (context == null) {
            return;
        }

        supported = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER);
        if (!supported) {
            return;
        }

        try {
            if (sensorManager == null) {
                sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            }
            if (accelerometer == null && sensorManager != null) {
                accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            }

            if (sensorListener == null) {
                sensorListener = new SensorEventListener() {
                    @Override
                    public void onSensorChanged(SensorEvent event) {
                        for (int i = 0; i < 3; i++) {
                            accelValues[i] = event.values[i];
                        }

                        // magnitude (矢量合成结果)
                        currMagnitude = (float) Math.sqrt(accelValues[0] * accelValues[0] + accelValues[1] * accelValues[1] + accelValues[2] * accelValues[2]);

                        // The first reading only seeds the previous magnitude, because no
                        // direction can be judged yet.
                        if (preMagnitude == 0) {
                            preMagnitude = currMagnitude;
                        } else {
                            wasAboveThreshold = aboveThreshold;

                            // 根据当前矢量和前一矢量的大小定义现在判断的是波峰还是波谷
                            if (currMagnitude >= preMagnitude) {
                                risingCount++;
                                aboveThreshold = true;
                            } else {
                                // Keeps the length of the rise that just ended, which the peak
                                // test reads.
                                lastRisingCount = risingCount;
                                risingCount = 0;
                                aboveThreshold = false;
                            }

                            boolean b = false;
                            // 如果从波峰到下降到了波谷
                            if (!aboveThreshold && wasAboveThreshold) {
                                // 之前连续上升至少2次，或波峰值不小于20，才算有效波峰
                                if (lastRisingCount >= 2 || preMagnitude >= 20) {
                                    b = true;
                                    // The previous sample is the top of the rise that has just
                                    // turned down.
                                    peakValue = preMagnitude;
                                }
                            } else if (!wasAboveThreshold && aboveThreshold) {
                                // 波谷，记录值
                                valleyValue = preMagnitude;
                            }

                            if (b) {
                                previousStepTime = lastStepTime;
                                // previousStepTime holds the last step time, so the difference is
                                // the interval since that step; on the first step it is zero and
                                // the 300 ms check passes.
                                currentTime = System.currentTimeMillis();

                                // 间隔至少300ms且波峰波谷差不小于阈值才算一步
                                if (currentTime - previousStepTime >= 300 && peakValue - valleyValue >= stepThreshold) {
                                    lastStepTime = currentTime;
                                    // 判断连续计步
                                    if (isStepBurst()) {
                                        stepCount++;
                                        GeekLogger.logMessage(ErrorLogger.label("步伐数 : ").append(stepCount).toString());
                                    }
                                }

                                // Gaps of at least 0.5 still update the step time and feed the
                                // adaptive window, even when they fall short of the counting
                                // threshold.
                                if (currentTime - previousStepTime >= 300 && peakValue - valleyValue >= 0.5f) {
                                    lastStepTime = currentTime;

                                    // 记录的是波峰波谷的距离
                                    float value = peakValue - valleyValue;
                                    float tempThreshold = stepThreshold;
                                    if (amplitudeIndex < 4) {
                                        // 最多记录4个
                                        amplitudes[amplitudeIndex++] = value;
                                    } else {
                                        // 计算出当前的平均波峰波谷的值
                                        float sum = 0;
                                        for (float v : amplitudes) {
                                            sum += v;
                                        }

                                        // 平均值
                                        float averageValue = sum / 4;
                                        // 根据平均值调整计步阈值
                                        if (averageValue >= 8) {
                                            tempThreshold = 4.3f;
                                        } else if (averageValue >= 7 && averageValue < 8) {
                                            tempThreshold = 3.3f;
                                        } else if (averageValue >= 4 && averageValue < 7) {
                                            tempThreshold = 2.3f;
                                        } else if (averageValue >= 3 && averageValue < 4) {
                                            tempThreshold = 2.0f;
                                        } else {
                                            tempThreshold = 1.3f;
                                        }

                                        // 移出最旧的值，保存最新的差值
                                        for (int i = 1; i < amplitudes.length; i++) {
                                            amplitudes[i - 1] = amplitudes[i];
                                        }
                                        amplitudes[3] = value;
                                    }
                                    // Before the window fills, tempThreshold equals the current
                                    // value, so the threshold changes only from the fifth recorded
                                    // gap onward.
                                    stepThreshold = tempThreshold;
                                }
                            }
                        }
                        // Saved after every event, the first included, so the next comparison uses
                        // this sample.
                        preMagnitude = currMagnitude;

                        // This check runs on every sensor event. When stepCountMode is 1 and
                        // isAppInBackground returns true, step checking is stopped and WiFi
                        // scanning is started.
                        boolean estimate = DeviceInfo3.isAppInBackground(GeekSdkCore.getInstance().context);
                        if (ConfigStore.stepCountMode == 1 && estimate) {
                            ScanScheduler.getInstance().stopStepCheck();
                            ScanScheduler.getInstance().startScanWifiIfEnabled();
                            GeekLogger.logMessage("计步中 ： 根据开关判断如果仅仅是前台的时候才开始计步，并且当前处于后台，则不开始计步");
                        }
                    }

                    @Override
                    public void onAccuracyChanged(Sensor sensor, int accuracy) {
                    }
                };
            }
        } catch (Exception e) {
        }
    }

    /**
     * The constructor reads GeekSdkCore's context, so an instance created before that context
     * exists stays unsupported for the life of the singleton.
     */
    public static StepCounter getInstance() {
        if (sInstance == null) {
            synchronized (StepCounter.class) {
                if (sInstance == null) {
                    sInstance = new StepCounter();
                }
            }
        }
        return sInstance;
    }

    /**
     * Static, synchronized on the class, and does nothing when no instance exists, so it never
     * constructs one.
     */
    public static synchronized void stopCounting() {
        if (sInstance != null) {
            sInstance.stop();
        }
    }

    /**
     * Reads the step times the listener just set: a step under 2 seconds after the previous one
     * joins the run, and steps count once the run holds three entries, while a longer gap clears
     * the run without adding the step. With peaks at 0, 0.6, 1.2 and 1.8 seconds after a pause,
     * the first clears, the next two make two entries, and the fourth makes three, so it is the
     * first counted.
     */
    public final boolean isStepBurst() {
        boolean bol = (lastStepTime - previousStepTime) < 2000;
        if (bol) {
            stepTimestamps.add(lastStepTime);
            if (stepTimestamps.size() >= 3) {
                return true;
            }
        } else {
            stepTimestamps.clear();
        }
        return false;
    }

    /**
     * Returns true only when it unregisters the listener, which is the only path that resets the
     * count.
     */
    public boolean stop() {
        synchronized (lock) {
            if (registered && supported) {
                if (sensorManager != null) {
                    sensorManager.unregisterListener(sensorListener);
                    GeekLogger.logMessage("定时扫描逻辑 ： 反注册加速度传感器");
                    registered = false;
                    stepCount = 0;
                    return true;
                }
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Resets the count before registering at SENSOR_DELAY_UI; calling again while registered, or
     * on an unsupported device, returns false.
     */
    public boolean start() {
        synchronized (lock) {
            if (!registered && supported) {
                stepCount = 0;
                GeekLogger.logMessage("定时扫描逻辑 ： 注册加速度传感器");
                if (sensorManager != null) {
                    sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
                }
                registered = true;
                return registered;
            } else {
                return false;
            }
        }
    }
}
