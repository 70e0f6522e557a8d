/*
 * Builds the JSON body for a request and turns JSON replies into result objects. buildRequestBody
 * wraps a device payload and adds a nested object holding the request type, two encoded setting
 * values and a timestamp. parseResponse and parseCityResponse read a result code and, under the
 * data key, several record arrays, each turned into an EventInfo2 list by parseRecords. Key names
 * are fixed once in the static block. buildRequestBody and the two response parsers catch
 * Throwable, so bad input yields a partly filled result instead of an exception.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationReportCodec {

    /**
     * 请求键名
     * Request key name.
     */
    public static final String slotValueKey;
    public static final String typeKey;
    public static final String baseValueKey;
    /**
     * 时间戳
     */
    public static final String timestampKey;

    /**
     * 响应键名
     * Response key name.
     * 结果码
     */
    public static final String resultCodeKey;
    /**
     * 数据
     */
    public static final String dataKey;

    /**
     * 子键名
     * Sub key name.
     */
    public static final String primaryListKey;
    public static final String secondaryListKey;
    public static final String tertiaryListKey;

    /**
     * 采集记录子键名
     * Collect record sub key name.
     */
    public static final String discardedTextKey;
    public static final String discardedNumberKey;
    /**
     * BSSID
     */
    public static final String bssidKey;
    public static final String titleKey;
    public static final String textKey;
    public static final String extraKey;
    /**
     * 信号
     */
    public static final String signalKey;
    public static final String secondDiscardedNumberKey;
    public static final String secondDiscardedTextKey;
    /**
     * 通道
     */
    public static final String channelKey;
    /**
     * 时间偏差
     */
    public static final String timeOffsetKey;

    static {
        // Keys are fixed at class load; the nested request object and every record field are
        // looked up by these names.
        slotValueKey = DeviceInfo3.decodeString(new byte[]{});
        typeKey = DeviceInfo3.decodeString(new byte[]{});
        baseValueKey = DeviceInfo3.decodeString(new byte[]{});
        timestampKey = LogKeys.TIMESTAMP;

        resultCodeKey = LogKeys.RESULT_CODE;
        dataKey = LogKeys.DATA;

        primaryListKey = DeviceInfo3.decodeString(new byte[]{});
        secondaryListKey = DeviceInfo3.decodeString(new byte[]{});
        tertiaryListKey = DeviceInfo3.decodeString(new byte[]{});

        discardedTextKey = DeviceInfo3.decodeString(new byte[]{});
        discardedNumberKey = DeviceInfo3.decodeString(new byte[]{});
        bssidKey = LogKeys.BSSID;
        titleKey = DeviceInfo3.decodeString(new byte[]{});
        textKey = DeviceInfo3.decodeString(new byte[]{});
        extraKey = DeviceInfo3.decodeString(new byte[]{});
        signalKey = LogKeys.SIGNAL;
        secondDiscardedNumberKey = DeviceInfo3.decodeString(new byte[]{});
        secondDiscardedTextKey = DeviceInfo3.decodeString(new byte[]{});
        channelKey = LogKeys.CHANNEL;
        timeOffsetKey = LogKeys.TIME_OFFSET;
    }

    /**
     * 生成请求内容
     * Generate request content.
     *
     * @param type 请求类型
     * @return 请求内容
     */
    public static String buildRequestBody(int type) {
        // The base payload comes from DeviceInfoJson; the fields below go into a new object placed
        // under DeviceInfoJson.keyDeviceId inside it.
        JSONObject jsonObject = DeviceInfoJson.buildPayload(0.0, 0.0, true);
        try {
            JSONObject jsonDeviceId = new JSONObject();
            // The nested object is attached before it is filled; later puts still show in the
            // result, and a failure midway keeps the fields added so far.
            jsonObject.put(DeviceInfoJson.keyDeviceId, jsonDeviceId);

            jsonDeviceId.put(typeKey, type);

            // The slot value defaults to "0" and is read from settings only when the cache file
            // for the current slot exists; the key stored for that slot then names the setting.
            int slot = CellCache.getInstance().currentSlot();
            String slotValue = "0";
            if (CacheUtils.cacheFileExists(CacheUtils.getSlotFileName(slot))) {
                String slotKey = CellCache.getInstance().read(slot);
                slotValue = DeviceInfo3.readSetting(GeekSdkCore.getInstance().context, slotKey, "0");
            }
            // Both setting values pass through DeviceInfo3.encodeValue before being stored.
            jsonDeviceId.put(slotValueKey, DeviceInfo3.encodeValue(slotValue));

            // The base value is a separate setting read with default "0", independent of the slot.
            String baseValue = DeviceInfo3.readSetting(GeekSdkCore.getInstance().context, "", "0");
            jsonDeviceId.put(baseValueKey, DeviceInfo3.encodeValue(baseValue));

            jsonDeviceId.put(timestampKey, DeviceInfo3.currentTimestamp());
        } catch (Throwable th) {
            // Any failure is only printed, and the body is still returned with what was added
            // before it.
            th.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 解析响应内容
     * Parse the response content.
     *
     * @param responseContent 响应内容
     * @return 解析结果实体类
     */
    public static ParseResult parseResponse(String responseContent) {
        // Malformed JSON throws before resultCode is set, so the caller then sees resultCode 0 and
        // data null, unlike CityResponse, whose code starts at -1.
        ParseResult parseResult = new ParseResult();
        try {
            JSONObject jsonLocation = new JSONObject(responseContent);

            // A reply without a result code gives -1.
            int resultCode = jsonLocation.optInt(resultCodeKey, -1);
            parseResult.resultCode = resultCode;

            JSONObject jsonLocationData = jsonLocation.optJSONObject(dataKey);
            // With no data object, the result keeps its code and data stays null.
            if (jsonLocationData == null) {
                return parseResult;
            }
            
            ScanDataGroups scanDataGroups = new ScanDataGroups();
            
            // Each list field is assigned only when parseRecords returns a list, so a missing or
            // empty array leaves that field null.
            JSONArray primaryArray = jsonLocationData.optJSONArray(primaryListKey);
            List<EventInfo2> primaryList = parseRecords(primaryArray);
            if (primaryList != null) {
                scanDataGroups.primaryList = primaryList;
            }
            
            JSONArray secondaryArray = jsonLocationData.optJSONArray(secondaryListKey);
            List<EventInfo2> secondaryList = parseRecords(secondaryArray);
            if (secondaryList != null) {
                scanDataGroups.secondaryList = secondaryList;
            }
            
            JSONArray tertiaryArray = jsonLocationData.optJSONArray(tertiaryListKey);
            List<EventInfo2> tertiaryList = parseRecords(tertiaryArray);
            if (tertiaryList != null) {
                scanDataGroups.tertiaryList = tertiaryList;
            }
            
            // Unlike the first three arrays, these are found by fixed literal names.
            JSONArray boundaryArray = jsonLocationData.optJSONArray("boundaryData");
            List<EventInfo2> boundaryList = parseRecords(boundaryArray);
            if (boundaryList != null) {
                scanDataGroups.boundaryList = boundaryList;
            }
            
            // 解析基站数据
            // Parse base station data.
            JSONArray cellArray = jsonLocationData.optJSONArray("cellData");
            List<EventInfo2> cellList = parseRecords(cellArray);
            if (cellList != null) {
                scanDataGroups.cellList = cellList;
            }
            
            // 解析蓝牙数据
            // Parse Bluetooth data.
            JSONArray bluetoothArray = jsonLocationData.optJSONArray("bluetoothData");
            List<EventInfo2> bluetoothList = parseRecords(bluetoothArray);
            if (bluetoothList != null) {
                scanDataGroups.bluetoothList = bluetoothList;
            }
            
            parseResult.data = scanDataGroups;
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return parseResult;
    }

    /**
     * 解析采集记录
     * Parse the collection record.
     *
     * @param jsonRecordArray 原始采集记录列表
     *                        Original collection record list.
     * @return 采集记录列表
     * Collection record list.
     * 空：没有采集记录
     * Empty: no collection records.
     */
    public static List<EventInfo2> parseRecords(JSONArray jsonRecordArray) {
        // Null and empty arrays both return null, so callers must check for null, not for an empty
        // list.
        if (jsonRecordArray == null) {
            return null;
        }
        int jsonRecordArrayLength = jsonRecordArray.length();
        if (jsonRecordArrayLength == 0) {
            return null;
        }
        List<EventInfo2> records = new ArrayList<>();
        for (int i = 0; i < jsonRecordArrayLength; i++) {
            // Entries that are not objects are skipped; an array holding only such entries returns
            // an empty list, not null.
            JSONObject jsonRecord = jsonRecordArray.optJSONObject(i);
            if (jsonRecord == null) {
                continue;
            }
            EventInfo2 eventInfo = new EventInfo2();

            jsonRecord.optString(discardedTextKey);
            jsonRecord.optInt(discardedNumberKey);
            // The BSSID goes to name, the signal to interval and the channel to type; missing
            // fields give an empty string or 0.
            eventInfo.name = jsonRecord.optString(bssidKey);
            String title = jsonRecord.optString(titleKey);
            // The title is decrypted with the decoded key unless both LogKeys markers are
            // non-empty; an empty decryption result keeps the raw title.
            if (!"".equals(LogKeys.SSID_PLAIN_MARKER) && !"".equals(LogKeys.SSID_PLAIN_EXTRA)) {
            } else {
                String decryptedTitle = DeviceInfo3.decrypt(title, DeviceInfo3.decodeString(EncodingConstants.DECRYPT_KEY));
                if (!TextUtils.isEmpty(decryptedTitle)) {
                    title = decryptedTitle;
                }
            }
            eventInfo.title = title;
            eventInfo.text = jsonRecord.optString(textKey);
            eventInfo.extra = jsonRecord.optString(extraKey);
            eventInfo.interval = jsonRecord.optInt(signalKey);
            jsonRecord.optInt(secondDiscardedNumberKey);
            jsonRecord.optString(secondDiscardedTextKey);
            eventInfo.type = jsonRecord.optInt(channelKey);
            jsonRecord.optLong(timeOffsetKey);

            records.add(eventInfo);
        }
        return records;
    }

    /**
     * 解析结果类
     * Parse the result class.
     */
    public static class ParseResult {
        /**
         * 结果代码
         */
        public int resultCode;

        /**
         * 扫描数据分组
         */
        public ScanDataGroups data;
    }

    /**
     * 扫描数据分组类
     */
    public static class ScanDataGroups {
        /**
         * Filled from the arrays under primaryListKey, secondaryListKey and tertiaryListKey; each
         * stays null when its array is missing or empty.
         */
        public List<EventInfo2> primaryList;

        public List<EventInfo2> secondaryList;

        public List<EventInfo2> tertiaryList;

        /**
         * 边界点列表
         */
        public List<EventInfo2> boundaryList;

        /**
         * 基站列表
         */
        public List<EventInfo2> cellList;

        /**
         * 蓝牙列表
         */
        public List<EventInfo2> bluetoothList;
    }

    /**
     * Parses the reply to a city data request: a code and, under the data key, the lists the
     * caches are filled from.
     */
    public static CityResponse parseCityResponse(String responseContent) {
        // The code starts at -1 in CityResponse, so both malformed JSON and a missing code give
        // -1.
        CityResponse cityResponse = new CityResponse();
        try {
            JSONObject jsonResponse = new JSONObject(responseContent);
            cityResponse.code = jsonResponse.optInt(resultCodeKey, -1);
            JSONObject jsonData = jsonResponse.optJSONObject(dataKey);
            if (jsonData == null) {
                return cityResponse;
            }
            CityPayload payload = new CityPayload();
            // Lists are assigned directly, so each one is null when its array is absent or empty.
            payload.ssidList = parseRecords(jsonData.optJSONArray("ssidData"));
            payload.cellData = parseRecords(jsonData.optJSONArray("cellData"));
            payload.fenceData = parseRecords(jsonData.optJSONArray("fenceData"));
            payload.scanData = parseRecords(jsonData.optJSONArray("scanData"));
            payload.sceneData = parseRecords(jsonData.optJSONArray("sceneData"));
            payload.extraData = parseRecords(jsonData.optJSONArray("extraData"));
            cityResponse.payload = payload;
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return cityResponse;
    }

    public static class CityResponse {
        /**
         * Defaults to -1, so a reply that fails to parse leaves -1.
         */
        public int code = -1;

        /**
         * Null when the reply has no data object or parsing failed.
         */
        public CityPayload payload;
    }

    /**
     * One list per array under the data key, named by the literal keys in parseCityResponse.
     */
    public static class CityPayload {
        public List<EventInfo2> ssidList;

        public List<EventInfo2> cellData;

        public List<EventInfo2> fenceData;

        public List<EventInfo2> scanData;

        public List<EventInfo2> sceneData;

        public List<EventInfo2> extraData;
    }
}
