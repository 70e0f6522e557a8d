// Stand-in for the Alipay Tianyan SDK (com.alipay.tianyan.mobilesdk.coco, not served here): the base of its services, a plain Android service.
package com.alipay.tianyan.mobilesdk.coco;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class OreoServiceUnlimitedService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
