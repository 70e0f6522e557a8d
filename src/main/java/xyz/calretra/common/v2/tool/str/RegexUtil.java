package xyz.calretra.common.v2.tool.str;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RegexUtil {
    /** Macros look like __NAME__. */
    private static final Pattern MACRO = Pattern.compile("__([A-Za-z0-9_]+?)__");

    private RegexUtil() {
    }

    /**
     * Replaces each __NAME__ macro whose name (with or without the underscores) is in the map;
     * unknown macros stay as they are.
     */
    public static String replaceMacros(String pattern, Map<String, String> replaceMap) {
        if (pattern == null || replaceMap == null || replaceMap.isEmpty()) {
            return pattern;
        }
        Matcher m = MACRO.matcher(pattern);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String value = replaceMap.get(m.group(0));
            if (value == null) {
                value = replaceMap.get(m.group(1));
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(value != null ? value : m.group(0)));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
