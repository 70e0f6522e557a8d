// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.permission, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api.permission;

/** Receives the outcome of a runtime permission request. */
public interface IPermissionRequestCallback {
    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);
}
