package com.telsalia.android.lockscreen;

import android.os.Bundle;

/**
 * A request to show a page on the lock screen. Events are keyed by type: sending an event of a type
 * already held replaces it, and removeEvent(type) withdraws it. Among held events the one with the
 * highest priority is shown; param becomes the fragment's arguments.
 */
public class LockScreenEvent {
    public final String type;
    public final ILSFragmentFactory factory;
    public int priority;
    public Bundle param;

    public LockScreenEvent(String type, ILSFragmentFactory factory) {
        this.type = type;
        this.factory = factory;
    }

    public String getType() {
        return type;
    }

    public ILSFragmentFactory getFactory() {
        return factory;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public Bundle getParam() {
        return param;
    }

    public void setParam(Bundle param) {
        this.param = param;
    }
}
