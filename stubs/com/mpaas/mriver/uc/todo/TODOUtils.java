// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.uc.todo, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.uc.todo;

public class TODOUtils {
    public static boolean checkPathValid(String p0) {
        return false;
    }
    public static String isForeground() {
        return null;
    }
}
