/*
 * Holds process-wide static initialization state: the chosen MPInitParam, a set of component SPI
 * interface names, and a cached aar-mode check. initParams resolves parameters once, taking an
 * explicit argument first, then a class named in manifest meta-data, then MPInitParam.obtain().
 * initSpi fills components once from the services file packed in the installed APK. Both set their
 * guard flag in finally, so a failed attempt is never retried, and hasComponent only gives useful
 * answers after initSpi has run.
 */
package com.mpaas.core.impl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alipay.mobile.framework.quinoxless.QuinoxlessFramework;
import com.mpaas.MPInitParamManifest;
import com.mpaas.core.MPInitParam;
import com.mpaas.core.spi.MpaasComponentSpi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class MPInfo {
    /**
     * Keys are lines read from the SPI services file; values are put as null, so only key presence
     * carries meaning here.
     */
    public static final HashMap<String, MpaasComponentSpi> components = new HashMap<>();
    public static boolean paramsInitialized = false;
    public static boolean spiInitialized;
    public static MPInitParam parameters;
    public static boolean aarMode;
    public static boolean aarChecked;


    public static MPInitParam getParameters() {
        return parameters;
    }

    public static boolean hasComponent(String interfaceClazz) {
        return components.containsKey(interfaceClazz);
    }

    public static void initParams(MPInitParam params, Context context) {
        if (paramsInitialized) {
            return;
        }
        try {
            if (params != null) {
                parameters = params;
            } else {
                PackageManager packageManager = context.getPackageManager();
                // Reached only without explicit params: the class name comes from the
                // application's manifest meta-data entry mpaas.init.param.
                ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null) {
                    String clazz = info.metaData.getString("mpaas.init.param");
                    if (!TextUtils.isEmpty(clazz)) {
                        // The named class must implement MPInitParamManifest and have an
                        // accessible no-arg constructor; otherwise the exception lands in the
                        // catch, which falls back to the default.
                        MPInitParamManifest param = (MPInitParamManifest) Class.forName(clazz, false, context.getClassLoader()).newInstance();
                        parameters = param.initParam(context);
                    }
                }
                // Covers absent meta-data, an empty value, or initParam returning null.
                if (parameters == null) {
                    parameters = MPInitParam.obtain();
                }
            }
        } catch (Exception e) {
            if (parameters == null) {
                parameters = MPInitParam.obtain();
            }
        } finally {
            // Set even after a failure, so any later call, even one with explicit params, is
            // ignored.
            paramsInitialized = true;
        }
    }

    public static void initSpi(Context context) {
        if (spiInitialized) {
            return;
        }

        BufferedReader bufferedReader = null;
        ZipFile zipFile = null;
        try {
            String sourceDir = context.getApplicationInfo().sourceDir;
            // sourceDir is the installed base APK, read as a zip archive to find the services file
            // directly.
            zipFile = new ZipFile(sourceDir);
            ZipEntry entry = zipFile.getEntry("META-INF/services/com.mpaas.core.spi.MpaasComponentSpi");
            if (entry != null && entry.getSize() > 0) {
                InputStream inputStream = zipFile.getInputStream(entry);
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                String l;
                // Each line is stored verbatim as a key, blank lines included; duplicate lines
                // collapse into one entry.
                while ((l = bufferedReader.readLine()) != null) {
                    components.put(l, null);
                }
                bufferedReader.close();
            }
        } catch (Exception e) {
            // SPI 列表读取失败时忽略
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Marked done even when reading failed, leaving components empty or partial with no
            // retry.
            spiInitialized = true;
        }
    }

    public static boolean isAarMode() {
        // The result is cached after the first check; aar mode is true exactly when that class can
        // be loaded.
        if (!aarChecked) {
            try {
                Class.forName("com.mpaas.project.aar.convert.converter.FinalRInit");
                aarMode = true;
            } catch (ClassNotFoundException e) {
                aarMode = false;
            } finally {
                aarChecked = true;
            }
        }
        return aarMode;
    }

    public static boolean isQuinoxlessMode() {
        return QuinoxlessFramework.isQuinoxlessMode();
    }
}
