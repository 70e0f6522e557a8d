/*
 * Static logging helpers that send each message to the default LoggerManager from
 * LoggerManagerFactory, prefixing the tag with prefixTag so tag X is logged as mpaas-isec_X.
 * isDebugger reports whether the app is marked debuggable and caches that answer in DEBUG once a
 * lookup succeeds.
 */
package com.mpaas.isec;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.alipay.mobile.common.netsdkextdependapi.logger.LoggerManager;
import com.alipay.mobile.common.netsdkextdependapi.logger.LoggerManagerFactory;

public final class LogCatUtil {
    public static final String TAG = "ISEC##LOGCAT";
    /**
     * Null means not yet determined; boxing keeps that state distinct from false.
     */
    public static Boolean DEBUG = null;
    public static final String prefixTag = "mpaas-isec_";

    public static final boolean isDebugger(Context context){
        if (DEBUG != null){
            return DEBUG;
        }
        // Returns false without caching, so a later call with a context can still compute the real
        // value.
        if (context == null){
            return false;
        }
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            // Bit 2 of ApplicationInfo.flags is FLAG_DEBUGGABLE.
            DEBUG = (ai.flags & 2) != 0;
            return DEBUG;
        }catch (Throwable throwable){
            // Errors are not cached, so the next call retries the lookup.
            error(TAG, "isDebugger error, default return false.", throwable);
            return false;
        }
    }

    public static LoggerManager getLoggerManager(){
        // Looked up on every call instead of kept in a field, so each log line uses the factory's
        // current default bean.
        return LoggerManagerFactory.getInstance().getDefaultBean();
    }

    public static final void verbose(String tag, String msg){
        getLoggerManager().verbose(prefixTag + tag, msg);
    }

    public static final void info(String tag, String msg){
        getLoggerManager().info(prefixTag + tag, msg);
    }

    public static final void debug(String tag, String msg){
        getLoggerManager().debug(prefixTag + tag, msg);
    }

    public static final void warn(String tag, String msg){
        getLoggerManager().warn(prefixTag + tag, msg);
    }

    public static final void error(String tag, String msg){
        getLoggerManager().error(prefixTag + tag, msg);
    }

    public static final void printInfo(String tag, String msg){
        getLoggerManager().printInfo(prefixTag + tag, msg);
    }

    public static final void warn(String tag, Throwable ex){
        getLoggerManager().warn(prefixTag + tag, ex);
    }

    public static final void error(String tag, Throwable ex){
        getLoggerManager().error(prefixTag + tag, ex);
    }

    public static final void printError(String tag, Throwable ex){
        getLoggerManager().printError(prefixTag + tag, ex);
    }
    public static final void warn(String tag, String msg, Throwable ex){
        getLoggerManager().warn(prefixTag + tag, msg, ex);
    }

    public static final void error(String tag, String msg, Throwable ex){
        getLoggerManager().error(prefixTag + tag, msg, ex);
    }

}
