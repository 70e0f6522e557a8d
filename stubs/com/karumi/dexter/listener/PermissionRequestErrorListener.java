// Stand-in for Dexter (not served here): the members this app calls.
package com.karumi.dexter.listener;

public interface PermissionRequestErrorListener {
    void onError(DexterError error);
}
