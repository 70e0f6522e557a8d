// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.photo.data, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.beehive.photo.data;

public class PhotoContext {
    public Object selectedList;
    public static Object get(String p0) {
        return null;
    }
    public static void remove(String p0) {
        
    }
    public Object sendSelectedPhoto(android.app.Activity p0, float p1, int p2, Runnable p3) {
        return null;
    }
}
