/*
 * Shares one sensor registration among wrapped listeners: it stays registered while at least one
 * listener is enabled and the sensor is supported, and each matching event reaches an enabled
 * listener at most once per that listener's interval. Accuracy and flush events pass to every
 * enabled listener without throttling.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener2;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class ThrottledSensorManager extends BaseSensorManager implements SensorListenerHost {
  public static int defaultDelayMs = 100;

  public int activeListenerCount = 0;

  /**
   * Weak keys, so a listener that becomes unreachable elsewhere leaves the map and stops getting
   * events; the value is its last dispatch time in ms.
   */
  public Map<ThrottledListener, Long> lastDispatchTimes = new WeakHashMap<ThrottledListener, Long>();

  public ThrottledSensorManager(Context context) {
    super(context);
  }

  @Override
  public SensorListenerHandle createListenerWrapper(SensorEventListener2 sensorEventListener) {
    ThrottledListener listener = new ThrottledListener(this, sensorEventListener);
    // Starting at 0 lets the first matching event through at once.
    this.lastDispatchTimes.put(listener, 0L);
    return listener;
  }

  public void removeListener(ThrottledListener listener) {
    this.lastDispatchTimes.remove(listener);
  }

  /**
   * Each call moves the count by one, so it must be called once per real enable or disable change;
   * updateRegistration treats any count at or below 0 as none.
   */
  public void onListenerStateChanged(ThrottledListener listener) {
    if (listener.isEnabled()) {
      this.activeListenerCount++;
    } else {
      this.activeListenerCount--;
    }
    updateRegistration();
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int i) {
    if (sensor.getType() == getSensorType()) {
      for (ThrottledListener listener : this.lastDispatchTimes.keySet()) {
        if (listener.isEnabled())  listener.getListener().onAccuracyChanged(sensor, i);
      }
    }
  }

  @Override
  public void onFlushCompleted(Sensor sensor) {
    if (sensor.getType() == getSensorType()) {
      for (ThrottledListener listener : this.lastDispatchTimes.keySet()) {
        if (listener.isEnabled()) listener.getListener().onFlushCompleted(sensor);
      }
    }
  }

  @Override
  public void onSensorChanged(SensorEvent sensorEvent) {
    if (sensorEvent.sensor.getType() == getSensorType()) {
      long currentTimeMillis = System.currentTimeMillis();
      for (ThrottledListener listener : this.lastDispatchTimes.keySet()) {
        if (listener != null && listener.isEnabled()) {
          long j = 0;
          if (this.lastDispatchTimes.containsKey(listener)) j = this.lastDispatchTimes.get(listener);
          // The check is strictly greater: with interval 100 and last dispatch 1000, an event at
          // 1100 is skipped and one at 1101 goes through.
          long j2 = (long) defaultDelayMs;
          if (listener.getIntervalMs() != null) j2 = (long) listener.getIntervalMs();
          // forward only once the listener's interval has elapsed
          if (currentTimeMillis - j > j2) {
            listener.getListener().onSensorChanged(sensorEvent);
            this.lastDispatchTimes.put(listener, Long.valueOf(currentTimeMillis));
          }
        }
      }
    }
  }

  @Override
  public void pause() {
    super.stopListening();
  }

  @Override
  public void resume() {
    updateRegistration();
  }

  private void updateRegistration() {
    if (this.activeListenerCount <= 0 || !isSupported()) {
      super.stopListening();
    } else {
      super.startListening();
    }
  }
}
