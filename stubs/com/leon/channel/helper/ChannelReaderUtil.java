// Stand-in for the Walle-style channel reader (not served here): the APK carries no channel block, so null.
package com.leon.channel.helper;

import android.content.Context;

public class ChannelReaderUtil {
    public static String getChannel(Context context) {
        return null;
    }
}
