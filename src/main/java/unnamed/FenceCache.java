package unnamed;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fence polygons per POI, from the payload's fenceData (title = POI id, text = [[lng,lat],...]).
 */
public class FenceCache {
    /** Distance in degrees within which a point counts as near a fence. */
    public static final double NEAR_DEGREES = 0.001D;

    public static volatile FenceCache instance;

    public final Map<String, List<GeoPoint>> fences = new HashMap<>();
    public boolean loaded;

    public static FenceCache getInstance() {
        if (instance == null) {
            synchronized (FenceCache.class) {
                if (instance == null) {
                    instance = new FenceCache();
                }
            }
        }
        return instance;
    }

    public synchronized boolean isCacheValid() {
        return loaded;
    }

    public synchronized void handleFenceData(FenceDownloader.ScanPayload payload) {
        List<EventInfo2> data = payload == null ? null : payload.fenceData;
        if (data == null) {
            return;
        }
        fences.clear();
        for (EventInfo2 info : data) {
            if (info == null || info.title == null) {
                continue;
            }
            List<GeoPoint> polygon = new ArrayList<>();
            try {
                JSONArray points = new JSONArray(info.text);
                for (int i = 0; i < points.length(); i++) {
                    JSONArray p = points.optJSONArray(i);
                    if (p != null && p.length() >= 2) {
                        polygon.add(new GeoPoint(p.optDouble(1), p.optDouble(0)));
                    }
                }
            } catch (Throwable t) {
                continue;
            }
            fences.put(info.title, polygon);
        }
        loaded = true;
    }

    public synchronized boolean isValidFence(String poiId) {
        List<GeoPoint> polygon = fences.get(poiId);
        return polygon != null && polygon.size() >= 3;
    }

    public boolean isInsideFence(GeoPoint point, List<List<GeoPoint>> area) {
        if (point == null || area == null) {
            return false;
        }
        for (List<GeoPoint> polygon : area) {
            if (contains(polygon, point)) {
                return true;
            }
        }
        return false;
    }

    public boolean isNearFence(GeoPoint point, List<List<GeoPoint>> area) {
        if (point == null || area == null) {
            return false;
        }
        for (List<GeoPoint> polygon : area) {
            if (contains(polygon, point)) {
                return true;
            }
            if (polygon != null) {
                for (GeoPoint vertex : polygon) {
                    if (Math.abs(vertex.latitude - point.latitude) <= NEAR_DEGREES
                            && Math.abs(vertex.longitude - point.longitude) <= NEAR_DEGREES) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The POI whose fence holds the location, as a point carrying its id; null if none. */
    public synchronized GeoPoint findPoiByLocation(double latitude, double longitude) {
        GeoPoint point = new GeoPoint(latitude, longitude);
        for (Map.Entry<String, List<GeoPoint>> entry : fences.entrySet()) {
            if (contains(entry.getValue(), point)) {
                point.poiId = entry.getKey();
                point.inFence = true;
                return point;
            }
        }
        return null;
    }

    /** Ray casting point-in-polygon test. */
    public static boolean contains(List<GeoPoint> polygon, GeoPoint p) {
        if (polygon == null || polygon.size() < 3) {
            return false;
        }
        boolean inside = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            GeoPoint a = polygon.get(i);
            GeoPoint b = polygon.get(j);
            if ((a.latitude > p.latitude) != (b.latitude > p.latitude)
                    && p.longitude < (b.longitude - a.longitude) * (p.latitude - a.latitude) / (b.latitude - a.latitude) + a.longitude) {
                inside = !inside;
            }
        }
        return inside;
    }
}
