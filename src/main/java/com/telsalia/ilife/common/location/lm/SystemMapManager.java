/*
 * Wraps the Android system location service as a singleton BaseMapManager. startLocation registers
 * an InnerListener on the GPS and network providers. Each fix is converted to a GCJ-02
 * LocationInfo, stored in lastInfo, then reverse-geocoded and delivered to currentListener.
 * lastInfo is shared by getLocationInfo, the cache shortcut in startLocation and the listener.
 * stopLocation clears currentListener, so geocode results that arrive later are dropped.
 * getManager takes its context from CLocationConfig, which initManage initialises.
 */
package com.telsalia.ilife.common.location.lm;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.telsalia.android.location.internal.geocoder.TiandituAddress;
import com.telsalia.android.location.internal.geocoder.TiandituGeocoder;
import com.telsalia.android.location.internal.util.Gcj02Converter;
import com.telsalia.ilife.common.location.CLocationConfig;
import com.telsalia.ilife.common.location.LocationInfo;

/**
 * 提供Android自带的定位能力。
 */
public class SystemMapManager implements BaseMapManager {
    /**
     * Looked up lazily by getManager on first use and reused afterwards.
     */
    public LocationManager locationManager = null;

    /**
     * Replaced by a fresh instance on every startLocation, so the old one must be passed to
     * removeUpdates before it is replaced, or its registration could not be removed.
     */
    public InnerListener systemListener = null;

    // 当前监听器。
    public volatile com.telsalia.ilife.common.location.LocationManager.LocationListener currentListener = null;

    // 最近回调结果。
    public volatile LocationInfo lastInfo = null;

    public static final int ERROR_OK = 0;
    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_UNKNOWN = 404;

    /**
     * Set once registerProviders returns, even if neither provider was enabled; it gates the
     * removeUpdates calls in startLocation and stopLocation.
     */
    public volatile boolean started = false;

