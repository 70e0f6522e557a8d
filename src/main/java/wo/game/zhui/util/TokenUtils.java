/*
 * Builds a timestamp string in seconds and an MD5 sign derived from it and the device id.
 */
package wo.game.zhui.util;

import com.jess.arms.utils.MD5Util;

import wo.game.zhui.GamePlugGlobl;

public class TokenUtils {
    public static String getTimestampString(){

        String timestamp = "";
        long ts = System.currentTimeMillis() / 1000L;
        timestamp = ts + "";
        if (timestamp == null || "".equals(timestamp)
                || timestamp.length() < 6) {
            timestamp = "100001";
        }
        return timestamp;
    }

    public static String generateSign(String str13) {
        // Needs a numeric string of at least six characters; "1700000123" gives MD5 of "2210000" +
        // deviceId + "861", from 170000×13 and 123×7.
        return MD5Util.getMD5Str((Integer.parseInt(str13.substring(0, 6)) * 13)
                + GamePlugGlobl.getDeviceId()
                + (Integer.parseInt(str13.substring(str13.length() - 3)) * 7));

    }
}
