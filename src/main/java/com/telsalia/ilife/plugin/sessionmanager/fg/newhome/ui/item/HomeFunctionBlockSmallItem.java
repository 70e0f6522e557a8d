/*
 * Compact function block without a name label: it inflates item_functionblock_small, assigns the
 * shared views and makes the block the click target.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telsalia.ilife.plugin.sessionmanager.R;

public class HomeFunctionBlockSmallItem extends BaseHomeFunctionBlockItem {

    public HomeFunctionBlockSmallItem(Context context) {
        this(context, null);
    }

    public HomeFunctionBlockSmallItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeFunctionBlockSmallItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        inflate(getContext(), R.layout.item_functionblock_small, this);
        ll_functionblock = findViewById(R.id.item_functionblock);
        iv_itemIcon = findViewById(R.id.item_functionblock_iv_itemicon);
        iv_itempit = findViewById(R.id.item_functionblock_iv_itempit);
        tv_itemTag = findViewById(R.id.item_functionblock_iv_activetag);
        // Clicks land on ll_functionblock and go to the base onClick.
        ll_functionblock.setOnClickListener(this);
    }

    @Override
    public void showActiveTag() {
        tv_itemTag.setVisibility(GONE);
    }
}
