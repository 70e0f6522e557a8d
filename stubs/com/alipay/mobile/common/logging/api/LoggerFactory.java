// Stand-in for the mPaaS logging SDK (com.alipay.mobile.common.logging.api, not served here): the loggers; logs go to logcat.
package com.alipay.mobile.common.logging.api;

import android.content.Context;

import com.alipay.mobile.common.logging.api.monitor.MonitorLogger;
import com.alipay.mobile.common.logging.api.trace.TraceLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LoggerFactory {
    private static final TraceLogger sTraceLogger = new TraceLogger();
    private static final MpaasLogger sMpaasLogger = new MpaasLogger();
    private static final MonitorLogger sMonitorLogger = new MonitorLogger();
    private static final LogContext sLogContext = new LogContext() {
        private final Map<String, String> mParams = new ConcurrentHashMap<>();
        private volatile String mUserId;

        @Override
        public Context getApplicationContext() {
            return android.app.ActivityThread.currentApplication();
        }

        @Override
        public String getUserId() {
            return mUserId;
        }

        @Override
        public void setUserId(String userId) {
            mUserId = userId;
        }

        @Override
        public String getContextParam(String key) {
            return key == null ? null : mParams.get(key);
        }

        @Override
        public int runningBit() {
            return android.os.Process.is64Bit() ? 64 : 32;
        }
    };

    public static LogContext getLogContext() {
        return sLogContext;
    }
    public static MonitorLogger getMonitorLogger() {
        return sMonitorLogger;
    }
    public static MpaasLogger getMpaasLogger() {
        return sMpaasLogger;
    }
    public static TraceLogger getTraceLogger() {
        return sTraceLogger;
    }
}
