package cn.zenbedex.android.core.device2;

import java.io.BufferedReader;
import java.io.FileReader;

/** Detects hooking frameworks in the running process (stack frames and mapped libraries). */
public class RuntimeChecker {

    private static final String[] MARKERS = {"xposed", "frida", "substrate", "lsposed"};

    public static boolean isDetected() {
        for (StackTraceElement e : new Throwable().getStackTrace()) {
            if (hasMarker(e.getClassName())) return true;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/maps"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (hasMarker(line)) return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    private static boolean hasMarker(String text) {
        if (text == null) return false;
        String lower = text.toLowerCase();
        for (String m : MARKERS) {
            if (lower.contains(m)) return true;
        }
        return false;
    }
}
