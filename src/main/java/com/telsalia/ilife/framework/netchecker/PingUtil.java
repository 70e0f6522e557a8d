/*
 * Parses ping summary text into loss percent and average round-trip time. It returns null for
 * empty text, text under 18 characters, or any parse exception.
 */
package com.telsalia.ilife.framework.netchecker;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.telsalia.ilife.xlog.CRGTLog;

public class PingUtil {

    public static PingResult getPingResult(@NonNull String pingResult) {
        if (TextUtils.isEmpty(pingResult) || pingResult.length() < 18) {
            CRGTLog.i("ping", "getPingResult pingResult: nullll");
            return null;
        }
        try {
            CRGTLog.i("ping", "getPingResult pingResult:" + pingResult);
            // The marker is 16 characters and is followed by " = ", hence +19; if the marker is
            // missing, -1 becomes 18, which the length check keeps in range.
            int startIndex = pingResult.indexOf("min/avg/max/mdev") + 19;
            final String substring = pingResult.substring(startIndex);

            final String[] split = substring.split("/");
            // Stays 30000 when there are fewer than two parts; "10.1/20.5/30.2/4.0 ms" yields
            // 20.5.
            float avRtt = 30000;
            if (split.length >= 2) {
                avRtt = Float.valueOf(split[1]);

            }

            final String substring2 = pingResult.substring(pingResult.indexOf("received,"));
            // Skips the 9 characters of "received," and stops before "packet", so " 0% packet
            // loss" becomes "0" and then 0.0.
            final String substring3 = substring2.substring(9, substring2.indexOf("packet"));
            final String replaceAll = substring3.replace("%", "").trim();
            final Float aFloat = Float.valueOf(replaceAll);
            final PingResult result = new PingResult(aFloat, avRtt);
            return result;
        } catch (Exception e) {
            CRGTLog.printErrStackTrace("ping", e);
            return null;
        }
    }
}
