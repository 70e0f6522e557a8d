// Stand-in for PlayerBase (com.kk.taurus, not served here): hands out Bundles for events.
package com.kk.taurus.playerbase.event;

import android.os.Bundle;

public final class BundlePool {
    private BundlePool() {
    }

    /** A fresh, empty Bundle; receivers may keep it, so none are reused. */
    public static Bundle obtain() {
        return new Bundle();
    }
}
