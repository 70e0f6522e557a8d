package unnamed;

import org.json.JSONObject;

import java.util.Map;

/**
 * Body of the device-info upload of the indoor-location SDK.
 */
public class DeviceInfoRequest {
    private final Map<String, Object> deviceInfo;

    public DeviceInfoRequest(Map<String, Object> deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public Map<String, Object> getDeviceInfo() {
        return deviceInfo;
    }

    public String toJson() {
        return deviceInfo == null ? "{}" : new JSONObject(deviceInfo).toString();
    }
}
