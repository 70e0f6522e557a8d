/*
 * Checks the device environment and reports the result as at most one NamedValue. buildItems
 * combines two checks into a bit mask: whether the package named by Strings.TARGET_PACKAGE is
 * installed, and whether any line of the file named by Strings.SCANNED_FILE_PATH lists a matching
 * library. init caches that list in cachedItems once. getItems returns the cache when present, and
 * otherwise builds a fresh list that it does not cache.
 */
package com.tencent.turingmm.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EnvChecker {
    public static ArrayList<NamedValue> cachedItems;

    // True for a .so or .jar path under /data/, outside this app's own data directory, that carries the marker.
    public static boolean isInjectedLibrary(String pkgName, String line) {
        if (line == null) {
            return false;
        }
        // Example: "x /data/local/tmp/m.so" yields the path "/data/local/tmp/m.so", which passes
        // the prefix and suffix tests, so the result rests on the marker check; a line without '/'
        // is rejected.
        int idx = line.indexOf('/');
        if (idx == -1) {
            return false;
        }
        String path = line.substring(idx).trim();
        if (!path.startsWith("/data/") || path.startsWith("/data/data/" + pkgName + "/")) {
            return false;
        }
        if (!path.endsWith(".so") && !path.endsWith(".jar")) {
            return false;
        }
        return line.contains(Strings.get(Strings.LIB_MARKER));
    }

    public static void init(Context ctx) {
        if (cachedItems == null) {
            cachedItems = buildItems(ctx);
        }
    }

    public static ArrayList<NamedValue> getItems(Context ctx) {
        if (cachedItems != null) {
            return cachedItems;
        }
        return buildItems(ctx);
    }

    public static ArrayList<NamedValue> buildItems(Context ctx) {
        boolean hasApp = hasTargetApp(ctx);
        boolean injected = hasInjectedModule(ctx);
        // bit 0: target app installed, bit 1: matching library found
        int mask = BitUtil.setBit(BitUtil.setBit(0, hasApp, 0), injected, 1);
        ArrayList<NamedValue> ret = new ArrayList<>();
        // Example: the package installed but no library found gives mask 1, and both found gives
        // 3; with neither, the mask is 0 and the list is empty.
        if (mask > 0) {
            NamedValue item = new NamedValue();
            item.key = AppConstants.KEY_PREFIX + AppConstants.KEY_SUFFIX;
            item.value = String.valueOf(mask);
            ret.add(item);
        }
        return ret;
    }

    public static boolean hasTargetApp(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        if (pm == null) {
            return false;
        }
        // The flag 128 is PackageManager.GET_META_DATA.
        List<ApplicationInfo> pkgs = pm.getInstalledApplications(128);
        if (pkgs == null) {
            return false;
        }
        String target = Strings.get(Strings.TARGET_PACKAGE);
        for (ApplicationInfo info : pkgs) {
            if (info != null && target.equals(info.packageName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasInjectedModule(Context ctx) {
        // Any IOException while reading is caught, and the method then returns false.
        try {
            String filePath = Strings.get(Strings.SCANNED_FILE_PATH);
            byte[] raw = FileUtil.readFile(filePath);
            String content = new String(raw);
            if (TextUtils.isEmpty(content)) {
                return false;
            }
            // The content is split on newlines, and the first line that matches returns true.
            String[] lines = content.split("\\n");
            if (lines != null && lines.length != 0) {
                String pkgName = ctx.getPackageName();
                for (String line : lines) {
                    if (isInjectedLibrary(pkgName, line)) {
                        return true;
                    }
                }
            }
        } catch (IOException e) {
        }
        return false;
    }
}
