// Stand-in for the Ariver resource layer (host runtime, not rebuilt): where an app package comes from.
package com.alibaba.ariver.resource.api.models;

import android.os.Bundle;

public enum AppInfoScene {
    ONLINE, DEBUG, TRIAL, REVIEW;

    /** True when the start params ask for a non-online package ("nbsource" = debug/trial/review). */
    public static boolean isDevSource(Bundle startParams) {
        if (startParams == null) {
            return false;
        }
        String source = startParams.getString("nbsource");
        if (source == null) {
            return false;
        }
        for (AppInfoScene s : values()) {
            if (s != ONLINE && s.name().equalsIgnoreCase(source)) {
                return true;
            }
        }
        return false;
    }
}
