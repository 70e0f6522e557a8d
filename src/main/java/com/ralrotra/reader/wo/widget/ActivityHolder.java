/*
 * Keeps one shared, mutable Activity reference reachable through the static instance field.
 */
package com.ralrotra.reader.wo.widget;

import android.app.Activity;

public class ActivityHolder {
    public Activity activity;
    public static ActivityHolder instance = new ActivityHolder();

    public ActivityHolder getInstance() {
        return instance;
    }
}
