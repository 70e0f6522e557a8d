package unnamed;

import java.util.List;

/**
 * One scene query: cells, access points, coordinates and request parameters.
 */
public class DetectRequest {
    public List<BeaconInfo> cellResults;
    public List<ApInfo> apList;
    public double latitude;
    public double longitude;
    public QueryParams params;
}
