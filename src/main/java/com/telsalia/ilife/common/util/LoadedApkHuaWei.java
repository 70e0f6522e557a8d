package com.telsalia.ilife.common.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Some Huawei ROMs limit how many broadcast receivers an app may register (the "receiver
 * resource" check in LoadedApk) and crash the app past the limit. The check is skipped for
 * packages on its white list, so this puts the app's package on that list. Any failure (other
 * ROMs, changed internals) is logged and ignored.
 */
public class LoadedApkHuaWei {
    private static final String TAG = "LoadedApkHuaWei";

    public static void hookHuaWeiVerifier(Application application) {
        if (application == null || !"huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
            return;
        }
        try {
            Object loadedApk = readField(Application.class, application, "mLoadedApk");
            if (loadedApk == null) {
                return;
            }
            Object receiverResource = readField(loadedApk.getClass(), loadedApk, "mReceiverResource");
            if (receiverResource == null) {
                return;
            }
            addToWhiteList(application, receiverResource);
        } catch (Throwable t) {
            Log.w(TAG, "hookHuaWeiVerifier failed", t);
        }
    }

    @SuppressWarnings("unchecked")
    private static void addToWhiteList(Context context, Object receiverResource) throws Exception {
        Field whiteListField = findField(receiverResource.getClass(), "mWhiteList");
        if (whiteListField == null) {
            return;
        }
        Object whiteList = whiteListField.get(receiverResource);
        String packageName = context.getPackageName();
        if (whiteList instanceof List) {
            List<String> list = (List<String>) whiteList;
            if (!list.contains(packageName)) {
                list.add(packageName);
            }
        } else if (whiteList instanceof String[]) {
            String[] old = (String[]) whiteList;
            for (String s : old) {
                if (packageName.equals(s)) {
                    return;
                }
            }
            String[] grown = new String[old.length + 1];
            System.arraycopy(old, 0, grown, 0, old.length);
            grown[old.length] = packageName;
            whiteListField.set(receiverResource, grown);
        }
    }

    private static Object readField(Class<?> clazz, Object target, String name) throws IllegalAccessException {
        Field field = findField(clazz, name);
        return field == null ? null : field.get(target);
    }

    private static Field findField(Class<?> clazz, String name) {
        while (clazz != null) {
            try {
                Field field = clazz.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
            }
        }
        return null;
    }
}
