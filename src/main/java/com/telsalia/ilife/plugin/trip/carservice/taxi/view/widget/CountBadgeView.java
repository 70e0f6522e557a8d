/*
 * Displays a numeric badge that animates from the old value to the new one by swapping between the
 * two TextViews of a TextSwitcher. mCount holds the value. setCount, increase and decrease update
 * it, pick an animation pair by the direction of change, then call setText, which shows the other
 * child with those animations. The badge is hidden whenever the count reaches zero.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.view.widget;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.telsalia.uilib.utils.UIUtil;
import com.tencent.tmmp.plugin.carservice.R;

/**
 * 带有动画的计数widget
 */
public class CountBadgeView extends TextSwitcher {

    /**
     * Last value shown; it starts at 0, and setCount and decrease keep it at zero or above.
     */
    public int mCount;
    public Context mContext;

    public CountBadgeView(Context context) {
        this(context, null);
    }

    public CountBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setVisibility(GONE);
        initTextViewStyle(mContext);
    }


    private void initTextViewStyle(final Context context) {
        this.setFactory(new ViewSwitcher.ViewFactory() {
            public View makeView() {
                TextView t = new TextView(context);
                t.setGravity(Gravity.CENTER);
                t.setTextSize(11);
                t.setTextColor(context.getResources().getColor(R.color.white));
                // This sets the switcher's own background, not the child's. TextSwitcher calls
                // makeView once for each of its two children, so it runs twice with the same
                // result: a 20 dp rounded shape in c_FF525866.
                setBackground(20, getResources().getColor(R.color.c_FF525866));
                return t;
            }
        });
    }

    public int getCount() {
        return mCount;
    }

    private void setIncreaseAnim() {
        this.setOutAnimation(mContext, R.anim.anim_count_switcher_decrease_out);
        this.setInAnimation(mContext, R.anim.anim_count_switcher_decrease_in);
    }

    private void setDecreaseAnim() {
        this.setInAnimation(mContext, R.anim.anim_count_switcher_increase_in);
        this.setOutAnimation(mContext, R.anim.anim_count_switcher_increase_out);
    }

    /**
     * 设置次数
     *
     * @param num 需要设置的消息次数
     */
    public void setCount(int num) {
        // Zero or a negative value hides the badge and resets mCount without changing the text
        // last shown.
        if (num <= 0) {
            mCount = 0;
            setVisibility(GONE);
        } else {
            // isShown is false when this view or an ancestor is not visible or not attached; then
            // any running animation is only cleared and no direction is chosen.
            if (!isShown()) {
                clearAnimation();
            } else {
                // Equal values take the decrease pair: with mCount at 3, setCount(3) sets "3"
                // again with that pair.
                if (mCount < num) {
                    setIncreaseAnim();
                } else {
                    setDecreaseAnim();
                }
            }
            setVisibility(VISIBLE);
            mCount = num;
            setText(String.valueOf(num));
        }
    }

    /**
     * 消息数量自增
     */
    public void increase() {
        // No upper bound is applied here.
        mCount++;
        setVisibility(VISIBLE);
        setIncreaseAnim();
        setText(String.valueOf(mCount));
    }

    /**
     * 消息数量自减
     */
    public void decrease() {
        // Floors at zero: from 1 it sets 0 and hides the badge, and from 0 it stays at 0.
        mCount = Math.max(mCount - 1, 0);
        setDecreaseAnim();
        setVisibility(mCount > 0 ? VISIBLE : GONE);
        setText(String.valueOf(mCount));
    }

    /**
     * 给这个消息view加上一个圆角背景
     *
     * @param round 圆角半径
     * @param color 背景的颜色
     */

    public void setBackground(int round, int color) {
        int r = UIUtil.dp2px(round);
        // The eight values are the x and y radii of the four corners, all r; null inset and inner
        // radii give a filled shape.
        RoundRectShape rr = new RoundRectShape(
                new float[]{r, r, r, r, r, r, r, r},
                null, null);
        ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.getPaint().setColor(color);
        setBackground(drawable);
    }

}
