/*
 * Full-size function block. initView inflates item_functionblock, assigns the base class's view
 * fields plus a name label, and makes the block the click target. showItemInfo adds the bean's
 * title and optional title color after the base icon and tag steps.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.item;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.xlog.CRGTLog;

public class HomeFunctionBlockItem extends BaseHomeFunctionBlockItem {
    public static final String TAG = "HomeFunctionBlockItem";

    /**
     * Assigned in initView during the super constructor, so it must keep having no initializer, or
     * the assignment would be overwritten.
     */
    public TextView tv_itemName;

    public HomeFunctionBlockItem(Context context) {
        this(context, null);
    }

    public HomeFunctionBlockItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeFunctionBlockItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public void initView() {
        inflate(getContext(), R.layout.item_functionblock, this);
        ll_functionblock = findViewById(R.id.item_functionblock);
        iv_itemIcon = findViewById(R.id.item_functionblock_iv_itemicon);
        iv_itempit = findViewById(R.id.item_functionblock_iv_itempit);
        tv_itemTag = findViewById(R.id.item_functionblock_iv_activetag);
        tv_itemName = findViewById(R.id.item_functionblock_tv_itemname);
        ll_functionblock.setOnClickListener(this);
    }

    public void setItemName() {
        tv_itemName.setText(mIconListBean.title);
        // Color.parseColor throws on an unrecognised string; the error is logged and the label
        // keeps its previous color.
        try {
            if (!TextUtils.isEmpty(mIconListBean.titleColor)) {
                tv_itemName.setTextColor(Color.parseColor(mIconListBean.titleColor));
            }
        } catch (Exception e) {
            CRGTLog.printErrStackTrace(TAG, e);
        }
    }

    @Override
    public void showItemInfo() {
        super.showItemInfo();
        // super.showItemInfo returns on a null bean but cannot stop this method, so the check is
        // repeated here.
        if (mIconListBean != null) {
            setItemName();
        }
    }
}
