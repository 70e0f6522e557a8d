// Stand-in for the React Native runtime (host program, not served here): the members this app calls.
package com.facebook.react.modules.core;

public interface PermissionListener {
    /** Returns true when the listener is done and can be dropped. */
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
