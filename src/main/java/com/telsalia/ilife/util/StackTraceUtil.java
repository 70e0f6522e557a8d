package com.telsalia.ilife.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Cuts the logging machinery off a stack trace so it starts at the code that logged.
 */
public class StackTraceUtil {
    private static final String[] IGNORED_PREFIXES = {
            "java.lang.Thread",
            "dalvik.system.VMStack",
            "com.telsalia.ilife.xlog.",
            "com.telsalia.ilife.util.StackTraceUtil",
    };

    /**
     * The frames after the last logging frame (Thread/VM frames and the xlog package). When no
     * such frame is found the trace is returned whole.
     */
    public static StackTraceElement[] getCroppedRealStackTrack(StackTraceElement[] stackTrace) {
        if (stackTrace == null || stackTrace.length == 0) {
            return new StackTraceElement[0];
        }
        int start = 0;
        for (int i = 0; i < stackTrace.length; i++) {
            if (isIgnored(stackTrace[i].getClassName())) {
                start = i + 1;
            }
        }
        if (start >= stackTrace.length) {
            return stackTrace;
        }
        List<StackTraceElement> result = new ArrayList<>();
        for (int i = start; i < stackTrace.length; i++) {
            result.add(stackTrace[i]);
        }
        return result.toArray(new StackTraceElement[0]);
    }

    private static boolean isIgnored(String className) {
        for (String prefix : IGNORED_PREFIXES) {
            if (className.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
