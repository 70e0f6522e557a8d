/*
 * One plugin's entry in the authorization list read from cordova/auth.json. Access is granted when
 * authAll is true, otherwise when matchApis finds the requested action.
 */
package com.telsalia.ilife.common.cordova.auth;

import com.telsalia.ilife.common.http.DontObfuscateInterface;

public class AuthPlugin implements DontObfuscateInterface {
    private String plugin;
    private String[] authApis;// 指定的接口，如果authAll为true，此项无效
    private boolean authAll;

    public String getPlugin() {
        return plugin;
    }

    public void setPlugin(String plugin) {
        this.plugin = plugin;
    }

    public String[] getAuthApis() {
        return authApis;
    }

    public void setAuthApis(String[] authApis) {
        this.authApis = authApis;
    }

    public boolean isAuthAll() {
        return authAll;
    }

    public void setAuthAll(boolean authAll) {
        this.authAll = authAll;
    }

    /**
     * This is a case-sensitive exact match: with authApis ["getLocation"], "getlocation" returns
     * false. A null or empty list also returns false.
     */
    public boolean matchApis(String api) {
        if (authApis == null || authApis.length == 0) {
            return false;
        } else {
            for (String authApi : authApis) {
                if (authApi.equals(api)) return true;
            }
            return false;
        }
    }
}
