// Stand-in for LiveEventBus (not served here): the members this app calls.
package com.jeremyliao.liveeventbus.core;

public class Config {
    boolean autoClear;

    /** With autoClear, a channel is dropped once its last observer is removed. */
    public Config autoClear(boolean autoClear) {
        this.autoClear = autoClear;
        return this;
    }

    public boolean isAutoClear() {
        return autoClear;
    }
}
