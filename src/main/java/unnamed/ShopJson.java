/*
 * Converts between app models and the JSON exchanged with a shop-lookup service.
 * buildLocationRequest turns cell, neighbor-cell, access-point, beacon and scanned-device lists
 * plus position and GPS status into a request string. parseShopResponse reads the reply into a
 * ShopResult of SceneInfo entries with help from parsePolygons and parseLowerStringList, and
 * serializeShops writes SceneInfo back out under a separate LogKeys output key set. The key
 * constants are shared by the request and response paths, and the builder reads global state from
 * LocationTracker, ConfigStore and CellShopScanner. The three main methods catch any Throwable and
 * return whatever they had built so far.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopJson {
    /**
     * These keys are resolved once, when the class initializes. Several constants below are bound
     * to the same LogKeys value, so changing one LogKeys entry renames every constant that uses it
     * on both the request and response side.
     */
    public static final String cellListKey = LogKeys.CELL_LIST_KEY;
    public static final String neighborCellListKey = LogKeys.NEIGHBOR_CELL_LIST_KEY;
    public static final String beaconListKey = LogKeys.BEACON_LIST_KEY;
    public static final String sensorListKey = LogKeys.SENSOR_LIST_KEY;
    public static final String cellSignalKey = LogKeys.CELL_SIGNAL_KEY;
    public static final String cellFieldAKey = LogKeys.CELL_FIELD_A_KEY;
    public static final String cellFieldBKey = LogKeys.CELL_FIELD_B_KEY;
    public static final String cellFieldDKey = LogKeys.CELL_FIELD_D_KEY;
    public static final String latitudeKey = LogKeys.LATITUDE_KEY;
    public static final String longitudeKey = LogKeys.LONGITUDE_KEY;
    public static final String gpsStatusKey = LogKeys.GPS_STATUS_KEY;
    public static final String gpsCountKey = LogKeys.GPS_COUNT_KEY;
    public static final String gpsAccuracyKey = LogKeys.GPS_ACCURACY_KEY;
    public static final String timestampKey = LogKeys.TIMESTAMP_KEY;
    /**
     * Computed once by DeviceInfo3.decode during static initialization, not on each call.
     */
    public static final String cellExtraKey = DeviceInfo3.decode(new byte[]{});
    public static final String versionKey = DeviceInfo3.decode(new byte[]{});
    public static final String recentHistoryKey = DeviceInfo3.decode(new byte[]{});
    public static final String resultCodeKey = LogKeys.RESULT_CODE_KEY;
    public static final String messageKey = LogKeys.MESSAGE_KEY;
    public static final String shopListKey = LogKeys.SHOP_LIST_KEY;
    public static final String shopIdKey = LogKeys.SHOP_ID_KEY;
    public static final String shopNameKey = LogKeys.SHOP_NAME_KEY;
    public static final String shopBrandKey = LogKeys.SHOP_BRAND_KEY;
    /**
     * Same LogKeys values as longitudeKey and latitudeKey. The response parser reads a shop's
     * position strings with these names.
     */
    public static final String longitudeAltKey = LogKeys.LONGITUDE_KEY;
    public static final String latitudeAltKey = LogKeys.LATITUDE_KEY;
    public static final String shopAddressKey = LogKeys.SHOP_ADDRESS_KEY;
    public static final String shopPhoneKey = LogKeys.SHOP_PHONE_KEY;
    public static final String shopCreatedKey = LogKeys.SHOP_CREATED_KEY;
    public static final String shopCityKey = LogKeys.SHOP_CITY_KEY;
    public static final String shopUpdatedKey = LogKeys.SHOP_UPDATED_KEY;
    public static final String shopDistrictKey = LogKeys.SHOP_DISTRICT_KEY;
    public static final String shopRegionKey = LogKeys.SHOP_REGION_KEY;
    public static final String shopStreetKey = LogKeys.SHOP_STREET_KEY;
    public static final String shopCategoryKey = LogKeys.SHOP_CATEGORY_KEY;
    /**
     * The shop logo, image and flag are read under the same JSON names that requests use for cell
     * field A, cell field B and cell signal.
     */
    public static final String shopLogoKey = LogKeys.CELL_FIELD_A_KEY;
    public static final String shopImageKey = LogKeys.CELL_FIELD_B_KEY;
    public static final String shopFlagKey = LogKeys.CELL_SIGNAL_KEY;
    public static final String serviceNameKey = LogKeys.SERVICE_NAME_KEY;
    /**
     * Inside a service entry, the label is read from the same JSON name that a shop's name uses.
     */
    public static final String serviceUrlKey = LogKeys.SHOP_NAME_KEY;
    public static final String serviceCodeKey = LogKeys.SERVICE_CODE_KEY;
    public static final String serviceListKey = DeviceInfo3.decode(new byte[]{});
    public static final String bannerListKey = DeviceInfo3.decode(new byte[]{});
    public static final String tagListKey = DeviceInfo3.decode(new byte[]{});
    public static final String wifiListKey = DeviceInfo3.decode(new byte[]{});
    public static final String polygonKey = DeviceInfo3.decode(new byte[]{});
    public static final String serviceRemarkKey = DeviceInfo3.decode(new byte[]{});
    public static final String serviceSourceKey = DeviceInfo3.decode(new byte[]{});
    public static final String shopStatusKey = DeviceInfo3.decode(new byte[]{});
    public static final String bannerTitleKey = DeviceInfo3.decode(new byte[]{});
    public static final String bannerImageKey = LogKeys.BANNER_IMAGE_KEY;
    public static final String bannerTypeKey = DeviceInfo3.decode(new byte[]{});
    public static final String bannerLinkKey = DeviceInfo3.decode(new byte[]{});
    /**
     * A banner's target is read from the same JSON name that requests use for their timestamp.
     */
    public static final String bannerTargetKey = LogKeys.TIMESTAMP_KEY;
    public static final String extraTagListKey = DeviceInfo3.decode(new byte[]{});
    public static final String extraCategoryKey = DeviceInfo3.decode(new byte[]{});

    /**
     * Returns the payload from DeviceInfoJson.buildPayloadFor as a string, with a log object
     * nested under DeviceInfoJson.keyDeviceId. Each input list adds a section only when it is
     * non-null and non-empty, so an empty list adds no key at all rather than an empty array. Any
     * failure returns the payload without the log object, because the log is attached only as the
     * last step.
     */
    public static String buildLocationRequest(List<ConnectionRecord> connectionRecords, List<ConnectionRecord> neighborList, List<ApInfo> wifiRecords, String deviceId, double latitude, double longitude, List<BeaconInfo> beaconRecords, List<ScannedDevice> sensorRecords) {
        // The outer payload is built from the coordinates as passed, before the fallback below can
        // replace them. Note the longitude-then-latitude argument order.
        JSONObject request = DeviceInfoJson.buildPayloadFor(deviceId, longitude, latitude);
        try {
            JSONObject logObj = new JSONObject();
            logObj.put(timestampKey, DeviceInfo3.getTimestamp());
            // Exactly 0,0 is treated as "no position given", and the last coordinates held by the
            // LocationTracker singleton are used instead.
            if (latitude == 0.0d && longitude == 0.0d) {
                latitude = LocationTracker.getInstance().latitude;
                longitude = LocationTracker.getInstance().longitude;
            }
            // Both coordinates are written only when both are strictly positive. For example, 31.2
            // and 121.5 are written, while -33.9 and 151.2 write neither. A tracker that also
            // holds 0,0 writes neither.
            if (latitude > 0.0d && longitude > 0.0d) {
                logObj.put(latitudeKey, latitude);
                logObj.put(longitudeKey, longitude);
            }
            // Each serving-cell record becomes one object carrying primaryCode, secondaryCode,
            // signal, detail and extra under the shared cell keys, and the objects keep the list
            // order.
            JSONArray cellListJson = new JSONArray();
            if (!(connectionRecords == null || connectionRecords.isEmpty())) {
                for (ConnectionRecord connectionRecord : connectionRecords) {
                    JSONObject sectionObj = new JSONObject();
                    sectionObj.put(cellFieldAKey, connectionRecord.primaryCode);
                    sectionObj.put(cellFieldBKey, connectionRecord.secondaryCode);
                    sectionObj.put(cellSignalKey, connectionRecord.signal);
                    sectionObj.put(cellFieldDKey, connectionRecord.detail);
                    sectionObj.put(cellExtraKey, connectionRecord.extra);
                    cellListJson.put(sectionObj);
                }
                logObj.put(cellListKey, cellListJson);
            }
            // Neighbor cells use exactly the same per-record shape as serving cells and differ
            // only in the outer key.
            JSONArray neighborCellJson = new JSONArray();
            if (!(neighborList == null || neighborList.isEmpty())) {
                for (ConnectionRecord cellInfo : neighborList) {
                    JSONObject sectionObj2 = new JSONObject();
                    sectionObj2.put(cellFieldAKey, cellInfo.primaryCode);
                    sectionObj2.put(cellFieldBKey, cellInfo.secondaryCode);
                    sectionObj2.put(cellSignalKey, cellInfo.signal);
                    sectionObj2.put(cellFieldDKey, cellInfo.detail);
                    sectionObj2.put(cellExtraKey, cellInfo.extra);
                    neighborCellJson.put(sectionObj2);
                }
                logObj.put(neighborCellListKey, neighborCellJson);
            }
            // Access points reuse the cell A, B and D keys for ssid, bssid and level, and their
            // array is attached under beaconListKey.
            JSONArray wifiListJson = new JSONArray();
            if (!(wifiRecords == null || wifiRecords.isEmpty())) {
                for (ApInfo apInfo : wifiRecords) {
                    JSONObject childLog = new JSONObject();
                    childLog.put(cellFieldAKey, apInfo.ssid);
                    childLog.put(cellFieldBKey, apInfo.bssid);
                    childLog.put(cellFieldDKey, apInfo.level);
                    wifiListJson.put(childLog);
                }
                logObj.put(beaconListKey, wifiListJson);
            }
            // Beacon records go out with literal code and type names plus a value field, and their
            // array is attached under sensorListKey.
            JSONArray beaconListJson = new JSONArray();
            if (!(beaconRecords == null || beaconRecords.isEmpty())) {
                for (BeaconInfo beaconRecord : beaconRecords) {
                    JSONObject childLog2 = new JSONObject();
                    childLog2.put("code", beaconRecord.code);
                    childLog2.put("type", beaconRecord.type);
                    childLog2.put("", beaconRecord.value);
                    beaconListJson.put(childLog2);
                }
                logObj.put(sensorListKey, beaconListJson);
            }
            JSONArray sensorListJson = new JSONArray();
            // Each scanned device becomes an address and rssi pair under the bssid and level
            // names.
            if (sensorRecords != null && sensorRecords.size() > 0) {
                for (ScannedDevice sensorRecord : sensorRecords) {
                    JSONObject childLog3 = new JSONObject();
                    childLog3.put("bssid", sensorRecord.address);
                    childLog3.put("level", sensorRecord.rssi);
                    sensorListJson.put(childLog3);
                }
                logObj.put("", sensorListJson);
            }
            // The GPS block is written only when DeviceInfo3.getCellInfo returns a record with a
            // non-zero count. All four values are written as strings, so a count of 7 becomes "7".
            CellInfo2 gpsRecord = DeviceInfo3.getCellInfo();
            if (!(gpsRecord == null || gpsRecord.count == 0)) {
                logObj.put(gpsStatusKey, String.valueOf(gpsRecord.status));
                logObj.put(gpsCountKey, String.valueOf(gpsRecord.count));
                logObj.put(gpsAccuracyKey, String.valueOf(gpsRecord.accuracy));
                logObj.put(LogKeys.CELL_FIELD_C_KEY, String.valueOf(gpsRecord.detail));
            }
            // The mode is always written. Only in mode 1 is CellShopScanner's history array added,
            // and only when it has at least one element.
            logObj.put(versionKey, ConfigStore.mode);
            if (ConfigStore.mode == 1) {
                JSONArray recentHistoryListJson = CellShopScanner.getInstance().toJsonArray();
                if (!(recentHistoryListJson == null || recentHistoryListJson.length() <= 0)) {
                    logObj.put(recentHistoryKey, recentHistoryListJson);
                }
            }
            request.put(DeviceInfoJson.keyDeviceId, logObj);
            return request.toString();
        } catch (Throwable e) {
            e.printStackTrace();
            return request.toString();
        }
    }

    /**
     * A null or empty string returns a fresh ShopResult with errorCode -1 and null message and
     * shops. On a parse failure, whatever fields were set before the failure are kept.
     */
    public static ShopResult parseShopResponse(String json) {
        ShopResult result = new ShopResult();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // errorCode stays -1 when the result code is missing or not numeric.
                result.errorCode = jsonObject.optInt(resultCodeKey, -1);
                result.message = jsonObject.optString(messageKey);
                // shops stays null when the list key is absent or is not an array. Otherwise a
                // list, possibly empty, is assigned after the loop.
                JSONArray jsonArray = jsonObject.optJSONArray(shopListKey);
                if (jsonArray != null) {
                    List<SceneInfo> sceneList = new ArrayList();
                    int len = jsonArray.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject scene = jsonArray.optJSONObject(i);
                        // Entries that are not JSON objects are skipped silently, so sceneList can
                        // be shorter than the array.
                        if (scene != null) {
                            SceneInfo shopInfo = new SceneInfo();
                            shopInfo.shopId = scene.optString(shopIdKey);
                            // The one shop id is copied into id, poiId and sceneId, so all four
                            // fields always hold the same string.
                            shopInfo.id = shopInfo.poiId = shopInfo.sceneId = shopInfo.shopId;
                            shopInfo.name = scene.optString(shopNameKey);
                            shopInfo.brand = scene.optString(shopBrandKey);
                            shopInfo.address = scene.optString(shopAddressKey);
                            shopInfo.phone = scene.optString(shopPhoneKey);
                            // optLong yields 0 when the key is missing or not numeric. The same
                            // holds for updatedTime.
                            shopInfo.createdTime = scene.optLong(shopCreatedKey);
                            shopInfo.city = scene.optString(shopCityKey);
                            shopInfo.updatedTime = scene.optLong(shopUpdatedKey);
                            shopInfo.district = scene.optString(shopDistrictKey);
                            shopInfo.region = scene.optString(shopRegionKey);
                            shopInfo.street = scene.optString(shopStreetKey);
                            shopInfo.category = scene.optString(shopCategoryKey);
                            shopInfo.quickappUrl = scene.optString("quickappUrl");
                            shopInfo.logo = scene.optString(shopLogoKey);
                            shopInfo.image = scene.optString(shopImageKey);
                            shopInfo.longitude = scene.optString(longitudeAltKey);
                            shopInfo.latitude = scene.optString(latitudeAltKey);
                            scene.optInt(shopFlagKey);
                            shopInfo.status = scene.optInt(shopStatusKey);
                            shopInfo.inBlacklist = scene.optBoolean("inBlacklist");
                            // services is left null when the key is absent. Each entry maps
                            // service name to key, service URL to label, a literal serviceType to
                            // kind, source to path and code to extra.
                            JSONArray serviceListJson = scene.optJSONArray(serviceListKey);
                            if (serviceListJson != null) {
                                int serviceCount = serviceListJson.length();
                                List<KeyedRecord> serviceList = new ArrayList();
                                for (int j = 0; j < serviceCount; j++) {
                                    KeyedRecord shopServiceInfo = new KeyedRecord();
                                    JSONObject serviceJson = serviceListJson.optJSONObject(j);
                                    shopServiceInfo.key = serviceJson.optString(serviceNameKey);
                                    shopServiceInfo.label = serviceJson.optString(serviceUrlKey);
                                    shopServiceInfo.kind = serviceJson.optInt("serviceType");
                                    serviceJson.optString(serviceRemarkKey);
                                    shopServiceInfo.path = serviceJson.optString(serviceSourceKey);
                                    shopServiceInfo.extra = serviceJson.optString(serviceCodeKey);
                                    serviceList.add(shopServiceInfo);
                                }
                                shopInfo.services = serviceList;
                            }
                            JSONArray bannerListJson = scene.optJSONArray(bannerListKey);
                            // banners follows the same pattern as services: null when absent,
                            // otherwise one EntryInfo2 per array index with title, image, type,
                            // link and target.
                            if (bannerListJson != null) {
                                int bannerCount = bannerListJson.length();
                                List<EntryInfo2> bannerList = new ArrayList();
                                for (int j2 = 0; j2 < bannerCount; j2++) {
                                    EntryInfo2 shopBanner = new EntryInfo2();
                                    JSONObject shopBannerJson = bannerListJson.optJSONObject(j2);
                                    shopBanner.title = shopBannerJson.optString(bannerTitleKey);
                                    shopBanner.image = shopBannerJson.optString(bannerImageKey);
                                    shopBanner.type = shopBannerJson.optInt(bannerTypeKey);
                                    shopBanner.link = shopBannerJson.optString(bannerLinkKey);
                                    shopBanner.target = shopBannerJson.optString(bannerTargetKey);
                                    shopBannerJson.optString("bannerId");
                                    bannerList.add(shopBanner);
                                }
                                shopInfo.banners = bannerList;
                            }
                            // Tags are lowercased, and tags is null when the key is absent. Extra
                            // tags and extra categories may later append to it.
                            shopInfo.tags = parseLowerStringList(scene, tagListKey);
                            // This reads the array under the same JSON name that requests use for
                            // sensorListKey.
                            JSONArray wifiArray = scene.optJSONArray(LogKeys.SENSOR_LIST_KEY);
                            List<String> wifiList = null;
                            if (wifiArray != null) {
                                int len2 = wifiArray.length();
                                wifiList = new ArrayList();
                                for (int j3 = 0; j3 < len2; j3++) {
                                    wifiList.add(wifiArray.optString(j3));
                                }
                            }
                            // sensorList and ssids point to one shared list instance, so changing
                            // either one changes both. Both are null when the array is absent.
                            shopInfo.sensorList = shopInfo.ssids = wifiList;
                            // The wifiArray variable is reused for each of the next two arrays.
                            // The list under wifiListKey ends up in wifiList.
                            wifiArray = scene.optJSONArray(wifiListKey);
                            List<String> cellList = null;
                            if (wifiArray != null) {
                                int len3 = wifiArray.length();
                                cellList = new ArrayList();
                                for (int j4 = 0; j4 < len3; j4++) {
                                    cellList.add(wifiArray.optString(j4));
                                }
                            }
                            shopInfo.wifiList = cellList;
                            // The Bluetooth list is read from a literal key and is null when
                            // absent.
                            wifiArray = scene.optJSONArray("bluetoothList");
                            List<String> beaconList = null;
                            if (wifiArray != null) {
                                int len4 = wifiArray.length();
                                beaconList = new ArrayList();
                                for (int j5 = 0; j5 < len4; j5++) {
                                    beaconList.add(wifiArray.optString(j5));
                                }
                            }
                            shopInfo.bluetoothList = beaconList;
                            // Extra tags are appended after the regular tags, and a list is
                            // created if the tags key was absent. For example, tags ["a"] plus
                            // extra ["a","b"] gives ["a","a","b"], because duplicates are kept.
                            List<String> extraTags = parseLowerStringList(scene, extraTagListKey);
                            if (extraTags != null && extraTags.size() > 0) {
                                if (shopInfo.tags == null) {
                                    shopInfo.tags = new ArrayList();
                                }
                                shopInfo.tags.addAll(extraTags);
                            }
                            shopInfo.polygons = parsePolygons(scene, polygonKey);
                            // Each config flag defaults to false when missing. delayToLeave maps
                            // to hasAudio, hasBuilding to hasVideo, isMainShop to hasText,
                            // isChainScene to hasImage, and needStep to hasLocation. flags stays
                            // null when there is no config object.
                            JSONObject configObject = scene.optJSONObject("config");
                            ShopFlags shopFlasgs = null;
                            if (configObject != null) {
                                shopFlasgs = new ShopFlags();
                                shopFlasgs.hasAudio = configObject.optBoolean("delayToLeave", false);
                                shopFlasgs.hasVideo = configObject.optBoolean("hasBuilding", false);
                                shopFlasgs.hasText = configObject.optBoolean("isMainShop", false);
                                shopFlasgs.hasImage = configObject.optBoolean("isChainScene", false);
                                shopFlasgs.hasLocation = configObject.optBoolean("needStep", false);
                            }
                            shopInfo.flags = shopFlasgs;
                            // Extra categories are appended after the extra tags, so the final
                            // order is tags, then extra tags, then extra categories.
                            List<String> extraCategories = parseLowerStringList(scene, extraCategoryKey);
                            if (extraCategories != null && extraCategories.size() > 0) {
                                if (shopInfo.tags == null) {
                                    shopInfo.tags = new ArrayList();
                                }
                                shopInfo.tags.addAll(extraCategories);
                            }
                            sceneList.add(shopInfo);
                        }
                    }
                    result.shops = sceneList;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                return result;
            }
        }
        return result;
    }

    /**
     * Wraps the string in an object nested under "data" in a payload built with the device id and
     * coordinates 0,0. Unlike buildLocationRequest, it returns null on failure.
     */
    public static String buildDataRequest(String data) {
        try {
            JSONObject request = DeviceInfoJson.buildPayloadFor(DeviceInfo3.getDeviceId(), 0.0d, 0.0d);
            JSONObject logObj = new JSONObject();
            logObj.put("", data);
            request.put("data", logObj);
            return request.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null when the key is absent or is not an array, which callers can tell apart from an
     * empty polygon list. Each polygon is an array of two-number arrays, and entries that are not
     * arrays are skipped.
     */
    public static List<List<GeoPoint>> parsePolygons(JSONObject packetObject, String key) {
        JSONArray polygonArrays = packetObject.optJSONArray(key);
        if (polygonArrays != null) {
            int polygonCount = polygonArrays.length();
            List<List<GeoPoint>> polygonList = new ArrayList();
            for (int i = 0; i < polygonCount; i++) {
                JSONArray pointArrays = polygonArrays.optJSONArray(i);
                if (pointArrays != null) {
                    List<GeoPoint> pointList = new ArrayList();
                    for (int j = 0; j < pointArrays.length(); j++) {
                        JSONArray pointArray = pointArrays.optJSONArray(j);
                        // Pair elements are swapped: [121.5, 31.2] becomes new GeoPoint(31.2,
                        // 121.5). A missing number becomes NaN through optDouble.
                        pointList.add(new GeoPoint(pointArray.optDouble(1), pointArray.optDouble(0)));
                    }
                    polygonList.add(pointList);
                }
            }
            return polygonList;
        }
        return null;
    }

    /**
     * Always returns an array, which is empty for a null list. Null shops are skipped, and
     * blacklisted shops are logged and left out. On a failure, the shops appended before it are
     * returned.
     */
    public static JSONArray serializeShops(List<SceneInfo> shops) {
        int len;
        JSONArray shopArray = new JSONArray();
        if (shops != null) {
            try {
                for (SceneInfo shopInfo : shops) {
                    if (shopInfo != null) {
                        if (shopInfo.inBlacklist) {
                            GeekLogger.logMessage(shopInfo.name + "在黑名单里不通知进店");
                        } else {
                            JSONObject shopObject = new JSONObject();
                            shopObject.put(LogKeys.SCENE_NAME_KEY, shopInfo.name);
                            shopObject.put(LogKeys.SCENE_CATEGORY_KEY, shopInfo.category);
                            shopObject.put("quickappUrl", shopInfo.quickappUrl);
                            shopObject.put(LogKeys.SCENE_ADDRESS_KEY, shopInfo.address);
                            shopObject.put(LogKeys.SHOP_CITY_KEY, shopInfo.city);
                            shopObject.put(LogKeys.SHOP_UPDATED_KEY, shopInfo.updatedTime);
                            shopObject.put(LogKeys.SHOP_PHONE_KEY, shopInfo.phone);
                            shopObject.put(LogKeys.SHOP_CREATED_KEY, shopInfo.createdTime);
                            shopObject.put(LogKeys.SCENE_DISTRICT_KEY, shopInfo.district);
                            shopObject.put(LogKeys.SCENE_REGION_KEY, shopInfo.region);
                            shopObject.put(LogKeys.SCENE_STREET_KEY, shopInfo.street);
                            shopObject.put(LogKeys.SCENE_ID_KEY, shopInfo.shopId);
                            shopObject.put(LogKeys.SCENE_STATUS_KEY, shopInfo.status);
                            // The shop's latitude and longitude strings are written under the
                            // remark and source output keys.
                            shopObject.put(LogKeys.SCENE_REMARK_KEY, shopInfo.latitude);
                            shopObject.put(LogKeys.SCENE_SOURCE_KEY, shopInfo.longitude);
                            GeekLogger.logMessage(shopInfo.name + "");
                            List<KeyedRecord> shopServiceInfo2 = shopInfo.services;
                            if (shopServiceInfo2 != null) {
                                // The service array is written only when the list is non-empty.
                                // Null services are skipped, so the array can be shorter than the
                                // list.
                                len = shopServiceInfo2.size();
                                if (len > 0) {
                                    JSONArray serviceArray = new JSONArray();
                                    for (int i = 0; i < len; i++) {
                                        JSONObject serviceListObject = new JSONObject();
                                        KeyedRecord shopService = shopServiceInfo2.get(i);
                                        if (shopService != null) {
                                            String source = shopService.path;
                                            serviceListObject.put(LogKeys.SERVICE_NAME_OUT_KEY, shopService.key);
                                            serviceListObject.put(LogKeys.SERVICE_URL_OUT_KEY, shopService.label);
                                            serviceListObject.put("urlType", shopService.kind);
                                            // The service code is suffixed with the separator and
                                            // the current timestamp, so the same shop serialized
                                            // twice can produce different codes.
                                            String serviceCheck = shopService.extra + LogKeys.CARD_SEPARATOR + DeviceInfo3.getTimestamp();
                                            serviceListObject.put(LogKeys.SERVICE_CODE_OUT_KEY, serviceCheck);
                                            serviceListObject.put(LogKeys.SERVICE_SOURCE_OUT_KEY, source);
                                            serviceListObject.put(LogKeys.SERVICE_REMARK_OUT_KEY, "");
                                            serviceArray.put(serviceListObject);
                                        }
                                    }
                                    shopObject.put(LogKeys.SERVICE_LIST_OUT_KEY, serviceArray);
                                }
                            }
                            List<EntryInfo2> bannerList = shopInfo.banners;
                            if (bannerList != null) {
                                len = bannerList.size();
                                // Banners follow the services rule: the array is written only when
                                // the list is non-empty, and null entries are dropped.
                                if (len > 0) {
                                    JSONArray bannerArray = new JSONArray();
                                    for (int i2 = 0; i2 < len; i2++) {
                                        JSONObject bannerObject = new JSONObject();
                                        EntryInfo2 shopBanner = bannerList.get(i2);
                                        if (shopBanner != null) {
                                            bannerObject.put(LogKeys.BANNER_TITLE_OUT_KEY, shopBanner.title);
                                            bannerObject.put(LogKeys.BANNER_IMAGE_OUT_KEY, shopBanner.image);
                                            bannerObject.put(LogKeys.BANNER_LINK_OUT_KEY, shopBanner.link);
                                            bannerObject.put(LogKeys.BANNER_TYPE_OUT_KEY, shopBanner.type);
                                            bannerObject.put(LogKeys.BANNER_TARGET_OUT_KEY, shopBanner.target);
                                            bannerArray.put(bannerObject);
                                        }
                                    }
                                    shopObject.put(LogKeys.BANNER_LIST_OUT_KEY, bannerArray);
                                }
                            }
                            List<String> shopTagInfo = shopInfo.tags;
                            // Null or empty tags are dropped. A tag list made only of empty
                            // strings still writes an empty tag array.
                            if (shopTagInfo != null && shopTagInfo.size() > 0) {
                                len = shopTagInfo.size();
                                if (len > 0) {
                                    JSONArray tagArray = new JSONArray();
                                    for (int j = 0; j < len; j++) {
                                        String tag = shopTagInfo.get(j);
                                        if (!TextUtils.isEmpty(tag)) {
                                            tagArray.put(tag);
                                        }
                                    }
                                    shopObject.put(LogKeys.TAG_LIST_OUT_KEY, tagArray);
                                }
                            }
                            shopArray.put(shopObject);
                        }
                    }
                }
                return shopArray;
            } catch (Throwable e) {
                e.printStackTrace();
                return shopArray;
            }
        }
        return shopArray;
    }

    /**
     * Each element is converted with optString and lowercased with the default locale. Returns
     * null when the key is absent or is not an array.
     */
    public static List<String> parseLowerStringList(JSONObject packetObject, String key) {
        JSONArray tagsArray = packetObject.optJSONArray(key);
        if (tagsArray != null) {
            int len = tagsArray.length();
            List<String> tagList = new ArrayList();
            for (int i = 0; i < len; i++) {
                tagList.add(tagsArray.optString(i).toLowerCase());
            }
            return tagList;
        }
        return null;
    }

    /**
     * errorCode keeps its default of -1 whenever no numeric result code was parsed.
     */
    public static class ShopResult {
        public String message;
        public List<SceneInfo> shops;
        public int errorCode = -1;
    }
}
