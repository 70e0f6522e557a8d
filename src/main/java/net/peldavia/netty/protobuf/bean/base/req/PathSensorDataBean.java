/*
 * Accumulates one ColInfo.PathSensorData message from batches of sensor samples. Most add methods
 * take parallel lists of time offsets and samples. They drop a batch whose lengths differ, with a
 * logged error, and skip entries whose time is zero. Float values are scaled by 1e6 into longs,
 * and one sub-message is appended per sample. Base-station, Wi-Fi and pressure values are instead
 * delta-encoded against fields kept from earlier calls, so an instance must get its samples in
 * time order; builder() exposes the accumulated message.
 */
package net.peldavia.netty.protobuf.bean.base.req;

import android.util.Log;

import com.peldavia.protobuf.col.sensor.ColInfo;
import com.peldavia.protobuf.col.sensor.ColSensor;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccelerometerSample;
import unnamed.AttitudeSample;
import unnamed.BaseStationSample;
import unnamed.BeaconSample;
import unnamed.GravitySample;
import unnamed.GyroscopeSample;
import unnamed.MagnetometerSample;
import unnamed.PressureSample;
import unnamed.WiFiScanResult;

public class PathSensorDataBean {
    /**
     * Simple name of this class, used as the log tag.
     */
    private final String LOG_INFO = PathSensorDataBean.this.getClass().getSimpleName();

    /**
     * Timestamp of the last base-station batch; it starts at 0, so the first batch's offset equals
     * its full timestamp.
     */
    private long preBaseStationTime;
    /**
     * Timestamp of the last Wi-Fi scan; it starts at 0, so the first offset is the full timestamp
     * and later ones are the gap since the previous scan.
     */
    private long preWifiTime;
    /**
     * Last scaled pressure sent; starting at 0 makes the first offset equal the full scaled
     * pressure.
     */
    private long preSendPressure = 0L;

    private ColInfo.PathSensorData.Builder pathSensorDataBuilder;

    public PathSensorDataBean() {
        this.pathSensorDataBuilder = ColInfo.PathSensorData.newBuilder();
    }

    /**
     * Example: time 120 with x = 0.5 gives TOffset 120 and X 500000; the cast to long truncates
     * toward zero, so digits past the sixth decimal are lost.
     */
    public PathSensorDataBean addAccelerometers(List<Long> times, List<AccelerometerSample> acceleration) {
        ColSensor.Accelerometer.Builder accelerometerBuilder;
        if (times != null && acceleration != null) {
            // A length mismatch drops the whole batch, not only the unpaired tail.
            if (times.size() != acceleration.size()) {
                Log.e(LOG_INFO, "accelerometer data are wrong");
            } else {
                for (int i = 0; i < times.size(); ++i) {
                    // Entries with time 0 are skipped before their sample is read, so the sample
                    // list is never touched at that index.
                    if (times.get(i) == 0) {
                        continue;
                    }
                    accelerometerBuilder = ColSensor.Accelerometer.newBuilder();
                    AccelerometerSample acc = acceleration.get(i);
                    accelerometerBuilder.setTOffset(times.get(i)).setX((long) (acc.getX() * 1E06)).setY((long) (acc.getY() * 1E06)).setZ((long) (acc.getZ() * 1E06));
                    pathSensorDataBuilder.addAccelerometers(accelerometerBuilder);
                }
            }
        }
        return this;
    }

    /**
     * Uses the same pairing, zero-time skip and 1e6 truncating scale as addAccelerometers, applied
     * to roll, pitch and yaw.
     */
    public PathSensorDataBean addAttitudes(List<Long> times, List<AttitudeSample> attitudes) {
        ColSensor.Attitude.Builder builder;
        if (times != null && attitudes != null) {
            if (times.size() != attitudes.size()) {
                Log.e(LOG_INFO, "orientation data are wrong");
            } else {
                for (int i = 0; i < times.size(); ++i) {
                    if (times.get(i) == 0) {
                        continue;
                    }
                    AttitudeSample attitud = attitudes.get(i);
                    builder = ColSensor.Attitude.newBuilder();
                    builder.setTOffset(times.get(i)).setRoll((long) (attitud.getRoll() * 1E06)).setPitch((long) (attitud.getPitch() * 1E06)).setYaw((long) (attitud.getYaw() * 1E06));
                    pathSensorDataBuilder.addAttitudes(builder);
                }
            }
        }
        return this;
    }

