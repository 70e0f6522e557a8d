// Stand-in for Beehive util (not in the tree): finds a micro service registered with the framework, by its interface.
package com.alipay.mobile.beehive.util;

public class MicroServiceUtil {
    public static <T> T getMicroService(Class<T> clazz) {
        return com.alipay.mobile.beehive.utils.MicroServiceUtil.a(clazz);
    }
}
