// Stand-in for the MVPArms framework (not served here): the members this app calls.
package com.jess.arms.utils;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.jess.arms.integration.AppManager;

/** Process-wide lookups. */
public final class SystemUtils {
    private SystemUtils() {
    }

    /** The activity in front, or null when none is alive. */
    @Nullable
    public static Activity getActivity() {
        return AppManager.getAppManager().getTopActivity();
    }
}
