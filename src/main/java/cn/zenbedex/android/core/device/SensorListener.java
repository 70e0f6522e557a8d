package cn.zenbedex.android.core.device;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import cn.zenbedex.android.core.sensor.SensorValues;

public final class SensorListener implements SensorEventListener {

    public SensorManager sensorManager;

    public SensorValues callback;

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        float[] values = event.values;
        if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            callback.setValues(values[0], values[1], values[2]);
        }
        // a single reading is enough
        sensorManager.unregisterListener(this);

    }
}
