package com.telsalia.ilife.plugin.sessionmanager.view.xbanner;

/**
 * Data of one banner page built from a custom view: a colour string such as "#FFFFFF".
 */
public class CustomViewsInfo {

    private final String info;

    public CustomViewsInfo(String info) {
        this.info = info;
    }

    public String getInfo() {
        return info;
    }
}
