package unnamed;

import org.json.JSONArray;

/**
 * One scene record or report as it is cached and uploaded. Values are kept as text, as they are
 * sent.
 */
public class CacheEntry {
    public String recordId;
    public String recordType;
    public String recordTime;
    public String reportTime;
    public boolean reportFlag;
    public String time;
    public String currentTime;
    public String startTime;
    public String finishTime;
    public String sceneId;
    public String sceneName;
    public String sceneType;
    public String sceneTag;
    public String poiId;
    public String poiType;
    public String queryTime;
    public String locateTime;
    public String enterTime;
    public String stayTime;
    public String leaveTime;
    public int leaveType;
    public String updateTime;
    public String code;
    public String subCode;
    public String resultCode;
    public String responseCode;
    public String errorMessage;
    public String eventCode;
    public String eventDetail;
    public String detail;
    public String count;
    public String userId;
    public String deviceId;
    public String deviceModel;
    public String osVersion;
    public String appVersion;
    public String sdkVersion;
    public String networkType;
    public boolean online;
    public boolean deviceUnlocked;
    public String latitude;
    public String longitude;
    public String requestUrl;
    public String clientInfo;
    public String appInfo;
    public String deviceInfo;
    public String userInfo;
    public String locationInfo;
    public String wifiInfo;
    public String wifiDetail;
    public JSONArray wifiArray;
}