    /**
     * Posts the cached result on the main thread, so the listener is never called from inside
     * startLocation itself.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static SystemMapManager mInstance;

    // 缓存结果可被优先返回的有效期。
    public static final long CACHE_FIRST_TTL_MS = 120 * 1000; // 120 seconds.


    // ----------- 单例的 get方法。
    public static SystemMapManager getInstance() {
        // The second check inside the lock means a thread that waited on the lock finds the
        // instance already made instead of creating another.
        if (mInstance == null) {
            synchronized (SystemMapManager.class) {
                if (mInstance == null) {
                    mInstance = new SystemMapManager();
                }
            }
        }
        return mInstance;
    }

    // ----------- 类的方法。
    private LocationManager getManager() {
        if (this.locationManager == null) {
            this.locationManager = (LocationManager) CLocationConfig.getContext()
                    .getSystemService(Context.LOCATION_SERVICE);
        }
        return this.locationManager;
    }

    /**
     * 向系统注册 GPS / NETWORK 两个定位源的更新。仅在注册后定位刷新才会生效。
     *
     * @param minTimeMs 定位刷新最小间隔（毫秒）。
     * @throws SecurityException 无定位权限时抛出。
     */
    private void registerProviders(long minTimeMs) throws SecurityException {
        // A disabled provider is skipped, and minDistance is 0, so updates are limited only by
        // minTimeMs. Both providers feed the same systemListener, so their fixes interleave.
        LocationManager lm = getManager();
        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            lm.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER, minTimeMs, 0, systemListener);
        }
        if (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            lm.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER, minTimeMs, 0, systemListener);
        }
        started = true;
    }

    /**
     * 把 Android 系统 Location 转成内部 LocationInfo（同时完成 WGS-84 -> GCJ-02 转换）。
     *
     * @param location 系统定位对象。
     * @return 内部定位信息。
     */
    private LocationInfo toLocationInfo(Location location) {
        LocationInfo info = new LocationInfo();
        // 系统返回的是 WGS-84，本地化为 GCJ-02，确保与国内地图坐标一致。
        double[] gcj = Gcj02Converter.convert(location.getLatitude(),
                location.getLongitude());
        // The converter returns latitude at index 0 and longitude at index 1.
        info.setLatitude(gcj[0]);
        info.setLongitude(gcj[1]);
        info.setTime(location.getTime());
        // A fix without a bearing gets direction 0, which cannot be told apart from due north.
        info.setDirection(location.hasBearing()
                ? location.getBearing() : 0);
        return info;
    }

    /**
     * 将内置天地图逆地理编码结果合并进入内部 LocationInfo。
     *
     * @param info 内部定位信息。
     * @param addr TiandituAddress 解析结果。
     */
    private void applyAddress(LocationInfo info, TiandituAddress addr) {
        // An error result leaves info untouched. Otherwise only non-null address fields overwrite
        // it, so earlier values survive gaps.
        if (addr == null || addr.getError() != null) {
            return;
        }
        if (addr.getNation() != null) {
            info.setCountry(addr.getNation());
        }
        if (addr.getProvince() != null) {
            info.setProvince(addr.getProvince());
        }
        // If there is no city, the province name fills in for the city.
        if (addr.getCity() != null) {
            info.setCity(addr.getCity());
        } else if (addr.getProvince() != null) {
            info.setCity(addr.getProvince());
        }
        if (addr.getCityCode() != null) {
            info.setCityCode(addr.getCityCode());
        }
        if (addr.getDistrict() != null) {
            info.setDistrict(addr.getDistrict());
        }
        if (addr.getAddress() != null) {
            info.setAddress(addr.getAddress());
        }
        if (addr.getName() != null) {
            info.setDescription(addr.getName());
        }
        if (addr.getStreet() != null) {
            info.setStreet(addr.getStreet());
        }
    }

    // ----------- 接口实现。
    @Override
    public LocationInfo getLocationInfo() {
        // The last callback result is returned whatever its age; the system's last-known fixes are
        // consulted only before any fix has arrived.
        if (this.lastInfo != null) {
            return this.lastInfo;
        }
        // Keeps the newest last-known fix across providers. For example, GPS at time 1000 and
        // network at 2000 selects network. Because the comparison is strict, on equal times the
        // earlier provider in the list wins.
        Location best = null;
        for (String provider : new String[]{
                LocationManager.GPS_PROVIDER,
                LocationManager.NETWORK_PROVIDER,
                LocationManager.PASSIVE_PROVIDER}) {
            // A SecurityException skips only that provider; the loop goes on with the rest.
            try {
                if (!getManager().isProviderEnabled(provider)) {
                    continue;
                }
                //noinspection MissingPermission
                Location loc = getManager().getLastKnownLocation(provider);
                if (loc == null) {
                    continue;
                }
                if (best == null || loc.getTime() > best.getTime()) {
                    best = loc;
                }
            } catch (SecurityException ignored) {
            }
        }
        // The fallback result is not stored in lastInfo, so it is rebuilt on each call until a
        // live fix arrives.
        return best == null ? null : toLocationInfo(best);
    }

    @Override
    public void initManage(Context context) {
        // 初始化定位配置与逆地理编码。
        CLocationConfig.init(context);
        TiandituGeocoder.init(context);
        // Resolves the system service now rather than at first start.
        getManager();
    }

    @Override
    public void startLocation(com.telsalia.ilife.common.location.LocationManager.LocationListener listener) {
        // A null listener is ignored, and any previous listener and registration stay active.
        if (listener == null) {
            return;
        }
        this.currentListener = listener;
        // Calling start again while running re-registers: the old registration is removed first,
        // so the providers never hold two listeners.
        if (this.started) {
            getManager().removeUpdates(systemListener);
            this.started = false;
        }
        // 缓存命中：第一时间把缓存交回调用方，降低首屏延迟。
        final LocationInfo cached = this.lastInfo;
        // Uses the cache only if it has a real timestamp and is under 120 s old. For example, a
        // fix at T with now at T+60 s is posted, and one at T+150 s is not.
        if (cached != null && cached.getTime() > 0
                && System.currentTimeMillis() - cached.getTime() < CACHE_FIRST_TTL_MS) {
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The listener is checked again when the runnable runs, so a stopLocation or a
                    // newer start in between suppresses this stale delivery.
                    if (SystemMapManager.this.currentListener == listener) {
                        listener.onSuccess(cached);
                    }
                }
            });
        }
        this.systemListener = new InnerListener();
        // A permission failure is reported synchronously on the caller's thread, while the cached
        // success is posted to the main thread.
        try {
            // Asks for updates at most every 5000 ms per provider.
            registerProviders(5000);
        } catch (SecurityException e) {
            // 权限未授予时，把失败回传给调用方。
            listener.onFailed(-1, "定位权限未授予");
        }
    }

    @Override
    public void stopLocation() {
        // The listener is cleared before updates are removed, so geocode callbacks still in flight
        // find null and deliver nothing.
        this.currentListener = null;
        if (this.started) {
            this.started = false;
            getManager().removeUpdates(this.systemListener);
        }
    }

    public class InnerListener implements android.location.LocationListener {

        /**
         * The private constructor means only SystemMapManager creates these listeners.
         */
        private InnerListener() {
        }

        @Override
        public void onLocationChanged(Location location) {
            final LocationInfo info = SystemMapManager.this.toLocationInfo(location);
            // lastInfo is set before geocoding, so getLocationInfo sees the coordinates even
            // before the address is filled in.
            SystemMapManager.this.lastInfo = info;
            // 逆地理编码得到地址后回填，再回调监听器。
            TiandituGeocoder.reverseIfNeeded(location.getLatitude(),
                    location.getLongitude(), new TiandituGeocoder.AddressCallback() {
                        @Override
                        public void onResult(TiandituAddress address) {
                            // This mutates the same object that may already sit in lastInfo, so
                            // readers can see the address appear on it.
                            applyAddress(info, address);
                            LocationInfo latest = SystemMapManager.this.lastInfo;
                            // A later fix is not overwritten. For example, if fix A (time 1000) is
                            // geocoded after fix B (time 2000) has set lastInfo, lastInfo stays B.
                            // A is still delivered to the listener.
                            if (latest == null || latest.getTime() <= info.getTime()) {
                                SystemMapManager.this.lastInfo = info;
                            }
                            // The volatile field is read once, so a concurrent stopLocation cannot
                            // null it between the check and the call.
                            com.telsalia.ilife.common.location.LocationManager.LocationListener listener = currentListener;
                            if (listener != null) {
                                listener.onSuccess(info);
                            }
                        }
                    });
        }

        /**
         * Provider status and enable/disable events are ignored; only fixes drive updates.
         */
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
