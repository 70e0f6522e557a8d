/*
 * A list row view: once inflated from XML, it finds its icon, name, content and arrow child views,
 * and fillItemData fills them from resource ids.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.manager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telsalia.ilife.plugin.sessionmanager.R;

public class ManagerItem extends LinearLayout {

    public ImageView iv_itemicon;
    public TextView tv_itemname;
    public ImageView iv_rightarrow;
    public TextView tv_itemcontent;

    public ManagerItem(Context context) {
        super(context);
    }

    public ManagerItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ManagerItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * All three ints are resource ids: a drawable for the icon and string resources for the texts.
     * A false flag uses INVISIBLE rather than GONE, so the hidden arrow still takes its space and
     * rows stay aligned.
     */
    public void fillItemData(int itemicon, int itemname, int itemcontent, boolean isShowRigntIcon) {
        iv_itemicon.setImageResource(itemicon);
        tv_itemname.setText(itemname);
        tv_itemcontent.setText(itemcontent);
        iv_rightarrow.setVisibility(isShowRigntIcon ? VISIBLE : INVISIBLE);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        iv_itemicon = (ImageView) findViewById(R.id.item_manager_iv_itemicon);
        tv_itemname = (TextView) findViewById(R.id.item_manager_tv_itemname);
        iv_rightarrow = (ImageView) findViewById(R.id.item_manager_iv_rightarrow);
        tv_itemcontent = (TextView) findViewById(R.id.item_manager_tv_itemcontent);
    }
}
