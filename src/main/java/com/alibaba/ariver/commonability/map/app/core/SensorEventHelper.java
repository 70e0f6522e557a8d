/*
 * Tracks the device heading from sensors and turns a map marker to match it. The constructor fixes
 * the mode: either accelerometer plus magnetic-field sensors, or the single orientation sensor.
 * registerSensorListener and unRegisterSensorListener attach and detach this listener for the
 * sensors of that mode. Each accepted event becomes an angle between -180 and 180 degrees, which
 * is stored in mAngle and pushed to the current marker through updateMarkerRotate. Events are
 * dropped when they come within 200 ms of the last update or when they change the angle by less
 * than 3 degrees. setCurrentMarker can attach a marker at any time and applies the heading already
 * stored.
 */
package com.alibaba.ariver.commonability.map.app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

@SuppressLint("DeprecatedSdkApiDetector")
public class SensorEventHelper implements SensorEventListener {
    public Context mContext;
    public SensorManager mSensorManager;
    public Sensor mSensor;
    public Sensor mSensorMagnetic;

    /**
     * Fixed at construction; it decides which sensors are fetched, registered and unregistered,
     * and how events become an angle.
     */
    public final boolean mMultiSensors;

    public H5MapMarker mMarker;

    public long mLastTime = 0;

    /**
     * Minimum gap in milliseconds between handled events, measured from mLastTime.
     */
    public final int TIME_SENSOR = 200;
    /**
     * Last applied heading in degrees. It starts at 0, which setCurrentMarker reads as no rotation
     * yet.
     */
    public float mAngle = 0;

    public SensorEventHelper(Context context, boolean multiSensors) {
        mContext = context;
        mMultiSensors = multiSensors;
        mSensorManager = (SensorManager) mContext
                .getSystemService(Context.SENSOR_SERVICE);
        if (mMultiSensors) {
            mSensor = mSensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mSensorMagnetic = mSensorManager
                    .getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        } else {
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        }
    }

    public void registerSensorListener() {
        if (mSensorManager != null){
            // Any failure while registering is logged and swallowed, so the caller goes on without
            // sensor updates.
            try {
                if (mMultiSensors) {
                    mSensorManager.registerListener(this, mSensor,
                            SensorManager.SENSOR_DELAY_NORMAL);
                    mSensorManager.registerListener(this, mSensorMagnetic,
                            SensorManager.SENSOR_DELAY_NORMAL);
                } else {
                    mSensorManager.registerListener(this, mSensor,
                            SensorManager.SENSOR_DELAY_NORMAL);
                }
            } catch (Throwable e) {
                RVLogger.e("RVEmbedMapView", e);
            }
        }
    }

    public void unRegisterSensorListener() {
        if (mSensorManager != null) {
            if (mMultiSensors) {
                mSensorManager.unregisterListener(this, mSensor);
                mSensorManager.unregisterListener(this, mSensorMagnetic);
            } else {
                mSensorManager.unregisterListener(this, mSensor);
            }
        }
    }

    /**
     * Maps the display rotation to a degree offset that is added to the orientation reading.
     * ROTATION_270 gives -90 rather than 270, and an unreadable rotation falls back to 0.
     */
    public static int getScreenRotationOnPhone(Context context) {
        final Display display =((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int rotation = 0;
        try {
            rotation = display.getRotation();
        } catch (Throwable e) {
            RVLogger.e("SensorEventHelper", e);
        }
        switch (rotation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return -90;
        }
        return 0;
    }

    /**
     * The latest accelerometer and magnetometer readings; both must have arrived before a rotation
     * matrix can be built.
     */
    public float[] mGravityValues;
    public float[] mGeomagneticValues;

    @Override
    public void onSensorChanged(SensorEvent event) {

        long currentTime = System.currentTimeMillis();
        if (currentTime - mLastTime < TIME_SENSOR) {
            return;
        }

        float x;
        if (mMultiSensors) { // 利用加速度和磁场传感器计算角度值
            switch (event.sensor.getType()) {
                case Sensor.TYPE_ACCELEROMETER://加速度传感器
                    mGravityValues = event.values;
                    break;
                case Sensor.TYPE_MAGNETIC_FIELD://磁场传感器
                    mGeomagneticValues = event.values;
                    break;
                default:
                    break;
            }
            // Until each sensor has reported once, no angle can be computed.
            if (mGravityValues == null) return;
            if (mGeomagneticValues == null) return;
            float[] values = new float[3];
            float[] R = new float[9];
            SensorManager.getRotationMatrix(R, null, mGravityValues,
                    mGeomagneticValues);
            SensorManager.getOrientation(R, values);
            // The azimuth in radians is turned into degrees and shifted into 0..360, then folded
            // to -180..180. For example, -1.0 rad gives -57.3, and -57.3 + 360 = 302.7; since that
            // is above 180, 360 is taken away again, giving -57.3.
            x = (float) ((values[0] * 180 / Math.PI + 360) % 360);
            if (x > 180) {
                x -= 360;
            } else if (x < -180) {
                x += 360;
            }
            //过滤掉小的偏差
            if (Math.abs(mAngle - x) < 3) {
                return;
            }
            // A NaN angle passes the 3-degree filter because every comparison with NaN is false,
            // so it is replaced with 0 here.
            if (Float.isNaN(x)) {
                x = 0;
            }
            mAngle = x;
            updateMarkerRotate();

        } else if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) { // 计算旋转角度值
            // For example, a reading of 350 with the screen at 90 gives 440, and 440 % 360 = 80.
            float degree = event.values[0] + getScreenRotationOnPhone(mContext); // 根据手机方向纠正
            // 计算角度是否超过360度
            x = degree % 360f;
            if (x > 180) {
                x -= 360;
            } else if (x < -180) {
                x += 360;
            }
            //过滤掉小的偏差
            if (!(Math.abs(mAngle - x) < 3)) {
                // 镇滤操作
                if (Float.isNaN(x)) {
                    x = 0;
                }
                mAngle = x;
                updateMarkerRotate();
            }

        }
        // The early returns in the multi-sensor branch skip this line, so in that mode the
        // throttle clock restarts only when a new angle is applied.
        mLastTime = currentTime;

    }

    /**
     * A non-zero stored heading is applied to the new marker at once instead of waiting for the
     * next sensor event.
     */
    public void setCurrentMarker(H5MapMarker gpsMarker) {
        mMarker = gpsMarker;
        if (mAngle != 0) {// 设置Marker的时角度已经改变过，需要更新Marker的角度
            updateMarkerRotate();
        }
    }

    public H5MapMarker getCurrentMarker() {
        return mMarker;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Leaves the marker alone when its marker data already carries a rotate value. Otherwise it
     * passes 360 minus the heading, so a heading of -57.3 becomes 417.3.
     */
    public void updateMarkerRotate() {
        if (mMarker == null) {
            return;
        } else if (mMarker.marker != null && mMarker.marker.rotate != null) {
            return;
        }
        mMarker.setRotateAngle(360 - mAngle);
    }
}
