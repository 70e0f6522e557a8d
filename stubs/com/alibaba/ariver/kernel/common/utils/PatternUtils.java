// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.common.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.common.utils;

import java.util.regex.Pattern;

public class PatternUtils {
    /** The compiled regex; null for a null or invalid one. */
    public static Object compile(String p0) {
        try {
            return p0 == null ? null : Pattern.compile(p0);
        } catch (RuntimeException e) {
            return null;
        }
    }
    /** Whether the whole input matches the regex; false for a null or invalid regex or input. */
    public static boolean matchRegex(String p0, String p1) {
        Object pattern = compile(p0);
        return pattern != null && p1 != null && ((Pattern) pattern).matcher(p1).matches();
    }
}
