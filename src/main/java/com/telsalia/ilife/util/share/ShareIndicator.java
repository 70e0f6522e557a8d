/*
 * Row of short bar indicators for a paged list, one bar per data item, with one bar in the
 * selected colour and the rest in the other. initIndicator rebuilds the bars and records them in
 * dots. invalidateSelect later recolours that same list as the selection moves, so it only has an
 * effect after initIndicator.
 */
package com.telsalia.ilife.util.share;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.telsalia.ilife.common.ad.bannerview.BannerView;
import com.tencent.qqpimsecure.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ViewUtil;

public class ShareIndicator extends LinearLayout {
    private List<View> dots;
    private float dotMargin;
    /**
     * Index 0 colours the selected bar, index 1 every other bar.
     */
    private int[] dotColors = {R.color.white, R.color.c_66FFFFFF};

    public ShareIndicator(Context context) {
        super(context);
        initView(context);
    }

    public ShareIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShareIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        dots = new ArrayList<>();
    }

    public void initIndicator(List<?> data, int defaultPosition) {
        setVisibility(VISIBLE);
        removeAllViews();
        dots.clear();
        setGravity(Gravity.CENTER);
        // A dotMargin of 0 falls back to 3.5, converted by BannerView.dpToPixel and used as both
        // the left and the right margin, so neighbouring bars sit twice that apart.
        int dp = (int) BannerView.dpToPixel(dotMargin == 0 ? 3.5f : dotMargin);
        // Only data.size() is used; an empty list leaves the indicator visible but with no bars.
        for (int i = 0; i < data.size(); i++) {
            View view = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewUtil.dip2px(getContext(), 12), ViewUtil.dip2px(getContext(), 2));
            params.setMargins(dp, 0, dp, 0);
            view.setLayoutParams(params);
            // A defaultPosition outside the list highlights no bar.
            if (i == defaultPosition) {
                view.setBackgroundColor(getResources().getColor(dotColors[0]));
            } else {
                view.setBackgroundColor(getResources().getColor(dotColors[1]));
            }
            dots.add(view);
            addView(view);
        }
    }

    /**
     * 处理指示器移动
     */
    public void invalidateSelect(int index){
        // An out-of-range index likewise leaves every bar in the unselected colour.
        if(dots != null){
            for(int i = 0,size = dots.size(); i < size; i++){
                if(i == index){
                    dots.get(i).setBackgroundColor(getResources().getColor(dotColors[0]));
                }else {
                    dots.get(i).setBackgroundColor(getResources().getColor(dotColors[1]));
                }
            }
        }
    }
}
