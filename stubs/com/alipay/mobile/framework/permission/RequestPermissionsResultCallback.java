// Stand-in for the mPaaS framework (host runtime, not served here): receives the answer to a permission request.
package com.alipay.mobile.framework.permission;

public interface RequestPermissionsResultCallback {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
