/*
 * ViewPager with fading edges switched off and a MOVE_OFFSET distance of 40 dp, converted to
 * pixels for the given context at construction.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.ui;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import unnamed.AndroidUtils;

public class CustomViewPager extends ViewPager {

    public final PointF mDownPoint = new PointF();
    public final PointF mCurPoint = new PointF();
    public final int MOVE_OFFSET;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFadingEdgeLength(0);
        MOVE_OFFSET = AndroidUtils.dipToPx(context, 40.0F);
    }

    public CustomViewPager(Context context) {
        // Delegates with null attributes so both constructors run the same setup.
        this(context, null);
    }
}
