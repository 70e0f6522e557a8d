// Stand-in for Apache Cordova (not served here): name/value preferences of a Cordova page (names are case-insensitive).
package org.apache.cordova;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CordovaPreferences {
    private final Map<String, String> prefs = new HashMap<>();

    public void set(String name, String value) {
        prefs.put(name.toLowerCase(Locale.ENGLISH), value);
    }

    public boolean contains(String name) {
        return prefs.containsKey(name.toLowerCase(Locale.ENGLISH));
    }

    public String getString(String name, String defaultValue) {
        String value = prefs.get(name.toLowerCase(Locale.ENGLISH));
        return value != null ? value : defaultValue;
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        String value = prefs.get(name.toLowerCase(Locale.ENGLISH));
        return value != null ? Boolean.parseBoolean(value) : defaultValue;
    }

    public int getInteger(String name, int defaultValue) {
        String value = prefs.get(name.toLowerCase(Locale.ENGLISH));
        if (value == null) {
            return defaultValue;
        }
        try {
            // Colors come as 0xAARRGGBB or #RRGGBB; parse as long so the alpha bits fit.
            String v = value.trim();
            if (v.startsWith("#")) {
                return (int) Long.parseLong(v.substring(1), 16);
            }
            return (int) (long) Long.decode(v);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
