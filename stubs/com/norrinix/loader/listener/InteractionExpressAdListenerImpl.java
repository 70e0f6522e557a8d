// Stand-in for the norrinix (Reaper) ad loader SDK (not served here): the members this app calls; it never has an ad.
package com.norrinix.loader.listener;

/** Listener bridge for interstitial ads; once released it forwards nothing. */
public class InteractionExpressAdListenerImpl {
    private boolean released;

    public void release() {
        released = true;
    }
}
