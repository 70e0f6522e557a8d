/*
 * Registers a permission interceptor with CrgtPermissionConfig. Its intercept returns true
 * whenever AppState reports that the app is not in the foreground.
 */
package com.telsalia.ilife.framework.application.config;

import com.telsalia.ilife.framework.common.AppState;
import com.telsalia.ilife.permission.CrgtPermissionConfig;

public class CrgtPermissionInit {

    public static void init() {
        CrgtPermissionConfig.init(new CrgtPermissionConfig.IPermissionIntercept() {
            @Override
            public boolean intercept() {
                return !AppState.isAppForeground();
            }
        });
    }
}
