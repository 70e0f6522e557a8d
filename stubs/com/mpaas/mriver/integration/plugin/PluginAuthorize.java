// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration.plugin, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.integration.plugin;

import com.alibaba.ariver.resource.api.prepare.PrepareCallback;
import com.alibaba.ariver.resource.api.prepare.PrepareContext;
import com.alibaba.ariver.resource.api.prepare.PrepareController;

/**
 * Plugin authorization step of the prepare flow. This app's mini programs use no third-party
 * plugins that need a user grant, so the check never holds the flow (returns false).
 */
public class PluginAuthorize {
    private final PrepareContext context;

    public PluginAuthorize(PrepareContext context, PrepareController controller, PrepareCallback callback) {
        this.context = context;
    }

    public boolean check() {
        return false;
    }
}
