/*
 * Footer for a load-more list that switches a spinner and a hint line according to a numeric
 * state. The constructor inflates the footer layout and shows the click-to-load text, which
 * matches the initial state 0. setState updates the spinner and text only when the state changes,
 * while setNotifyText shows free text with the spinner hidden.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.trigger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.QCustomLoadingView;

import uilib.components.QTextView;

import unnamed.ResHelper;
import unnamed.ViewUtil;

/**
 * 底部加载自定义View
 * 
 */

public class QLoadMoreFooterView extends QBaseLoadMoreFooterView {
    
    private LinearLayout footerLayout;
    private QCustomLoadingView loadingView;
    private QTextView titleView;

    /**
     * Starts at 0, so a first setState(0) returns early; the constructor has already put up the
     * text that state would set.
     */
    private int mState = 0;

    public QLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public QLoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        footerLayout = (LinearLayout) ResHelper.inflate(getContext(), R.layout.pull_to_refresh_footer, null);
        addView(footerLayout);
        
        loadingView = (QCustomLoadingView) footerLayout.findViewById(R.id.progress_view);
        loadingView.setLoadingImgResId(R.drawable.wifi_refresh_loading_img);
        titleView = (QTextView) footerLayout.findViewById(R.id.load_more_title_view);
        titleView.setText(ResHelper.getString(R.string.click_to_load_more));
    }

    @Override
    public void setState(int state) {
        if (state == mState)
            return;

        // States 0 and 1 show the spinner standing still, and 3 starts it spinning. Any other
        // value changes no view, but it is still stored below, so repeating that value is ignored.
        switch (state) {
        case 0:
            ViewUtil.setVisibility(loadingView, View.VISIBLE);
            loadingView.stopRotationAnimation();
            titleView.setText(ResHelper.getString(R.string.click_to_load_more));
            break;
        case 1:
            if (mState != 1) {
                ViewUtil.setVisibility(loadingView, View.VISIBLE);
                loadingView.stopRotationAnimation();
                titleView.setText(ResHelper.getString(R.string.load_more_footer_hint_ready));
            }
            break;
        case 3:
            if (mState != 3) {
                ViewUtil.setVisibility(loadingView, View.VISIBLE);
                loadingView.startRotationAnimation();
                titleView.setText(ResHelper.getString(R.string.load_more));
            }
            break;
        default:
            break;
        }

        mState = state;
    }
    
    @Override
    public void setVisibleWithAnim() {
    }
    
    
    /**
     * Leaves mState as it is. After setState(3) and then setNotifyText, another setState(3)
     * returns early, so the spinner stays hidden and the notify text stays.
     */
    public void setNotifyText(String text) {
        ViewUtil.setVisibility(loadingView, View.GONE);
        loadingView.stopRotationAnimation();
        titleView.setText(text);
    }

}
