package unnamed;

import java.util.List;

/**
 * A scene (shop, station, ...) as the server describes it, with the state the scanner keeps
 * while the user is there. Lists of the scene's Wi-Fi, cells, fences and cards.
 */
public class SceneInfo {
    public String id;
    public String poiId;
    public String sceneId;
    public String shopId;
    public String name;
    public String sceneName;
    public String type;
    public String sceneType;
    public int poiType;
    public String sceneTag;
    public int sceneLevel;
    public String brand;
    public String category;
    public String address;
    public String city;
    public String district;
    public String region;
    public String street;
    public String phone;
    public String logo;
    public String image;
    public String quickappUrl;
    public int status;
    public long createdTime;
    public long updatedTime;
    public String latitude;
    public String longitude;
    public String ssid;
    public String rawSsid;
    public String bssid;
    public List<String> ssids;
    public List<String> ssidList;
    public List<String> ssidFilter;
    public List<String> ssidHistory;
    public List<String> blockedSsids;
    public List<String> apList;
    public List<String> wifiBssids;
    public List<String> wifiNames;
    public List<String> wifiList;
    public List<WifiAccessPoint> accessPoints;
    public List<WifiAccessPoint> wifiAccessPoints;
    public List<WifiFeature> featureList;
    public List<String> cellIds;
    public List<String> cellList;
    public List<String> cells;
    public List<String> bluetoothList;
    public List<String> sensorList;
    public List<GeoPoint> fence;
    public List<List<GeoPoint>> fenceArea;
    public List<List<GeoPoint>> fenceGroups;
    public List<List<GeoPoint>> geoPoints;
    public List<List<GeoPoint>> polygons;
    public List<List<FencePoint>> fenceList;
    public List<String> cardIds;
    public List<KeyedRecord> cardList;
    public List<KeyedRecord> cards;
    public List<KeyedRecord> services;
    public List<EntryInfo2> banners;
    public List<String> tags;
    public List<String> conditionList;
    public List<String> eventGroups;
    public ShopFlags flags;
    public boolean inBlacklist;
    public boolean blacklisted;
    public boolean visible;
    public int count;
    public int size;
    public int missCount;
    public int leaveCount;
    public int leaveFlag;
    public long leaveStartTime;
    public long delayLeaveStart;
}
