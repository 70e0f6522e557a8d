// Stand-in for Beehive utils (not in the tree): finds a micro service registered with the framework, by its interface.
package com.alipay.mobile.beehive.utils;

import com.alipay.mobile.framework.LauncherApplicationAgent;

public class MicroServiceUtil {
    public static <T> T a(Class<T> clazz) {
        if (clazz == null) {
            return null;
        }
        try {
            return LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(clazz.getName());
        } catch (Exception e) {
            return null;
        }
    }
}
