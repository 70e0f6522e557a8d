// Stand-in for the Ariver container core (host runtime, not rebuilt): a node of the App/Page tree.
package com.alibaba.ariver.kernel.api.node;

public interface Node {
    long getNodeId();

    Node getParentNode();

    /** This node or the nearest ancestor of the given type, or null. */
    <T extends Node> T bubbleFindNode(Class<T> type);
}
