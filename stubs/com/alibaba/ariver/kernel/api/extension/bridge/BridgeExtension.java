// Stand-in for the Ariver container core (host runtime, not rebuilt): an extension offering JS API actions.
package com.alibaba.ariver.kernel.api.extension.bridge;

import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.kernel.api.security.Permission;

public interface BridgeExtension extends Extension {
    /** Null means no special permission. */
    Permission permit();
}
