/*
 * Reads a named app asset through the context's AssetManager and returns its text, or null when
 * the context is null, the name is empty, or opening or reading the asset fails.
 */
package com.se.business.utils;

import android.content.Context;

import com.se.core.utils.TextUtils;

import java.io.IOException;
import java.io.InputStream;

public class AssetsUtils {
    public static String getAssetsString(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        String result = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().getAssets().open(fileName);
            int size = inputStream.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            // The bytes are decoded with the platform default charset.
            result = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    // Closing in finally releases the stream on both the success and failure
                    // paths. A close failure is only printed and leaves result unchanged.
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
