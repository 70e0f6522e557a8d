// Stand-in for the Ariver container core (host runtime, not rebuilt): the service holding the global extension manager.
package com.alibaba.ariver.kernel.common.service;

import com.alibaba.ariver.kernel.api.extension.ExtensionManager;

public interface RVExtensionService {
    ExtensionManager getExtensionManager();
}
