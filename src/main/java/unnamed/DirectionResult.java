package unnamed;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

/** A driving route: its points, its length in metres and its duration in minutes. */
public class DirectionResult {
    public List<LatLng> points;
    public float distance;
    public float duration;
}
