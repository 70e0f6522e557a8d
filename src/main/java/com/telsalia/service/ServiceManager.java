package com.telsalia.service;

import android.content.Context;
import android.util.Log;

import com.telsalia.service.annotation.ServiceImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the implementation of a service interface among the @ServiceImpl classes of all modules.
 * An implementation marked singleton is created once and kept; any other is created anew for each
 * findService call. A missing implementation gives null.
 */
public class ServiceManager {

    private static final String TAG = "ServiceManager";

    /** Every class marked @ServiceImpl in the app. */
    private static final String[] IMPL_CLASSES = {
            "com.telsalia.ilife.plugin.trip.tripcenter.TripManagerServiceImpl",
            "com.telsalia.ilife.plugin.trip.carservice.CarServiceImpl",
            "com.telsalia.ilife.plugin.trip.TripServiceImpl",
            "com.telsalia.ilife.plugin.sessionmanager.SessionManagerServiceImpl",
            "com.telsalia.android.recreation.videoplayer.VideoServiceImpl",
            "com.telsalia.android.news.service.CrgtNewsService",
            "com.tencent.qqpimsecure.plugin.account.AccountServiceImpl",
            "com.tencent.qqpimsecure.plugin.permissionguide.PermissionGuideServiceImpl",
    };

    private static boolean debug;
    private static Map<Class<?>, Class<?>> implByInterface;
    private static final Map<Class<?>, Object> singletons = new HashMap<>();

    /**
     * @param debug when true, failed lookups are logged
     */
    public static void init(Context context, boolean debug) {
        ServiceManager.debug = debug;
    }

    public static synchronized <T> T findService(Class<T> service) {
        if (service == null) {
            return null;
        }
        Class<?> impl = implementations().get(service);
        if (impl == null) {
            if (debug) {
                Log.w(TAG, "no @ServiceImpl for " + service.getName());
            }
            return null;
        }
        ServiceImpl mark = impl.getAnnotation(ServiceImpl.class);
        boolean singleton = mark != null && mark.singleton();
        Object instance = singleton ? singletons.get(impl) : null;
        if (instance == null) {
            try {
                instance = impl.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                if (debug) {
                    Log.w(TAG, "cannot create " + impl.getName(), e);
                }
                return null;
            }
            if (singleton) {
                singletons.put(impl, instance);
            }
        }
        return service.cast(instance);
    }

    private static Map<Class<?>, Class<?>> implementations() {
        if (implByInterface == null) {
            Map<Class<?>, Class<?>> map = new HashMap<>();
            for (String name : IMPL_CLASSES) {
                try {
                    Class<?> impl = Class.forName(name);
                    for (Class<?> c = impl; c != null; c = c.getSuperclass()) {
                        for (Class<?> itf : c.getInterfaces()) {
                            addInterface(map, itf, impl);
                        }
                    }
                } catch (ClassNotFoundException | LinkageError e) {
                    if (debug) {
                        Log.w(TAG, "missing service class " + name, e);
                    }
                }
            }
            implByInterface = map;
        }
        return implByInterface;
    }

    /** Registers the interface and the service interfaces it extends; the first impl found wins. */
    private static void addInterface(Map<Class<?>, Class<?>> map, Class<?> itf, Class<?> impl) {
        if (itf == IService.class || !IService.class.isAssignableFrom(itf)) {
            return;
        }
        if (!map.containsKey(itf)) {
            map.put(itf, impl);
        }
        for (Class<?> parent : itf.getInterfaces()) {
            addInterface(map, parent, impl);
        }
    }
}
