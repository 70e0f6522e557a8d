package com.telsalia.android.web.browser.internal.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * H5 传入数据的转换
 */
public class CordovaUtil {

    /**
     * "data:image/png;base64,xxxx" 形式的字符串转为 Bitmap，格式不对时返回 null
     */
    public static Bitmap stringToBitmap(String string) {
        if (string == null) {
            return null;
        }
        try {
            int comma = string.indexOf(',');
            String data = comma >= 0 ? string.substring(comma + 1) : string;
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        }
    }
}
