/*
 * Turns a list of strings into tag views for a FlowLayout: each tag inflates comment_item_tag and
 * puts its string into the text_tag view, using an inflater built once in the constructor.
 */
package com.telsalia.ilife.plugin.trip.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telsalia.ilife.plugin.trip.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class CommentAdapter extends TagAdapter<String> {

    public final LayoutInflater mLayoutInflater;
    public final Context mContext;

    public CommentAdapter(Context context, List<String> datas) {
        super(datas);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(FlowLayout parent, int position, String text) {
        // With attachToRoot false the view comes back unattached but with layout params made for
        // the FlowLayout.
        View view = mLayoutInflater.inflate(R.layout.comment_item_tag, parent, false);
        TextView showTxt = view.findViewById(R.id.text_tag);
        showTxt.setText(text);
        return view;
    }
}
