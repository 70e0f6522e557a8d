// Stand-in for the Ariver container core (host runtime, not rebuilt): an extension class named for a point, with excluded apps.
package com.alibaba.ariver.kernel.api.extension.registry;

import java.util.List;

public class ExtensionMetaInfo {
    public String extensionPoint;
    public String extensionName;
    public List<String> exclude;

    public ExtensionMetaInfo(String extensionPoint, String extensionName, List<String> exclude) {
        this.extensionPoint = extensionPoint;
        this.extensionName = extensionName;
        this.exclude = exclude;
    }

    public ExtensionMetaInfo() {
    }
}
