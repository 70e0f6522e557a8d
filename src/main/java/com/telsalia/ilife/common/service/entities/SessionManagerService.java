/*
 * Single-method service contract that reports, as a boolean, whether the Crgt Wi-Fi connection is
 * present.
 */
package com.telsalia.ilife.common.service.entities;

import com.telsalia.service.IService;

public interface SessionManagerService extends IService {
    boolean isConnectedCrgtWifi();
}
