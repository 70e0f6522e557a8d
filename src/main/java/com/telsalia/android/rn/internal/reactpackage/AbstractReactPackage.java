/*
 * Builds React Native native modules and view managers from the app manifest's meta-data instead
 * of a hard-coded list. A subclass supplies two key prefixes, and for every meta-data key that
 * starts with one of them, the value is read as a fully qualified class name. That class is loaded
 * and constructed by reflection. Entries that are empty, of the wrong type, lack the expected
 * public constructor, or fail to load are logged and skipped, so one bad entry never stops the
 * others from loading.
 */
package com.telsalia.android.rn.internal.reactpackage;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.telsalia.android.rn.util.LogUtil;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * NativeModule 的获取提供者,和ViewManager的获取提供者
 */
public abstract class AbstractReactPackage implements ReactPackage {

    /**
     * The result holds one native module per matching meta-data key that could be built, in the
     * Bundle's key iteration order, since the keys are not sorted. Two keys naming the same class
     * yield two separate instances.
     */
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        try {
            // GET_META_DATA is needed, or metaData is not filled in. If this lookup throws,
            // nothing has been added yet, so the catch returns an empty list.
            ApplicationInfo appInfo = reactContext.getPackageManager().getApplicationInfo(reactContext.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData == null) {
                return modules;
            }
            // This is a prefix match, so several keys such as prefix.a and prefix.b can each
            // register a class under one prefix.
            for (String key : appInfo.metaData.keySet()) {
                if (key.startsWith(getNativeModuleKey())) {
                    // The meta-data value is expected to be a fully qualified class name string.
                    String moduleName = (String) appInfo.metaData.get(key);
                    NativeModule module = instantiateNativeModule(moduleName, reactContext);
                    if (module != null) {
                        LogUtil.d("Loading Native Module:" + module.getClass().getSimpleName());

                        modules.add(module);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(e);
        }
        return modules;
    }

    @Override
    @NonNull
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        // Mirrors createNativeModules, but uses getViewManagerKey and builds view managers that
        // have no context argument.
        List<ViewManager> modules = new ArrayList<>();
        try {
            ApplicationInfo appInfo = reactContext.getPackageManager().getApplicationInfo(reactContext.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData == null) {
                return modules;
            }
            for (String key : appInfo.metaData.keySet()) {
                if (key.startsWith(getViewManagerKey())) {
                    String moduleName = (String) appInfo.metaData.get(key);
                    ViewManager module = instantiateViewManager(moduleName);
                    if (null != module) {
                        LogUtil.d("Loading View Manager:" + module.getClass().getSimpleName());
                        modules.add(module);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(e);
        }
        return modules;
    }


    /**
     * Returns null when the name is null or empty, when the class is not a NativeModule, or when
     * construction fails. The class needs a public constructor taking exactly a
     * ReactApplicationContext, because getConstructor only finds public ones.
     */
    private NativeModule instantiateNativeModule(String nmClassName, ReactApplicationContext reactContext) {
        NativeModule nativeModule = null;
        try {
            Class<?> nmClass = null;
            if (!TextUtils.isEmpty(nmClassName)) {
                nmClass = Class.forName(nmClassName);
            }
            // The isAssignableFrom check keeps the cast below from throwing. A class that loads
            // but is not a NativeModule is skipped quietly, without a log line.
            if (nmClass != null && NativeModule.class.isAssignableFrom(nmClass)) {
                Constructor constructor = nmClass
                        .getConstructor(ReactApplicationContext.class);
                // If the module's constructor itself throws, the exception arrives wrapped in
                // InvocationTargetException and is logged by the catch.
                nativeModule = (NativeModule) constructor.newInstance(reactContext);
            }
        } catch (ClassNotFoundException | NoSuchMethodException | InstantiationException
                | IllegalAccessException | InvocationTargetException e) {
            LogUtil.e(e);
        }
        return nativeModule;
    }

    /**
     * Same rules as instantiateNativeModule, except that the class must be a ViewManager and must
     * have a public no-argument constructor.
     */
    private ViewManager instantiateViewManager(String vmClassName) {
        ViewManager viewManager = null;
        try {
            Class<?> vmClass = null;
            if (!TextUtils.isEmpty(vmClassName)) {
                vmClass = Class.forName(vmClassName);
            }
            if (vmClass != null && ViewManager.class.isAssignableFrom(vmClass)) {
                Constructor constructor = vmClass.getConstructor();
                viewManager = (ViewManager) constructor.newInstance();
            }
        } catch (ClassNotFoundException | NoSuchMethodException | InstantiationException
                | IllegalAccessException | InvocationTargetException e) {
            LogUtil.e(e);
        }
        return viewManager;
    }

    /**
     * 设置需要查找的加载NativeModule的Key
     *
     * @return NativeModuleKey
     */
    public abstract String getNativeModuleKey();

    /**
     * 设置需要查找的加载ViewManager的Key
     *
     * @return ViewManagerKey
     */
    public abstract String getViewManagerKey();
}
