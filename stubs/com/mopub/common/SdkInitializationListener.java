// Stand-in for the MoPub SDK (not served here): never has an ad; the members this app calls.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
