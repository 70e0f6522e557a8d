// Stand-in for vendor mini-program container SDK (com.alipay.tianyan.mobilesdk.coco, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.tianyan.mobilesdk.coco;

public class OreoServiceUnlimitedService {
    public android.os.IBinder onBind(android.content.Intent p0) {
        return null;
    }
    public void onCreate() {
        
    }
    public int onStartCommand(android.content.Intent p0, int p1, int p2) {
        return 0;
    }
}