    /**
     * Only the first station of a call gets the real gap, because preBaseStationTime is set to
     * timestamp inside the loop. Example: previous batch at 1000 and this one at 1500 with three
     * stations gives offsets 500, 0 and 0. An empty list leaves preBaseStationTime unchanged.
     */
    public PathSensorDataBean addBaseStation(long timestamp, List<BaseStationSample> baseStations) {
        if (baseStations != null) {
            for (BaseStationSample bs : baseStations) {
                BaseStationBean baseStationBean = new BaseStationBean();
                baseStationBean.setBsss(bs.getBsss()).setCid(bs.getCid()).setLac(bs.getLac()).setMnc(bs.getMnc()).setMcc(bs.getMcc()).setTOffset(timestamp - preBaseStationTime);
                pathSensorDataBuilder.addBaseStations(baseStationBean.builder());
                preBaseStationTime = timestamp;
            }
        }
        return this;
    }

    /**
     * Each timed sample becomes its own Beacon message with a single device. Samples with the same
     * UUID are therefore not grouped across entries, unlike passing a whole list to
     * BeaconBean.setBeaconDevices.
     */
    public PathSensorDataBean addBeacons(List<Long> times, List<BeaconSample> toZips) {
        if (times != null && toZips != null) {
            if (times.size() != toZips.size()) {
                Log.e(LOG_INFO, "iBeacon data are wrong");
            } else {
                for (int i = 0; i < times.size(); ++i) {
                    if (times.get(i) == 0) {
                        continue;
                    }
                    BeaconBean beaconBean = new BeaconBean();
                    List<BeaconSample> toZip = new ArrayList<>();
                    toZip.add(toZips.get(i));
                    beaconBean.setTOffset(times.get(i)).setBeaconDevices(toZip);
                    this.pathSensorDataBuilder.addBeacons(beaconBean.builder());
                }
            }
        }
        return this;
    }

    /**
     * Uses the same pairing, skip and scaling rules as addAccelerometers.
     */
    public PathSensorDataBean addGravitys(List<Long> times, List<GravitySample> gravitys) {
        ColSensor.Gravity.Builder builder;
        if (times != null && gravitys != null) {
            if (times.size() != gravitys.size()) {
                Log.e(LOG_INFO, "gravity data are wrong");
            } else {
                for (int i = 0; i < times.size(); ++i) {
                    if (times.get(i) == 0) {
                        continue;
                    }
                    GravitySample gravity = gravitys.get(i);
                    builder = ColSensor.Gravity.newBuilder();
                    builder.setTOffset(times.get(i)).setX((long) (gravity.getX() * 1E06)).setY((long) (gravity.getY() * 1E06)).setZ((long) ((gravity.getZ() * 1E06)));
                    pathSensorDataBuilder.addGravitys(builder);
                }
            }
        }
        return this;
    }


    /**
     * Uses the same pairing, skip and scaling rules as addAccelerometers.
     */
    public PathSensorDataBean addGyroscopes(List<Long> times, List<GyroscopeSample> gyros) {
        ColSensor.Gyroscope.Builder builder;
        if (times != null && gyros != null) {
            if (times.size() != gyros.size()) {
                Log.e(LOG_INFO, "gyroscope data are wrong");
            } else {
                for (int i = 0; i < times.size(); ++i) {
                    if (times.get(i) == 0) {
                        continue;
                    }
                    GyroscopeSample gyro = gyros.get(i);
                    builder = ColSensor.Gyroscope.newBuilder();
                    builder.setTOffset(times.get(i)).setX((long) (gyro.getX() * 1E06)).setY((long) (gyro.getY() * 1E06)).setZ((long) ((gyro.getZ() * 1E06)));
                    pathSensorDataBuilder.addGyroscopes(builder);
                }
            }
        }
        return this;
    }


