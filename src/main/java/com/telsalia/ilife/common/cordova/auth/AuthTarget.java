/*
 * One host entry of the authorization list. The plugin check uses the first entry whose matchHost
 * accepts the page host, then allows access if authAll is set or if the named plugin's entry
 * allows the action.
 */
package com.telsalia.ilife.common.cordova.auth;

import com.telsalia.ilife.common.http.DontObfuscateInterface;

public class AuthTarget implements DontObfuscateInterface {
    private String host;// 指定的host
    private AuthPlugin[] authPlugins;// 插件列表
    private boolean authAll;// 授权所有插件

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public AuthPlugin[] getAuthPlugins() {
        return authPlugins;
    }

    public void setAuthPlugins(AuthPlugin[] authPlugins) {
        this.authPlugins = authPlugins;
    }

    public boolean isAuthAll() {
        return authAll;
    }

    public void setAuthAll(boolean authAll) {
        this.authAll = authAll;
    }

    /**
     * Matches the host itself or any subdomain: for "example.com" the suffix is ".example.com", so
     * "a.example.com" matches and "badexample.com" does not.
     */
    public boolean matchHost(String host) {
        if (host.equals(this.host)) return true;
        String suffix = this.host.startsWith(".") ? this.host : "." + this.host;
        return host.endsWith(suffix);
    }

    /**
     * Plugin names are compared ignoring case and the first match wins; null means the plugin is
     * not listed.
     */
    public AuthPlugin getAuthPlugin(String plugin) {
        if (authPlugins == null || authPlugins.length == 0) return null;
        for (AuthPlugin authPlugin : authPlugins) {
            if (authPlugin.getPlugin().equalsIgnoreCase(plugin)) {
                return authPlugin;
            }
        }
        return null;
    }
}
