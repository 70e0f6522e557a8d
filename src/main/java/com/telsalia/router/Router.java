package com.telsalia.router;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Opens pages by route path. The paths come from the Roster$$* tables of each module (their page and
 * service entries; no module lists fragments); a route runs through the interceptors in the order
 * they were added before its page is started.
 */
public class Router {

    private static final String TAG = "Router";

    private static Context appContext;
    private static IProtocolParser parser = new RouterParser(null, RouterParser.ComponentIdentifier.PATH);
    private static RouterNotFoundHandler notFoundHandler;
    private static final List<RouterInterceptor> interceptors = new ArrayList<>();

    private static final RosterMap activities = new RosterMap();
    private static final RosterMap services = new RosterMap();
    private static final Map<String, Object> serviceInstances = new HashMap<>();
    private static boolean loaded;

    private Router() {
    }

    /** The route tables of every module. */
    private static RosterCollector[] collectors() {
        return new RosterCollector[]{
                new Roster$$Meri(),
                new Roster$$MeriSdk(),
                new Roster$$PiAccount(),
                new Roster$$PiCloudFace(),
                new Roster$$PiPermissionGuide(),
                new Roster$$PiSessionManager(),
                new Roster$$PiTrip(),
                new Roster$$ftrecreation(),
                new Roster$$ftsharedcar(),
                new Roster$$libalbum(),
                new Roster$$libcheckface(),
                new Roster$$libdetectface(),
                new Roster$$libfeeds(),
                new Roster$$libhuaweiwatch(),
                new Roster$$libnews(),
                new Roster$$libreactnativecore(),
                new Roster$$libwebbrowser(),
        };
    }

    /** Set up for an application; the service instances belong to the application that set them up. */
    public static void init(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            if (appContext != null && appContext != app) {
                synchronized (serviceInstances) {
                    serviceInstances.clear();
                }
            }
            appContext = app;
        }
        load();
    }

    private static synchronized void load() {
        if (loaded) {
            return;
        }
        for (RosterCollector collector : collectors()) {
            RosterMap a = new RosterMap();
            RosterMap s = new RosterMap();
            collector.getActivities(a);
            collector.getServices(s);
            activities.combine(a);
            services.combine(s);
        }
        loaded = true;
    }

    public static void configRouter(IProtocolParser routerParser) {
        if (routerParser != null) {
            parser = routerParser;
        }
    }

    public static void setNotFoundHandler(RouterNotFoundHandler handler) {
        notFoundHandler = handler;
    }

    public static void addInterceptor(RouterInterceptor interceptor) {
        if (interceptor == null) {
            return;
        }
        synchronized (interceptors) {
            // One per kind: an interceptor added again (a new start of the app) takes the old one's place.
            for (int i = 0; i < interceptors.size(); i++) {
                if (interceptors.get(i).getClass() == interceptor.getClass()) {
                    interceptors.set(i, interceptor);
                    return;
                }
            }
            interceptors.add(interceptor);
        }
    }

    public static ParamBuilder buildParams() {
        return new ParamBuilder();
    }

    /**
     * Opens the page of a route. The route is a path ("trip/detail") or a link of the router's
     * scheme; the link's query parameters are added to the params unless already there.
     */
    public static void toActivity(Context context, String route, ParamBuilder param) {
        if (TextUtils.isEmpty(route)) {
            return;
        }
        load();
        final Context ctx = context != null ? context : appContext;
        if (ctx == null) {
            Log.w(TAG, "no context to open " + route);
            return;
        }
        Uri uri = parser.parseUri(route);
        final String component = parser.parseComponentName(uri);
        final ParamBuilder p = param != null ? param : new ParamBuilder();
        if (p.getRawUri() == null) {
            p.setRaw(uri);
        }
        if (uri != null && !uri.isOpaque()) {
            Bundle bundle = p.getBundle();
            for (String name : uri.getQueryParameterNames()) {
                if (!bundle.containsKey(name)) {
                    bundle.putString(name, uri.getQueryParameter(name));
                }
            }
        }
        List<RouterInterceptor> chain;
        synchronized (interceptors) {
            chain = new ArrayList<>(interceptors);
        }
        proceed(ctx, component, p, chain, 0);
    }

    private static void proceed(final Context context, final String component, final ParamBuilder param,
                                final List<RouterInterceptor> chain, final int index) {
        if (index >= chain.size()) {
            open(context, component, param);
            return;
        }
        final AtomicBoolean answered = new AtomicBoolean();
        chain.get(index).intercept(context, component, param, new RouterInterceptor.Callback() {
            @Override
            public void onContinue() {
                if (answered.compareAndSet(false, true)) {
                    proceed(context, component, param, chain, index + 1);
                }
            }

            @Override
            public void onIntercept() {
                answered.set(true);
            }
        });
    }

    private static void open(Context context, String component, ParamBuilder param) {
        String className = activities.getMap().get(component);
        if (className == null) {
            notFound(context, component, param);
            return;
        }
        Class<?> target;
        try {
            target = Class.forName(className);
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "route " + component + " names a missing class " + className);
            notFound(context, component, param);
            return;
        }
        Intent intent = new Intent(context, target);
        intent.putExtras(param.getBundle());
        if (param.getFlag() != 0) {
            intent.addFlags(param.getFlag());
        }
        boolean fromActivity = context instanceof Activity;
        if (!fromActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            if (fromActivity && param.getRequestCode() >= 0) {
                ((Activity) context).startActivityForResult(intent, param.getRequestCode());
            } else {
                context.startActivity(intent);
            }
            if (fromActivity && param.hasTransition()) {
                ((Activity) context).overridePendingTransition(param.getEnterAnim(), param.getExitAnim());
            }
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "cannot start " + className, e);
            notFound(context, component, param);
        }
    }

    private static void notFound(Context context, String component, ParamBuilder param) {
        if (notFoundHandler != null) {
            notFoundHandler.noActivityFound(context, component, param.toString());
        }
    }

    /**
     * The service of a route path, created on first use and kept; null when the path names none or
     * its class cannot be created.
     */
    public static Object getService(String path) {
        load();
        String className = services.getMap().get(path);
        if (className == null) {
            return null;
        }
        synchronized (serviceInstances) {
            Object service = serviceInstances.get(path);
            if (service == null) {
                try {
                    service = Class.forName(className).getDeclaredConstructor().newInstance();
                } catch (Exception e) {
                    Log.w(TAG, "cannot create service " + className, e);
                    return null;
                }
                serviceInstances.put(path, service);
            }
            return service;
        }
    }

    /**
     * The longest service path that the route starts with ("trip/data/location" finds "trip/data"),
     * or null.
     */
    public static String findServicePath(String route) {
        load();
        String best = null;
        for (String path : services.getMap().keySet()) {
            if ((route.equals(path) || route.startsWith(path + "/"))
                    && (best == null || path.length() > best.length())) {
                best = path;
            }
        }
        return best;
    }

    /** The parser the router reads routes with. */
    public static IProtocolParser getParser() {
        return parser;
    }
}
