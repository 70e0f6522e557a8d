/*
 * Holds static helpers that share process-wide state: the application context, the current process
 * name and run type, lazily made main-thread and worker handlers, and the debug flag. The run type
 * is worked out from the process name, or from CRGTContentProvider having been constructed when no
 * name is found, and is cached once resolved. After a crash, processAfterCrash uses it to decide
 * whether to show RebootActivity before disabling the provider and killing the process.
 */
package com.tencent.server.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.framework.common.AppState;
import com.telsalia.ilife.xlog.CRGTLog;
import com.obvidor.service.ServiceCenter;
import com.obvidor.util.CrashUploadUtil;
import com.tencent.server.fore.RebootActivity;
import com.tencent.tcuser.util.Encode;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ProcessUtil;
import unnamed.LegacyRequestBase;

@Deprecated
public class BasePiApplication {
    public static final String TAG = "BasePiApplication";

    public static String mCurrentProcessName;
    public static int mCurrentProcessRuntype = -1; //当前进程的运行模式

    /**
     * incrementAndGet starts from 0, so the first id handed out is 1; the atomic counter gives
     * concurrent callers distinct ids.
     */
    public static AtomicInteger mAllocatedId = new AtomicInteger(0);
    /**
     * Stays -1 until isDebuggable first reads the flags; after that it holds only the
     * FLAG_DEBUGGABLE bit.
     */
    public static int mDebugMode = -1;

    public static Handler sMainHandler = null;
    public static Handler sThreadHandler = null;

    public static HashMap<Integer, Encode.ProcessInfo> mAppProcessInfos = null;

    /**
     * 取得一个ID，系统启动的时候会从0开始逐步增加
     */
    public static int getAllocatedId() {
        long start = System.currentTimeMillis();
        int result = mAllocatedId.incrementAndGet();
        long end = System.currentTimeMillis();

        CRGTLog.d(TAG, "getAllocatedId, used time: " + (end - start) + " ms");

        return result;
    }

    /** Returns application context. */
    public static Context getAppContext() {
        return AppHolder.getContext();
    }

    /**
     * Get process name of current process.
     */
    public static String getCurrentProcessName() {
        // An empty or null cached name counts as unresolved, so the lookup runs again.
        if (!TextUtils.isEmpty(mCurrentProcessName)) {
            return mCurrentProcessName;
        }

        int pid = android.os.Process.myPid();

        // The process list is loaded once, and a null result is retried on the next uncached call.
        // If no entry has this pid, the name stays null.
        if (null == mAppProcessInfos) {
            mAppProcessInfos = ProcessUtil.getMyProcessInfos();
        }

        if (null != mAppProcessInfos) {
            for (Encode.ProcessInfo processInfo : mAppProcessInfos.values()) {
                if (processInfo.pid == pid) {
                    mCurrentProcessName = processInfo.name;
                    break;
                }
            }
        }

        return mCurrentProcessName;
    }

    /**
     * 得到当前进程的运行类型：1 为主进程，5 为 task 进程，无法确定时为 -1
     */
    public static int getCurrentProcessRuntype() {
        // A negative value means unresolved, so every call retries until a run type is found. A
        // name that matches neither process leaves -1.
        if (mCurrentProcessRuntype < 0) {
            final String processName = getCurrentProcessName();

            if (!TextUtils.isEmpty(processName)) {
                if ("com.telsalia.ilife".equalsIgnoreCase(processName)) {
                    mCurrentProcessRuntype = 1;
                }

                if ("com.telsalia.ilife:task".equalsIgnoreCase(processName)) {
                    mCurrentProcessRuntype = 5;
                }

            } else {
                // With no process name, a constructed CRGTContentProvider (its constructor sets
                // mRunType to 1) is taken as evidence of the main process.
                if (CRGTContentProvider.mRunType == 1 && null != CRGTContentProvider.getInstance()) {
                    mCurrentProcessRuntype = 1;
                }
            }
        }
        return mCurrentProcessRuntype;
    }

    public static Handler getMainHandler() {
        if (sMainHandler == null) {
            synchronized (BasePiApplication.class) {
                if (sMainHandler == null) {
                    // Bound to the main Looper, so posted work runs on the UI thread no matter
                    // which thread created the handler.
                    sMainHandler = new Handler(BasePiApplication.getAppContext().getMainLooper());
                }
            }
        }

        return sMainHandler;
    }

    public static Handler getThreadHandler() {
        if (null == sThreadHandler) {
            synchronized (BasePiApplication.class) {
                if (null == sThreadHandler) {
                    // The worker thread is started once and lives for the whole process; every
                    // caller shares its single message queue.
                    HandlerThread thread = new HandlerThread("BaseThreadHandler", 5);
                    thread.start();
                    sThreadHandler = new Handler(thread.getLooper());
                }
            }
        }
        return sThreadHandler;
    }

    /**
     * 处理Throwable崩溃对象。
     */
    public static boolean handleCatchException(final Throwable throwable, final String key, byte[] data) {
        return CrashUploadUtil.handleCatchException(throwable, key, data);
    }

    public static boolean isDebuggable() {
        if (mDebugMode == -1) {
            Context context = BasePiApplication.getAppContext();
            // Keeps only the FLAG_DEBUGGABLE bit, so 0 means not debuggable and any other value
            // means debuggable.
            mDebugMode = context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE;
        }

        return (0 != mDebugMode);
    }

    public static void killSelf() {
        try {
            // Waits 2 s before the kill; an interrupt only ends the wait early.
            Thread.sleep(2000);
        } catch (InterruptedException e) {

        }

        ProcessUtil.killProcess(android.os.Process.myPid());
    }

    public static void processAfterCrash(Thread t, Throwable ex, int cntCrash) {
        final int processRuntype = getCurrentProcessRuntype();

        // Any process other than the main one, including an unresolved -1, is killed without a
        // restart screen.
        if (1 != processRuntype) {
            killSelf();
            return;
        }

        // RebootActivity starts only if the app was in the foreground; NEW_TASK is needed because
        // the application context is not an Activity.
        if (AppState.isAppForeground()) {
            Intent intent = new Intent(BasePiApplication.getAppContext(), RebootActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("c.d", processRuntype);
            intent.putExtra("c.e", cntCrash);

            try {
                BasePiApplication.getAppContext().startActivity(intent);
            } catch (Exception e) {
                CRGTLog.e(TAG, "go to crash reboot activity, err: " + e.getMessage());
            }
        }

        /*
         * 崩溃后禁用进程间通信功能
         */
        CRGTContentProvider.disable();

        killSelf();
    }
}