    /**
     * Each Float direction is multiplied by 1e6 as a double and truncated: 90.5 becomes 90500000.
     */
    public PathSensorDataBean addHeading(List<Long> times, List<Float> directions) {
        HeadingBean headingBean;
        if (times != null && directions != null) {
            if (times.size() != directions.size()) {
                Log.e(LOG_INFO, "direction data are wrong");
            } else {
                for (int i = 0; i < times.size(); ++i) {
                    if (times.get(i) == 0) {
                        continue;
                    }
                    headingBean = new HeadingBean();
                    headingBean.setTOffset(times.get(i))
                            .setHeading((long) (directions.get(i) * 1E06));
                    pathSensorDataBuilder.addHeadings(headingBean.builder());
                }
            }
        }
        return this;
    }

    /**
     * Uses the same pairing, skip and scaling rules as addAccelerometers.
     */
    public PathSensorDataBean addMagnetometers(List<Long> times, List<MagnetometerSample> magneticFields) {
        ColSensor.Magnetometer.Builder magBuilder;
        if (times != null && magneticFields != null) {
            if (times.size() != magneticFields.size()) {
                Log.e(LOG_INFO, "magneticField data are wrong");
            } else {
                for (int i = 0; i < times.size(); ++i) {
                    if (times.get(i) == 0) {
                        continue;
                    }
                    MagnetometerSample magnetic = magneticFields.get(i);
                    magBuilder = ColSensor.Magnetometer.newBuilder();
                    magBuilder.setTOffset(times.get(i)).setX((long) (magnetic.getX() * 1E06)).setY((long) (magnetic.getY() * 1E06)).setZ((long) ((magnetic.getZ() * 1E06)));
                    pathSensorDataBuilder.addMagnetometers(magBuilder);
                }
            }
        }
        return this;
    }

    /**
     * Requires a non-null bean, since its builder is read directly.
     */
    public PathSensorDataBean addPathPoint(PathPointBean pathPointBean) {
        this.pathSensorDataBuilder.addPathPoints(pathPointBean.builder());
        return this;
    }

    /**
     * A null list adds nothing; points keep list order.
     */
    public PathSensorDataBean addPathPoints(List<PathPointBean> pathPointBeans) {
        if (pathPointBeans != null) {
            for (PathPointBean pathPointBean : pathPointBeans) {
                pathSensorDataBuilder.addPathPoints(pathPointBean.builder());
            }
        }
        return this;
    }


    public PathSensorDataBean addPressures(List<Long> times, List<PressureSample> pressures) {
        ColSensor.Barometer.Builder builder;
        if (times != null && pressures != null) {
            // An empty time list returns at once, so an empty time list paired with a non-empty
            // sample list is not logged as a mismatch.
            if (times.size() == 0) {
                return this;
            }
            if (times.size() != pressures.size()) {
                Log.e(LOG_INFO, "pressure data are wrong");
            } else {
                for (int i = 0; i < times.size(); ++i) {
                    if (times.get(i) == 0) {
                        continue;
                    }
                    builder = ColSensor.Barometer.newBuilder();
                    PressureSample pres = pressures.get(i);
                    long pressure = (long) (pres.getPressure() * 1E06);

                    // pressure is sent as the difference to the previously sent value
                    long pres_offset = pressure - this.preSendPressure;
                    builder.setTOffset(times.get(i)).setPressureOffset(pres_offset);
                    // Each sent value becomes the next baseline. On a fresh instance, pressures
                    // 1000.5 and 1000.25 give offsets 1000500000 and -250000. Zero-time entries
                    // are skipped before this line, so they don't move the baseline.
                    this.preSendPressure = pressure;
                    pathSensorDataBuilder.addBarometers(builder);
                }
            }
        }
        return this;
    }

    /**
     * The whole scan becomes one Wi-Fi message carrying the gap since the previous scan. An empty
     * but non-null list still adds a message and advances preWifiTime.
     */
    public PathSensorDataBean addWiFis(long timestamp, List<WiFiScanResult> scanResults) {
        if (scanResults != null) {
            WiFiBean wiFiBean = new WiFiBean();
            wiFiBean.setTOffset(timestamp - preWifiTime).setWiFiDevice(scanResults);
            pathSensorDataBuilder.addWifis(wiFiBean.builder());

            preWifiTime = timestamp;
        }
        return this;
    }

    public ColInfo.PathSensorData.Builder builder() {
        return pathSensorDataBuilder;
    }

    /**
     * Counts the Wi-Fi messages added so far, one per call to addWiFis with a non-null list.
     */
    public int getWifisCount() {
        return pathSensorDataBuilder.getWifisCount();
    }

}
