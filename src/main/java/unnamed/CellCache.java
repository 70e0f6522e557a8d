package unnamed;

import android.net.wifi.ScanResult;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Known access points (ssid + bssid to POI id) of the current city, from the payload's cellData.
 */
public class CellCache {
    public static volatile CellCache instance;

    public final Map<String, String> apToPoi = new HashMap<>();
    public final Set<Integer> cachedCities = new HashSet<>();
    public int apCityId;
    public int slot;
    public boolean loaded;

    public static CellCache getInstance() {
        if (instance == null) {
            synchronized (CellCache.class) {
                if (instance == null) {
                    instance = new CellCache();
                }
            }
        }
        return instance;
    }

    public static String key(String ssid, String bssid) {
        return ssid + "|" + (bssid == null ? "" : bssid.toLowerCase());
    }

    public synchronized boolean isCacheValid() {
        return loaded;
    }

    public synchronized void saveCacheData(FenceDownloader.ScanPayload payload) {
        List<EventInfo2> data = payload == null ? null : payload.cellData;
        if (data == null) {
            return;
        }
        apToPoi.clear();
        for (EventInfo2 info : data) {
            if (info != null && !TextUtils.isEmpty(info.title)) {
                apToPoi.put(key(info.title, info.name), info.text);
            }
        }
        apCityId = payload.cityId;
        cachedCities.add(apCityId);
        slot = (slot + 1) % 2;
        loaded = true;
    }

    public synchronized int getApCityId() {
        return apCityId;
    }

    public synchronized boolean hasCityCache(int cityId) {
        return cachedCities.contains(cityId);
    }

    public synchronized boolean containsAp(String ssid, String bssid) {
        return apToPoi.containsKey(key(ssid, bssid));
    }

    public synchronized boolean isApCached(String ssid, ScanResult wifi, boolean matchBssid) {
        if (matchBssid) {
            return wifi != null && containsAp(ssid, wifi.BSSID);
        }
        String prefix = ssid + "|";
        for (String k : apToPoi.keySet()) {
            if (k.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    public synchronized String findPoiId(String ssid, String bssid) {
        return apToPoi.get(key(ssid, bssid));
    }

    public synchronized int currentSlot() {
        return slot;
    }

    /** Name of the stored setting that holds the version of the given slot. */
    public String read(int slot) {
        return "cell_cache_slot_" + slot;
    }
}
