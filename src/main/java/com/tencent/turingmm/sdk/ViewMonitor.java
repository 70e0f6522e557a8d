package com.tencent.turingmm.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

/**
 * Records the touch tracks of an activity's window. The window callback is wrapped so that every
 * touch is seen before the views get it; each finished gesture (down to up) becomes a PointTrack
 * that is cached under the scene id, and ViewScheduler is told about it.
 */
public final class ViewMonitor {
    private static final ViewMonitor INSTANCE = new ViewMonitor();
    private static final int MAX_POINTS = 64;

    public static ViewMonitor getInstance() {
        return INSTANCE;
    }

    public void monitor(Activity activity, int scene, View decorView) {
        Window window = activity.getWindow();
        Window.Callback original = window.getCallback();
        if (original == null || Proxy.isProxyClass(original.getClass())) {
            return;
        }
        TouchRecorder recorder = new TouchRecorder(activity.getApplicationContext(), scene, decorView, original);
        Window.Callback wrapped = (Window.Callback) Proxy.newProxyInstance(
                Window.Callback.class.getClassLoader(), new Class<?>[]{Window.Callback.class}, recorder);
        window.setCallback(wrapped);
    }

    private static final class TouchRecorder implements InvocationHandler {
        private final Context context;
        private final int scene;
        private final View view;
        private final Window.Callback original;
        private PointTrack track;
        private long downTime;

        TouchRecorder(Context context, int scene, View view, Window.Callback original) {
            this.context = context;
            this.scene = scene;
            this.view = view;
            this.original = original;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if ("dispatchTouchEvent".equals(method.getName()) && args != null && args.length == 1
                    && args[0] instanceof MotionEvent) {
                record((MotionEvent) args[0]);
            }
            if (method.getDeclaringClass() == Object.class) {
                if ("equals".equals(method.getName())) {
                    return proxy == args[0];
                }
                if ("hashCode".equals(method.getName())) {
                    return System.identityHashCode(proxy);
                }
            }
            try {
                return method.invoke(original, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }

        private void record(MotionEvent event) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                track = new PointTrack();
                track.startTime = System.currentTimeMillis();
                track.points = new ArrayList<>();
                downTime = event.getEventTime();
            }
            if (track == null) {
                return;
            }
            if (track.points.size() < MAX_POINTS) {
                Point2 p = new Point2();
                p.index = track.points.size();
                p.x = event.getRawX();
                p.y = event.getRawY();
                p.pressure = event.getPressure();
                p.size = event.getSize();
                track.points.add(p);
            }
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                final PointTrack done = track;
                done.duration = (int) (event.getEventTime() - downTime);
                track = null;
                ((ThreadPool) ServiceLocator.get(ServiceLocator.THREAD_POOL)).addTask(new Runnable() {
                    @Override
                    public void run() {
                        DataCache.getInstance().saveRecord(context, scene, done);
                    }
                }, "turingmm-track");
                ViewScheduler.getInstance().onTrack(view, done.points.size());
            }
        }
    }
}
