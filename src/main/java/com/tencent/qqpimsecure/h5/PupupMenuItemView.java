/*
 * A LinearLayout that inflates the popup_menu_item_wv layout into itself and exposes its text,
 * divider, marker view, inner layout and tip image as public fields for callers to fill in.
 */
package com.tencent.qqpimsecure.h5;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqpimsecure.R;

public class PupupMenuItemView extends LinearLayout {

    private Context mContext;
    public TextView text;

    public View divider;

    public View mNew;

    public View layout_2;

    public ImageView tip;

    public PupupMenuItemView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public PupupMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    /**
     * Both constructors call this, so the public fields are set whichever constructor layout
     * inflation uses.
     */
    private void initView() {

        // Inflating with a null parent drops the layout root's own params, so the MATCH_PARENT
        // width and WRAP_CONTENT height passed to addView apply instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_menu_item_wv, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        text = (TextView) view.findViewById(R.id.textview);
        divider = view.findViewById(R.id.divider);
        mNew = view.findViewById(R.id.newimg);
        layout_2 = view.findViewById(R.id.layout);

        tip = (ImageView)view.findViewById(R.id.iv_tip);
    }

}
