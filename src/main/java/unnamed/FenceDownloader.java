package unnamed;

import android.net.wifi.ScanResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Builds the init scan request, parses the init reply, and downloads fence files.
 */
public class FenceDownloader {

    public static class ParsedResponse {
        public int code = -1;
        public CityInfo cityInfo;
    }

    public static class CityInfo {
        public long serverTime;
        public int cityId;
        public String config;
        public JSONObject extraInfo = new JSONObject();
    }

    public static class ScanPayload {
        public List<EventInfo2> ssidList;
        public List<EventInfo2> cellData;
        public List<EventInfo2> fenceData;
        public List<EventInfo2> scanData;
        public List<EventInfo2> sceneData;
        public List<EventInfo2> extraData;
        public List<EventInfo2> entries;
        public int cityId;
    }

    public static ParsedResponse parseResponse(String response) {
        ParsedResponse parsed = new ParsedResponse();
        try {
            JSONObject json = new JSONObject(response);
            parsed.code = json.optInt("code", -1);
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                CityInfo info = new CityInfo();
                info.serverTime = data.optLong("serverTime", System.currentTimeMillis());
                info.cityId = data.optInt("cityId", 0);
                JSONObject config = data.optJSONObject("config");
                info.config = config != null ? config.toString() : data.optString("config", "");
                JSONObject extra = data.optJSONObject("extraInfo");
                if (extra != null) {
                    info.extraInfo = extra;
                }
                parsed.cityInfo = info;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return parsed;
    }

    public static String buildScanJson(List<ScanResult> scanResults) {
        JSONObject body = new JSONObject();
        try {
            JSONArray wifis = new JSONArray();
            if (scanResults != null) {
                for (ScanResult result : scanResults) {
                    JSONObject wifi = new JSONObject();
                    wifi.put("ssid", result.SSID);
                    wifi.put("bssid", result.BSSID);
                    wifi.put("level", result.level);
                    wifi.put("frequency", result.frequency);
                    wifis.put(wifi);
                }
            }
            body.put("wifiList", wifis);
            body.put("timestamp", System.currentTimeMillis());
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return body.toString();
    }

    /**
     * Fetches the fence file named by the entry's extra (its URL) on a worker thread and hands the
     * content to the listener.
     */
    public static void download(final EventInfo2 fenceData, final CacheSaveListener listener, final boolean writeBackup, final int cityCode) {
        final String url = fenceData == null ? null : fenceData.extra;
        if (url == null || url.isEmpty()) {
            if (listener != null) {
                listener.onDataSaved(false, null, writeBackup, cityCode);
            }
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                String content = null;
                try (Response response = CacheUtils.getHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        content = response.body().string();
                        ok = true;
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                if (listener != null) {
                    listener.onDataSaved(ok, content, writeBackup, cityCode);
                }
            }
        }, "fence-download").start();
    }
}
