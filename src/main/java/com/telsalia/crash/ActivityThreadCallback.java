/*
 * Takes over message handling on the handler of the framework's ActivityThread so that exceptions
 * thrown while those messages are handled go to the crash reporter. The constructor finds the
 * handler by reflection and keeps any callback already installed there as a delegate. hook then
 * puts this object into the handler's mCallback field.
 */
package com.telsalia.crash;

import android.app.ActivityThread;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.telsalia.crash.v2.CrashOptV2;
import com.telsalia.crash.v2.ICrashReport;
import com.telsalia.ilife.xlog.CRGTLog;

/**
 * 接管ActivityThread的Handler mH的消息处理，
 * 捕获其中的异常并上报
 */
public class ActivityThreadCallback implements Handler.Callback {
    public static final String TAG = "ActivityThreadCallback";

    /**
     * Null when neither the ActivityThread nor its handler could be found; hook then returns false
     * because setFieldValue rejects a null instance.
     */
    public final Handler mHandler;

    public final Handler.Callback mDelegate;

    public ICrashReport iCrashReport;

    public ActivityThreadCallback() {
        mHandler = getHandler(getActivityThread());
        mDelegate = Reflection.getFieldValue(mHandler, "mCallback");
        iCrashReport = CrashOptV2.Companion.getInstance().getCrashReport();
    }

    public static boolean abort(Throwable ex) {
        Process.killProcess(Process.myPid());
        System.exit(10);
        return true;
    }

    public static Object getActivityThread() {
        Object activityThread;
        try {
            activityThread = ActivityThread.currentActivityThread();
        } catch (Throwable ex) {
            CRGTLog.printErrStackTrace(TAG, ex);
            try {
                activityThread = Reflection.getStaticFieldValue(ActivityThread.class, "sCurrentActivityThread");
            } catch (Throwable e) {
                CRGTLog.printErrStackTrace(TAG, e);
                activityThread = null;
            }
        }
        return activityThread;
    }

    /**
     * Tries three lookups in order: a field named mH, a getHandler method, then the first field
     * typed ActivityThread$H; null if all of them fail.
     */
    public static Handler getHandler(Object activityThread) {
        if (activityThread == null) {
            return null;
        }

        Handler handler = Reflection.getFieldValue(activityThread, "mH");
        if (handler != null) {
            return handler;
        }

        handler = Reflection.invokeMethod(activityThread, "getHandler");
        if (handler != null) {
            return handler;
        }

        try {
            Class<?> hClass = Class.forName("android.app.ActivityThread$H");
            handler = Reflection.getFieldValue(activityThread, hClass);
            if (handler != null) {
                return handler;
            }
        } catch (ClassNotFoundException e) {
            CRGTLog.printErrStackTrace(TAG, e);
        }
        return null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        try {
            if (mDelegate != null) {
                return mDelegate.handleMessage(msg);
            }
            if (mHandler != null) {
                mHandler.handleMessage(msg);
            }
        } catch (Throwable e) {
            if (iCrashReport != null) {
                iCrashReport.onCatch(Looper.getMainLooper().getThread(), e, true);
            }
        }
        return true;
    }

    public boolean hook() {
        return Reflection.setFieldValue(mHandler, "mCallback", this);
    }
}
