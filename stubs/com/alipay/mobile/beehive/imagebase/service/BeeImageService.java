// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.imagebase.service, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.beehive.imagebase.service;

public class BeeImageService {
    public void addHiddenMark(android.content.Context p0, android.graphics.Bitmap p1, byte[] p2, byte[] p3, com.alipay.mobile.beehive.imagebase.listeners.IAddMarkListener p4, android.os.Bundle p5) {
        
    }
    public void onCreate(android.os.Bundle p0) {
        
    }
    public void onDestroy(android.os.Bundle p0) {
        
    }
    public void readHiddenMark(android.content.Context p0, android.graphics.Bitmap p1, byte[] p2, com.alipay.mobile.beehive.imagebase.listeners.IReadMarkListener p3, android.os.Bundle p4) {
        
    }
}
