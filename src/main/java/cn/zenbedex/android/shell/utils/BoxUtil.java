package cn.zenbedex.android.shell.utils;

import org.json.JSONObject;

import java.net.HttpURLConnection;

import cn.zenbedex.android.core.BuildConstants;
import cn.zenbedex.android.shell.common.HelperJNI;

/** Helpers that frame the report ("black box") and tag the upload request. */
public class BoxUtil {

    /** Time stamp of the last report that was built. */
    public static long stamp;

    private static final int MAX_BOX = 32 * 1024;

    /** Sets the request headers that describe the payload. */
    public static void getdata(HttpURLConnection conn, byte[] data) {
        if (conn == null) return;
        int length = data == null ? 0 : data.length;
        conn.setDoOutput(true);
        conn.setFixedLengthStreamingMode(length);
        conn.setRequestProperty("Content-Type", "application/octet-stream");
        if (data != null) {
            conn.setRequestProperty("X-Content-MD5", HelperJNI.simplemd5(data));
        }
        conn.setRequestProperty("X-Stamp", String.valueOf(stamp));
    }

    /** Writes the report as text; flag bit 1 asks for a short report without the raw data. */
    public static String limitBox(JSONObject json, int flags) {
        if (json == null) return "";
        String text = json.toString();
        if ((flags & 1) != 0 || text.length() > MAX_BOX) {
            JSONObject copy = new JSONObject();
            java.util.Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                Object v = json.opt(k);
                if (v instanceof String && ((String) v).length() > 1024) continue;
                try {
                    copy.put(k, v);
                } catch (Exception ignored) {
                }
            }
            text = copy.toString();
        }
        return text;
    }

    /** Mixes the seed with the session state into a flag word. */
    public static int box3(int seed) {
        int h = seed;
        String session = BuildConstants.sessionId;
        if (session != null) h = 31 * h + session.hashCode();
        return h & 0x7fff;
    }

    /** Returns the app key followed by a check character. */
    public static String box7() {
        String key = BuildConstants.appKeyValue;
        if (key == null || key.length() == 0) return "";
        int sum = 0;
        for (int i = 0; i < key.length(); i++) sum += key.charAt(i);
        return key + Character.forDigit(sum % 16, 16);
    }
}
