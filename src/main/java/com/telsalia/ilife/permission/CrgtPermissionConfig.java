/*
 * Holds one global IPermissionIntercept, set by init and read by getIntercept. It stays null until
 * init runs.
 */
package com.telsalia.ilife.permission;

public class CrgtPermissionConfig {

    public static IPermissionIntercept sIntercept;

    public static void init(IPermissionIntercept intercept) {
        sIntercept = intercept;
    }

    public static IPermissionIntercept getIntercept() {
        return sIntercept;
    }

    public interface IPermissionIntercept {
        boolean intercept();
    }
}
