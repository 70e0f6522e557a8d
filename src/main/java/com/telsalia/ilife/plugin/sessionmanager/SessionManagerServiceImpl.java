/*
 * Service implementation, registered through the ServiceImpl annotation, whose single check passes
 * straight to CrgtWifiUtil to report whether the device is connected to that Wi-Fi.
 */
package com.telsalia.ilife.plugin.sessionmanager;

import com.telsalia.ilife.common.service.entities.SessionManagerService;
import com.telsalia.ilife.plugin.sessionmanager.fg.wifi.util.CrgtWifiUtil;
import com.telsalia.service.annotation.ServiceImpl;

@ServiceImpl
public class SessionManagerServiceImpl implements SessionManagerService {

    @Override
    public boolean isConnectedCrgtWifi() {
        return CrgtWifiUtil.isConnectedCrgtWifi();
    }
}
