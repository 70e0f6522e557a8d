/*
 * Scrolls a single line of text horizontally as a looping marquee, using a Scroller with linear
 * interpolation instead of the built-in ellipsizing marquee. onMeasure records the text width and
 * widens the view to at least the screen width. startScroll then checks whether the text
 * overflows; if it does, resumeScroll runs a pass from just off the right edge to just off the
 * left edge. computeScroll restarts each finished pass while mPaused is false, window focus
 * changes start or pause scrolling, and mXPaused carries the position across a pause.
 */
package com.telsalia.android.recreation.videoplayer.controller;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {
    /**
     * Installed as the TextView's scroller in init, so the framework's computeScroll applies its
     * current x as the view's scroll offset.
     */
    public Scroller mSlr;//滚动控制器
    public int mRndDuration = 10000;//滚动的持续时间 毫秒为单位
    /**
     * Start x of the next pass; startScroll sets it to minus the view width so the text enters
     * from the right edge.
     */
    public int mXPaused = 0;//水平方向的滚动位置
    /**
     * Set in onMeasure only when the width mode is EXACTLY; needScroll compares it with the screen
     * width.
     */
    public int mTextWidth;//文字内容宽度
    /**
     * Starts true so nothing moves until startScroll or resumeScroll runs; computeScroll restarts
     * passes only while this is false.
     */
    public boolean mPaused = true;


    /**
     * 初始化
     */
    private void init() {
        this.setSingleLine();//单行显示
        // Clearing the ellipsize mode keeps the full text laid out, so overflow is handled by the
        // Scroller rather than cut off with an ellipsis.
        this.setEllipsize(null);
        this.mSlr = new Scroller(this.getContext(), new LinearInterpolator());
        this.setScroller(this.mSlr);

    }

    /**
     * 拿到滚动的总长度
     *
     * @return 文字宽度加控件宽度
     */
    private int calculateScrollingLen() {
        TextPaint tp = this.getPaint();
        Rect rect = new Rect();
        String strTxt = this.getText().toString();
        tp.getTextBounds(strTxt, 0, strTxt.length(), rect);
        // Full travel: the text is gone only after its own width plus the view width has passed,
        // e.g. 600 px of text in a 400 px view gives 1000.
        int scrollingLen = rect.width() + this.getWidth();
        return scrollingLen;
    }

    public int getRndDuration() {
        return mRndDuration;
    }

    /**
     * 判断是否需要滚动：文字宽度加左右边距超过屏幕宽度时才需要
     */
    private boolean needScroll(){
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        int offset = 0;
        if (layoutParams != null){
            // Margins count against the available room, e.g. 1000 px of text with 40 px of margins
            // needs 1040 px and does not scroll on a 1080 px screen.
            offset = layoutParams.getMarginStart() + layoutParams.getMarginEnd();
        }
        if (offset + mTextWidth > getContext().getResources().getDisplayMetrics().widthPixels){
            return true;
        }
        return false;
    }

    public boolean isPaused() {
        return this.mPaused;
    }

    public void setRndDuration(int duration) {
        this.mRndDuration = duration;
    }

    public MarqueeTextView(Context context) {
        this(context, null);
        this.init();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
        this.init();
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (null == this.mSlr) return;

        // A finished pass while running starts the next one, giving an endless loop; while paused
        // the scroller stays idle.
        if (this.mSlr.isFinished() && (!this.mPaused)) {
            startScroll();
        }
    }

    /**
     * 暂停滚动
     */
    public void pauseScroll() {
        if (null == this.mSlr) return;

        if (!this.mPaused) {
            this.mPaused = true;

            //abortAnimation之前保存当前的滚动位置，恢复滚动时从该位置继续
            this.mXPaused = this.mSlr.getCurrX();

            // abortAnimation moves the Scroller to its final x, so the current position has to be
            // read before this call.
            this.mSlr.abortAnimation();
        }
    }

    /**
     * 停止后恢复滚动
     */
    public void resumeScroll() {
        if (!this.mPaused) return;
        setHorizontallyScrolling(true);
        int scrollingLen = this.calculateScrollingLen();
        // This reduces to text width minus mXPaused: from a fresh start at -400 with 600 px of
        // text it is 1000, and after a pause at 100 it is 500.
        int distance = (scrollingLen - (getWidth() + mXPaused));//+距离向左滚，-距离向右滚
        // Duration scales with the remaining share of the full travel, so the speed stays
        // constant: 500 of 1000 px with the default 10000 ms gives 5000 ms.
        int duration = new Double(mRndDuration * distance * 1.00000 / scrollingLen).intValue();
        setVisibility(VISIBLE);
        this.mSlr.startScroll(this.mXPaused, 0, distance, 0, duration);
        this.invalidate();
        this.mPaused = false;
    }

    /**
     * 重置，从头开始滚动
     */
    public void startScroll() {
        if (!needScroll()){
            // Text that fits is shown at its start position with no animation running.
            setScrollX(0);
            setVisibility(VISIBLE);
            return;
        }
        this.mXPaused = -1 * this.getWidth();
        //从头开始
        this.mPaused = true;
        this.resumeScroll();
    }

    @Override
    public void onWindowFocusChanged(boolean focused) {
        super.onWindowFocusChanged(focused);

        //界面得到焦点后开始滚动文字
        if (focused) {
            startScroll();
        } else {
            // 界面不可用的时候暂停滚动
            this.pauseScroll();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY){
            //测量text的值
            TextPaint textPaint = getPaint();
            float measureText = textPaint.measureText(getText().toString());
            mTextWidth = (int) measureText;
            // Widened to at least the screen width so the laid-out line holds the whole text
            // before it is scrolled.
            widthSize = (int) Math.max(measureText, getContext().getResources().getDisplayMetrics().widthPixels);
            startScroll();
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
