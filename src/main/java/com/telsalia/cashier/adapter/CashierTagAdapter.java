/*
 * Supplies one TextView per string to a FlowLayout tag list.
 */
package com.telsalia.cashier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telsalia.cashier.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class CashierTagAdapter extends TagAdapter<String> {

    public final Context mContext;
    public final LayoutInflater mLayoutInflater;

    public CashierTagAdapter(Context context, List<String> datas) {
        super(datas);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // Passing false for attachToRoot leaves adding the view to FlowLayout, and the cast
        // requires the layout's root to be a TextView.
        TextView tv = (TextView) mLayoutInflater.inflate(R.layout.cashier_item_tag,
                parent, false);
        tv.setText(s);
        return tv;
    }
}
