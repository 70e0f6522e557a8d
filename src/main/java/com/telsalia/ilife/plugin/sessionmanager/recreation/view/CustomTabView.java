/*
 * Inflates a tab layout holding a title and an underline and switches them between selected and
 * unselected looks. The layout must contain views with the ids title and line, which
 * setTabSelected and setTitle use.
 */
package com.telsalia.ilife.plugin.sessionmanager.recreation.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsalia.ilife.plugin.sessionmanager.R;

public class CustomTabView extends RelativeLayout {
    private TextView titleView;
    private View lineView;

    public CustomTabView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_recreation_tab_layout, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        titleView = findViewById(R.id.title);
        lineView = findViewById(R.id.line);
    }

    /**
     * A selected tab gets one title color and a visible underline. An unselected tab gets the
     * other color, and GONE removes the underline so it takes no space.
     */
    public void setTabSelected(boolean isSelected) {
        if (isSelected) {
            titleView.setTextColor(Color.parseColor("#FF4D88FF"));
            lineView.setVisibility(VISIBLE);
        } else {
            titleView.setTextColor(Color.parseColor("#FFB8BECC"));
            lineView.setVisibility(GONE);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
