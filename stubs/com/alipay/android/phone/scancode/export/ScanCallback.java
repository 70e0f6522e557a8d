// Stand-in for the Alipay scan SDK (not served here): told the outcome of a scan.
package com.alipay.android.phone.scancode.export;

import android.content.Intent;

public interface ScanCallback {
    void onScanResult(boolean isSuccess, Intent result);
}
