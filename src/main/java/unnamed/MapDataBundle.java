/*
 * A plain data holder that groups a center latitude and longitude with several result lists,
 * callbacks and scene infos; its reference fields start as null.
 */
package unnamed;

import java.util.List;

public class MapDataBundle {

    public double centerLatitude;
    public double centerLongitude;

    public ApiResult cameraInfo;
    public List<ConnectionRecord> zoneList;
    public List<ScannedDevice> pointList;
    public List<BeaconInfo> segmentList;
    public List<ApInfo> routeList;

    public ResultCallback2 trafficInfo;
    public ScanCallback2 roadInfo;

    public List<SceneInfo> scenes;
    public ResultCallback callback;
}
