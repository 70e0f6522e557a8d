package unnamed;

import android.os.Build;

import org.json.JSONObject;

/**
 * Common envelope of SDK requests: app, device, session and position fields. Callers add their
 * own object under {@link #keyDeviceId} and data keys.
 */
public final class DeviceInfoJson {

    /** Key of the per-request detail object inside the envelope. */
    public static final String keyDeviceId = "device";

    private DeviceInfoJson() {
    }

    /**
     * Envelope for the current device at the given position (longitude first).
     *
     * @param withDevice also write model and OS version
     */
    public static JSONObject buildPayload(double longitude, double latitude, boolean withDevice) {
        JSONObject json = buildPayloadFor(DeviceInfo3.getDeviceId(), longitude, latitude);
        if (withDevice) {
            try {
                json.put("model", DeviceInfo3.getDeviceModel());
                json.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    public static JSONObject buildPayloadFor(String deviceId, double longitude, double latitude) {
        JSONObject json = new JSONObject();
        try {
            GeekSdkCore core = GeekSdkCore.getInstance();
            json.put("appId", core.appId == null ? "" : core.appId);
            json.put("deviceId", deviceId == null ? "" : deviceId);
            json.put("uuid", DeviceInfo3.getOrCreateUuid());
            json.put("packageName", DeviceInfo3.getPackageName());
            String session = ReportManager.getInstance().sessionId;
            json.put("sessionId", session == null ? "" : session);
            json.put("lng", longitude);
            json.put("lat", latitude);
            json.put("time", System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
