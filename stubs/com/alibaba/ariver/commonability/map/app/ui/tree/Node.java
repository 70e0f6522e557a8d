// Stand-in for the Ariver map SDK (com.alibaba.ariver.commonability.map.app.ui.tree, host runtime, not rebuilt): one row of the render-data tree: a key, its value (leaves) and its depth.
package com.alibaba.ariver.commonability.map.app.ui.tree;

public class Node {
    public final String key;
    public final Object value;
    public final int depth;
    public final boolean leaf;

    public Node(String key, Object value, int depth, boolean leaf) {
        this.key = key;
        this.value = value;
        this.depth = depth;
        this.leaf = leaf;
    }

    /** The text of the row: "key: value" for a leaf, "key" for an object or array. */
    public String getText() {
        return leaf ? key + ": " + value : key;
    }
}
