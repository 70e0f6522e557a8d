// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.photo.util, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.beehive.photo.util;

public class AnimationUtil {
    public static void fadeInFadeOut(android.app.Activity p0) {
        
    }
}
