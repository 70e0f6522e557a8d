// Stand-in for the Mriver resource API (not in the tree): kinds of mini app, with their type names.
package com.mpaas.mriver.resource.api.appinfo;

public enum AppType {
    WEB_H5("WEB_H5"), WEB_TINY("WEB_TINY");

    private final String type;

    AppType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
