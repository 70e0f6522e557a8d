package com.telsalia.ilife.plugin.trip.carservice.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * 地址选择页底部列表的基础behavior, 提供与之配套的BottomSheetCallback
 */
public class SupportBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    public SupportBottomSheetBehavior() {
    }

    public SupportBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 状态与滑动回调, 状态值同BottomSheetBehavior(3展开, 4收起, 5隐藏)
     */
    public abstract static class BottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    }
}
