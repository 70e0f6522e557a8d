package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

import net.peldavia.indoorloc.HMLocService;
import net.peldavia.indoorloc.listener.HMNorthCornerListener;

/**
 * Main-thread handler that turns collected data into the location service's state: keeps the
 * latest Wi-Fi scan, counts steps from the accelerometer and works out the heading from gravity
 * and the magnetic field.
 */
public class CollectHandler extends Handler {

    public static final int MSG_SENSOR = 1;
    public static final int MSG_WIFI = 2;
    public static final int MSG_HEADING = 3;

    private static final int MAX_SAMPLES = 500;
    private static final double STEP_THRESHOLD = 11.2;
    private static final long MIN_STEP_INTERVAL = 300L;
    private static final long HEADING_INTERVAL = 500L;

    /** One sensor reading. */
    public static final class Reading {
        final int type;
        final long time;
        final float[] values;

        public Reading(int type, long time, float[] values) {
            this.type = type;
            this.time = time;
            this.values = values;
        }
    }

    private final HMLocService service;
    private float[] gravity;
    private float[] magnetic;
    private boolean aboveThreshold;
    private long lastHeadingTime;

    public CollectHandler(HMLocService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (!HMLocService.isRunning(service)) {
            return;
        }
        switch (msg.what) {
            case MSG_SENSOR:
                onReading((Reading) msg.obj);
                break;
            case MSG_WIFI:
                List<WiFiScanResult> wifi = HMLocService.getWifiData(service);
                wifi.clear();
                wifi.addAll((List<WiFiScanResult>) msg.obj);
                break;
            case MSG_HEADING:
                HMNorthCornerListener listener = HMLocService.getNorthCornerListener(service);
                if (listener != null) {
                    listener.onNorthCornerChanged(HMLocService.getHeading(service));
                }
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    private void onReading(Reading r) {
        switch (r.type) {
            case Sensor.TYPE_ACCELEROMETER: {
                double magnitude = Math.sqrt(r.values[0] * r.values[0] + r.values[1] * r.values[1] + r.values[2] * r.values[2]);
                List<Long> times = HMLocService.getSensorRecord(service);
                List<Double> values = HMLocService.getSensorValuesA(service);
                times.add(r.time);
                values.add(magnitude);
                trim(times);
                trim(values);
                detectStep(magnitude, r.time);
                break;
            }
            case Sensor.TYPE_GRAVITY: {
                gravity = r.values;
                List<Double> values = HMLocService.getSensorValuesB(service);
                values.add((double) r.values[2]);
                trim(values);
                updateHeading(r.time);
                break;
            }
            case Sensor.TYPE_MAGNETIC_FIELD:
                magnetic = r.values;
                updateHeading(r.time);
                break;
            default:
                break;
        }
    }

    private void detectStep(double magnitude, long time) {
        if (magnitude > STEP_THRESHOLD) {
            if (!aboveThreshold && time - HMLocService.getLastStepTime(service) > MIN_STEP_INTERVAL) {
                HMLocService.setStepCount(service, HMLocService.getStepCount(service) + 1);
                HMLocService.setLastStepTime(service, time);
            }
            aboveThreshold = true;
        } else {
            aboveThreshold = false;
        }
    }

    private void updateHeading(long time) {
        if (gravity == null || magnetic == null) {
            return;
        }
        float[] rotation = new float[9];
        if (!SensorManager.getRotationMatrix(rotation, null, gravity, magnetic)) {
            return;
        }
        float[] orientation = new float[3];
        SensorManager.getOrientation(rotation, orientation);
        float degrees = (float) Math.toDegrees(orientation[0]);
        if (degrees < 0) {
            degrees += 360f;
        }
        HMLocService.setHeading(service, degrees);
        if (time - lastHeadingTime >= HEADING_INTERVAL) {
            lastHeadingTime = time;
            sendEmptyMessage(MSG_HEADING);
        }
    }

    private static void trim(List<?> list) {
        while (list.size() > MAX_SAMPLES) {
            list.remove(0);
        }
    }
}
