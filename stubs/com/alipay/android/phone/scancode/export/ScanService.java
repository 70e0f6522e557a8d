// Stand-in for the Alipay scan SDK (not served here): the scan service found through the framework's service registry.
package com.alipay.android.phone.scancode.export;

import android.app.Activity;

public interface ScanService {
    void scan(Activity activity, ScanRequest request, ScanCallback callback);
}
