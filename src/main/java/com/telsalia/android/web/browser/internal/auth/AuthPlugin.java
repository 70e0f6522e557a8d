/*
 * Describes one plugin name, the API names permitted for it, and an authAll flag that is held only
 * for callers.
 */
package com.telsalia.android.web.browser.internal.auth;

public class AuthPlugin {
    public String plugin;
    public String[] authApis;
    public boolean authAll;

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
     * Does an exact, case-sensitive lookup of api in authApis; a null or empty list never matches.
     */
    public boolean matchApis(String api) {
        if (authApis == null || authApis.length == 0) {
            return false;
        }
        for (String plugin : authApis) {
            if (plugin.equals(api)) {
                return true;
            }
        }
        return false;
    }

}
