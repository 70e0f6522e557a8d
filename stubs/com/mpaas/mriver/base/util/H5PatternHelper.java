// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.base.util, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.base.util;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class H5PatternHelper {
    /** Whether the whole input matches the regex; false for a null or invalid regex or input. */
    public static boolean matchRegex(String p0, String p1) {
        if (p0 == null || p1 == null) {
            return false;
        }
        try {
            return Pattern.compile(p0).matcher(p1).matches();
        } catch (PatternSyntaxException e) {
            return false;
        }
    }
}
