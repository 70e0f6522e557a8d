// Stand-in for the Ariver map SDK (com.alibaba.ariver.commonability.map.app.ui.tree, host runtime, not rebuilt): shows tree rows in a list, indented by depth.
package com.alibaba.ariver.commonability.map.app.ui.tree;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.LinkedList;

public class NodeTreeAdapter extends BaseAdapter {
    private final LinkedList<Node> nodes;

    public NodeTreeAdapter(ListView listView, LinkedList<Node> nodes) {
        this.nodes = nodes;
    }

    @Override
    public int getCount() {
        return nodes.size();
    }

    @Override
    public Object getItem(int position) {
        return nodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        Node node = nodes.get(position);
        int pad = (int) (16 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(pad * (node.depth + 1), pad / 4, pad, pad / 4);
        row.setText(node.getText());
        return row;
    }
}
