/*
 * Reads a whole text file from the app's assets into one String, using either a given charset
 * (UTF-8 when none is passed) or the platform default. Both readers return whatever was collected
 * before a failure, so a missing asset yields an empty string rather than an exception.
 */
package com.telsalia.android.tools;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class AssetsUtils {
    public static String read(Context context, String filename) {
        return read(context, filename, StandardCharsets.UTF_8);
    }

    /**
     * 读取Assets中的文件
     *
     * @param context  上下文
     * @param filename 文件名
     * @param encode   编码
     * @return 文件内容
     */
    public static String read(Context context, String filename, Charset encode) {
        StringBuilder resultSb = new StringBuilder();
        AssetManager assets = context.getAssets();
        try {
            InputStream is = assets.open(filename);
            // Closing the BufferedReader closes the reader chain down to the asset stream.
            try (InputStreamReader inputReader = new InputStreamReader(is, encode);
                 BufferedReader bufReader = new BufferedReader(inputReader)) {
                String line = null;
                // readLine drops each line terminator and nothing puts one back, so an asset
                // holding "a" and "b" on two lines comes back as "ab".
                while ((line = bufReader.readLine()) != null) {
                    resultSb.append(line);
                }
            }
        } catch (Exception e) {
            // The failure is only printed; the text gathered up to that point is still returned.
            e.printStackTrace();
        }
        return resultSb.toString();
    }

    /**
     * 读取Assets中的文件
     *
     * @param context  上下文
     * @param filename 文件名
     * @return 文件内容
     */
    public static String readDefault(Context context, String filename) {
        StringBuilder resultSb = new StringBuilder();
        AssetManager assets = context.getAssets();
        try {
            InputStream is = assets.open(filename);
            // No charset is passed, so the platform default decodes the bytes.
            try (InputStreamReader inputReader = new InputStreamReader(is);
                 BufferedReader bufReader = new BufferedReader(inputReader)) {
                String line = null;
                while ((line = bufReader.readLine()) != null) {
                    resultSb.append(line);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultSb.toString();
    }
}
