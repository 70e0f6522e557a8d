// Stand-in for the Ariver container core (host runtime, not rebuilt): an extension that is told the node it serves.
package com.alibaba.ariver.kernel.api.node;

import java.lang.ref.WeakReference;

public interface NodeAware<T extends Node> {
    Class<T> getNodeType();

    void setNode(WeakReference<T> node);
}
