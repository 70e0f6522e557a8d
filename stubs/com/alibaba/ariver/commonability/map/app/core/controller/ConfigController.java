// Stand-in for the Ariver map SDK (com.alibaba.ariver.commonability.map.app.core.controller, host runtime, not rebuilt): the map's switches (off unless the host sets them).
package com.alibaba.ariver.commonability.map.app.core.controller;

public class ConfigController {
    public boolean mapAuthLocationEnabled;
    public boolean mapAuthLocationByLbs;
    public boolean moveToLocationByTimeout;

    public boolean isMapAuthLocationEnabled() {
        return mapAuthLocationEnabled;
    }

    public boolean isMapAuthLocationByLbs() {
        return mapAuthLocationByLbs;
    }

    public boolean isMoveToLocationByTimeout() {
        return moveToLocationByTimeout;
    }
}
