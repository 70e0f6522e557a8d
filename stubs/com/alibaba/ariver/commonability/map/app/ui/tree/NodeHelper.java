// Stand-in for the Ariver map SDK (com.alibaba.ariver.commonability.map.app.ui.tree, host runtime, not rebuilt): flattens render data into tree rows, depth first.
package com.alibaba.ariver.commonability.map.app.ui.tree;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NodeHelper {
    public static List<Node> toNodes(JSONObject data) {
        List<Node> nodes = new ArrayList<>();
        if (data != null) {
            add(nodes, data, 0);
        }
        return nodes;
    }

    private static void add(List<Node> nodes, Object value, int depth) {
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                child(nodes, String.valueOf(e.getKey()), e.getValue(), depth);
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                child(nodes, "[" + i + "]", list.get(i), depth);
            }
        }
    }

    private static void child(List<Node> nodes, String key, Object value, int depth) {
        boolean leaf = !(value instanceof Map) && !(value instanceof List) && !(value instanceof JSONArray);
        nodes.add(new Node(key, value, depth, leaf));
        if (!leaf) {
            add(nodes, value, depth + 1);
        }
    }
}
