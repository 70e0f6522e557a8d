/*
 * Gathers a few recent readings from six sensor types into static lists shared by every instance.
 * Once registered as a SensorEventListener, onSensorChanged throttles each type by its own
 * last-accepted timestamp, formats the values and keeps at most five strings per type.
 * collectSummary joins the six lists with semicolons in a fixed order, and clearReadings empties
 * them for a new round. The first accelerometer and magnetic arrays are also kept as raw copies.
 */
package cn.zenbedex.android.core.device;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SensorCollector implements SensorEventListener {

    /**
     * Copy-on-write lists let the sensor callback add entries while toString iterates them on
     * another thread, without a ConcurrentModificationException.
     */
    public static final List gravityReadings = new CopyOnWriteArrayList();
    public static final List accelReadings = new CopyOnWriteArrayList();
    public static final List magneticReadings = new CopyOnWriteArrayList();
    public static final List gyroReadings = new CopyOnWriteArrayList();
    public static final List lightReadings = new CopyOnWriteArrayList();
    public static final List orientationReadings = new CopyOnWriteArrayList();
    /**
     * Set once, from the first accepted event, and cloned so that later writes to that event's
     * array do not change it. clearReadings leaves these in place.
     */
    public static float[] firstMagneticValues;
    public static float[] firstAccelValues;
    /**
     * Starting at 0 means the first event of each type passes its interval check, since the
     * current time is far past 0.
     */
    public static long lastGravityTime = 0;
    public static long lastAccelTime = 0;
    public static long lastMagneticTime = 0;
    public static long lastLightTime = 0;
    public static long lastOrientationTime = 0;
    public static long lastGyroTime = 0;

    /**
     * The getters and collectSummary all lock on the class, so no two of them run at once. Each
     * list renders as bracketed, comma-separated text.
     */
    public synchronized static String getMagneticReadings() {
        return magneticReadings.toString();
    }

    public synchronized static String getOrientationReadings() {
        return orientationReadings.toString();
    }

    public synchronized static String getAccelReadings() {
        return accelReadings.toString();
    }

    public synchronized static String getGyroReadings() {
        return gyroReadings.toString();
    }

    public synchronized static String getLightReadings() {
        return lightReadings.toString();
    }

    public synchronized static String getGravityReadings() {
        return gravityReadings.toString();
    }

    /**
     * Not synchronized. It resets neither the timestamps nor the first-value arrays, so those
     * carry over into the next round.
     */
    public static void clearReadings() {
        accelReadings.clear();
        gravityReadings.clear();
        magneticReadings.clear();
        gyroReadings.clear();
        lightReadings.clear();
        orientationReadings.clear();
    }

    // Hex-decodes the input, then undoes a chained XOR keyed by the seed.
    public static String decodeString(String encoded, int seed) {
        final String hex = "";

        try {
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] data = new byte[length];
            for (int i = 0; i < length; i++) {
                int high = hex.indexOf(chars[i * 2]) << 4;
                data[i] = (byte) (high | hex.indexOf(chars[i * 2 + 1]));
            }

            // The constants here are 45 and 97, so text encoded for ProfileConstants, which uses
            // 37 and 41, does not decode the same way here. Seed 16 gives a mask of 010000 XOR
            // 101101 = 61.
            byte mask = (byte) (seed ^ 45);

            data[0] ^= 97;
            byte previous = data[0];

            for (int i = 1, len = data.length; i < len; i++) {
                byte current = data[i];
                data[i] = (byte) (previous ^ data[i] ^ mask);
                previous = current;
            }

            return new String(data, "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        switch (sensorEvent.sensor.getType()) {
            case Sensor.TYPE_GYROSCOPE:
                // Gyroscope events are taken at most every 80 ms. With the last one at 1000, an
                // event at 1050 is dropped and one at 1081 is taken.
                if (System.currentTimeMillis() - lastGyroTime > 80) {
                    double gyroX = sensorEvent.values[0];
                    double gyroY = sensorEvent.values[1];
                    double gyroZ = sensorEvent.values[2];
                    // Once five entries exist, new values are discarded, yet the timestamp below
                    // still moves, so throttling carries on regardless of the cap.
                    if (gyroReadings.size() < 5) {
                        gyroReadings.add(String.format(decodeString("", 16),
                            gyroX, gyroY, gyroZ));
                    }
                    lastGyroTime = System.currentTimeMillis();
                }
                break;
            case Sensor.TYPE_ACCELEROMETER:
                // The accelerometer uses a shorter 40 ms interval.
                if (System.currentTimeMillis() - lastAccelTime > 40) {
                    float accelX = sensorEvent.values[0];
                    float accelY = sensorEvent.values[1];
                    float accelZ = sensorEvent.values[2];
                    if (firstAccelValues == null) {
                        firstAccelValues = sensorEvent.values.clone();
                    }
                    if (accelReadings.size() < 5) {
                        accelReadings.add(String.format(decodeString("", 20),
                            accelX, accelY, accelZ));
                    }
                    lastAccelTime = System.currentTimeMillis();
                }
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                if (System.currentTimeMillis() - lastMagneticTime > 80) {
                    float magneticX = sensorEvent.values[0];
                    float magneticY = sensorEvent.values[1];
                    float magneticZ = sensorEvent.values[2];
                    if (firstMagneticValues == null) {
                        firstMagneticValues = sensorEvent.values.clone();
                    }
                    if (magneticReadings.size() < 5) {
                        magneticReadings.add(String.format(decodeString("", 58),
                            magneticX, magneticY, magneticZ));
                    }
                    lastMagneticTime = System.currentTimeMillis();
                }
                break;
            case Sensor.TYPE_ORIENTATION:
                // Orientation is sampled at most every 50 ms. Magnetic, light and gravity use 80
                // ms, like the gyroscope.
                if (System.currentTimeMillis() - lastOrientationTime > 50) {
                    double azimuth = sensorEvent.values[0];
                    double pitch = sensorEvent.values[1];
                    double roll = sensorEvent.values[2];
                    if (orientationReadings.size() < 5) {
                        orientationReadings.add(String.format(decodeString("", 50),
                            azimuth, pitch, roll));
                    }
                    lastOrientationTime = System.currentTimeMillis();
                }
                break;
            case Sensor.TYPE_LIGHT:
                if (System.currentTimeMillis() - lastLightTime > 80) {
                    // The light level is truncated toward zero, so 12.9 is kept as 12.
                    int light = (int) sensorEvent.values[0];
                    if (lightReadings.size() < 5) {
                        lightReadings.add(String.valueOf(light));
                    }
                    lastLightTime = System.currentTimeMillis();
                }
                break;
            case Sensor.TYPE_GRAVITY:
                if (System.currentTimeMillis() - lastGravityTime > 80) {
                    double gravityX = sensorEvent.values[0];
                    double gravityY = sensorEvent.values[1];
                    double gravityZ = sensorEvent.values[2];
                    if (gravityReadings.size() < 5) {
                        gravityReadings.add(String.format(
                            decodeString("",
                                99),
                            gravityX, gravityY, gravityZ));
                    }
                    lastGravityTime = System.currentTimeMillis();
                }
                break;
            // Any other sensor type is ignored and touches no state.
            default:
                break;
        }
    }

    // All readings kept so far, one group per sensor; null when nothing was read.
    public synchronized static String collectSummary() {
        // Returns null only when all six lists are empty. Otherwise an empty group still shows as
        // [], so a single light reading of 12 gives [];[];[];[];[12];[].
        if (gravityReadings.isEmpty() && accelReadings.isEmpty() && magneticReadings.isEmpty()
                && gyroReadings.isEmpty() && lightReadings.isEmpty() && orientationReadings.isEmpty()) {
            return null;
        }
        // Groups carry no labels, so the order gravity, accelerometer, magnetic, gyroscope, light,
        // orientation is the only way to tell them apart.
        return getGravityReadings() + ";" + getAccelReadings() + ";" + getMagneticReadings() + ";"
                + getGyroReadings() + ";" + getLightReadings() + ";" + getOrientationReadings();
    }
}
