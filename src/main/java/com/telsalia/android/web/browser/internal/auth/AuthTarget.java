/*
 * Describes one host with its per-plugin auth rules: getAuthPlugin finds a plugin entry by name,
 * and matchHost tests a request host against this target's host.
 */
package com.telsalia.android.web.browser.internal.auth;

public class AuthTarget {
    public String host;
    public AuthPlugin[] authPlugins;
    public boolean authAll;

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

    public AuthPlugin getAuthPlugin(String plugin) {
        if(authPlugins == null || authPlugins.length == 0) {
            return null;
        }
        for(AuthPlugin pluginItem : authPlugins) {
            // Names are compared ignoring case, unlike AuthPlugin.matchApis, which is
            // case-sensitive.
            if(pluginItem.getPlugin().equalsIgnoreCase(plugin)) {
                return pluginItem;
            }
        }
        return null;
    }

    /**
     * Uses the same rule as WebBrowserLogic.isHostMatch: equal hosts match, or a dot-bounded
     * suffix, and a stored host that starts with a dot matches only subdomains. The host field
     * must be set before this is called.
     */
    public boolean matchHost(String host) {
        if (host.equals(this.host)) {
            return true;
        }
        return this.host.startsWith(".") ? host.endsWith(this.host) : host.endsWith("." + this.host);
    }
}
