// Stand-in for the Ariver container core (host runtime, not rebuilt): extensions registered on a node, by point and by name.
package com.alibaba.ariver.kernel.api.extension;

import com.alibaba.ariver.kernel.api.extension.registry.ExtensionRegistry;
import com.alibaba.ariver.kernel.api.node.Node;

public interface ExtensionManager {
    ExtensionRegistry getExtensionRegistry();

    /** Adds an extension instance for the given point on the node. */
    <T extends Extension> void registerExtensionByPoint(Node node, Class<T> point, T extension);

    /** The extension instance with the given class name on the node, or null. */
    Extension getExtensionByName(Node node, String name);
}
