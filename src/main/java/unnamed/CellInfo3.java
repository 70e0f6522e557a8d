package unnamed;

import java.util.List;

/** A cached scene found by cell: ids, names, address, category, brand and its Wi-Fi and cards. */
public class CellInfo3 {
    public String id;
    public String poiId;
    public String name;
    public String sceneName;
    public String type;
    public String address;
    public String category;
    public String brand;
    public List<String> cellIds;
    public List<String> bssids;
    public List<String> cardKeys;
    public List<String> cardNames;
}
