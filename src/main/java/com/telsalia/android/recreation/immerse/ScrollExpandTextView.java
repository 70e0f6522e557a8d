/*
 * Scrollable text block that shows one line with an inline expand label; when expanded, it shows
 * the full text up to a capped height with a collapse label after the last line. init builds a
 * FrameLayout holding the text and the label. setText stores the full text and registers a
 * one-shot global-layout listener, so setMoreViewPosition runs after the TextView lays out. That
 * method measures the layout and truncates or rewraps the text when the label would not fit, which
 * causes another layout and another call. It then positions the label and sets curH, which
 * onMeasure reports as this view's height. dispatchTouchEvent lets the parent keep gestures this
 * view cannot scroll.
 */
package com.telsalia.android.recreation.immerse;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.telsalia.android.recreation.R;
import com.telsalia.uilib.view.titlebar.ScreenHelper;
import com.telsalia.util.DensityUtils;

/**
 * 解决问题 内嵌scrollView 上下左右滑动相互冲突问题
 *
 */
public class ScrollExpandTextView extends ScrollView implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Full original text; tv may display a truncated or rewrapped copy of it.
     */
    public CharSequence text;
    /**
     * Height reported by onMeasure. It starts at 0, so the view has no height until
     * setMoreViewPosition runs with a layout.
     */
    public int curH;
    public TextView tv;
    public TextView tvMore;
    public State state;
    public int minH;
    /**
     * Fixed measured width, 90% of the screen width regardless of the measure spec; for example, a
     * 1080px screen gives 972.
     */
    public int w;
    public int arrowSize;
    public FrameLayout.LayoutParams paramsMore;
    public int space;
    public static final String TEXT_EXPAND = "展开";
    public static final String TEXT_COLLAPSE = "收起";
    public static final int MAX_LINE_COLLAPSE = 1;
    /**
     * Expanded height cap: three times 50dp, that is 150dp in pixels.
     */
    public static final int MAX_H = DensityUtils.dp2px(50) * 3;

    public enum State {EXPAND, COLLAPSE}

    public ScrollExpandTextView(@NonNull Context context) {
        super(context);
        init();
    }

    public ScrollExpandTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollExpandTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        state = State.COLLAPSE;
        w = (int) (ScreenHelper.getScreenWidth(getContext()) * 0.9);
        arrowSize = DensityUtils.dp2px(7);
        space = DensityUtils.dp2px(3);
        FrameLayout layout = new FrameLayout(getContext());
        tv = new TextView(getContext());
        tv.setTextSize(14);
        // This 50dp max height applies while collapsed; expanding lifts it along with the line limit.
        tv.setMaxHeight(DensityUtils.dp2px(50));
        tv.setMaxLines(1);
        tv.setIncludeFontPadding(true);
        // One extra pixel plus a 1.2 multiplier between lines.
        tv.setLineSpacing(1, 1.2f);
        tvMore = new TextView(getContext());
        tvMore.setMaxLines(1);
        tvMore.setTextSize(12);
        tvMore.setGravity(Gravity.CENTER);
        tvMore.setVisibility(GONE);
        // Expanding reloads the full text, because collapsed mode may be showing a truncated copy;
        // collapsing restores the one-line and 50dp limits.
        tvMore.setOnClickListener(v -> {
            if (state == State.COLLAPSE) {
                state = State.EXPAND;
                tv.setMaxLines(Integer.MAX_VALUE);
                tv.setMaxHeight(Integer.MAX_VALUE);
                tv.setText(text);
            } else {
                state = State.COLLAPSE;
                tv.setMaxLines(MAX_LINE_COLLAPSE);
                tv.setMaxHeight(DensityUtils.dp2px(50));
            }
            setMoreViewPosition();
        });
        tv.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        paramsMore = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvMore.setLayoutParams(paramsMore);
        layout.addView(tv);
        layout.addView(tvMore);
        addView(layout);
        setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        setMoreTextColor(ContextCompat.getColor(getContext(), R.color.white));
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setVerticalScrollBarEnabled(false);
        // tv has no layout yet at this point, so this call returns at once.
        setMoreViewPosition();
    }

    private void setMoreViewPosition() {
        Layout layout = tv.getLayout();
        if (layout == null) return;
        int lineCount = layout.getLineCount();
        // Line height comes from the first line. For example, top 0 and bottom 45 give 45px, so
        // minH is 45 and a four-line layout gives curH 180.
        int singleLineH = layout.getLineBottom(0) - layout.getLineTop(0);
        minH = singleLineH * MAX_LINE_COLLAPSE;
        curH = singleLineH * lineCount;
        // Everything fits when the layout has at most one line and tv holds the whole text. The
        // label is then hidden and the height is the laid-out lines.
        if (text == null || (lineCount <= 1 && tv.length() == text.length())) {//一行可以显示全部文本
            tvMore.setVisibility(GONE);
            getLayoutParams().height = curH;
            return;
        }
        if (state == State.COLLAPSE) {
            curH = minH;
            float lineWidth = layout.getLineWidth(0);
            int end = layout.getLineEnd(0);
            // Average width per character of the first line, dividing by end + 1.
            float perWidth = layout.getLineWidth(0) / (end + 1);
            float dry = lineWidth + tvMore.getMeasuredWidth() + space;
            float right = getWidth() - getPaddingLeft() - getPaddingRight();
            // Example: lineWidth 900, label 120 and space 9 give dry 1029; with right 960 the
            // overflow is 69. With end 40, perWidth is about 21.95 and lastEnd is 3, so the text
            // becomes its first 37 characters plus "...", and the new text triggers another pass.
            if (dry - right > 0) {
                int lastEnd = (int) ((dry - right) / perWidth);
                // If the overflow would remove the whole line, the text is kept and the label is
                // placed anyway.
                if (end > lastEnd) {
                    setTextAndRefresh(text.subSequence(0, end - lastEnd) + "...");
                    return;
                }
            }
            // The label starts just after the first line's rightmost edge plus spacing, its top
            // one space above that line's bottom edge.
            paramsMore.leftMargin = (int) layout.getLineRight(0) + space;
            paramsMore.topMargin = singleLineH + tv.getPaddingTop() - space;
            tvMore.setText(TEXT_EXPAND);
            drawRight4MoreView(R.drawable.recreation_ic_blue_arrow_down);
        } else {
            // Expanded height stops at MAX_H, and longer text scrolls inside this ScrollView.
            if (curH > MAX_H) {
                curH = MAX_H;
            }
            int lastLine = lineCount - 1;
            // Positive when the last line plus the label is wider than the available width. The
            // last two characters then move to a new line so the label fits after them, which
            // needs at least three characters and reruns this method after layout.
            float lastWidth = layout.getLineWidth(lastLine) + tvMore.getMeasuredWidth() - (getWidth() - getPaddingLeft() - getPaddingRight());
            if (lastWidth > 0 && text.length() > 2) {
                setTextAndRefresh(text.subSequence(0, text.length() - 2) + "\n" + text.subSequence(text.length() - 2, text.length()));
                return;
            }
            tvMore.setText(TEXT_COLLAPSE);
            drawRight4MoreView(R.drawable.recreation_ic_blue_arrow_up);
            // Caret position at the end of the last line, so the collapse label follows the final
            // character.
            paramsMore.leftMargin = (int) layout.getSecondaryHorizontal(layout.getLineEnd(lastLine)) + space;
            // Aligns the label with the last line: the layout height minus bottom padding and one
            // line, nudged down 2dp.
            paramsMore.topMargin = layout.getHeight() - tv.getPaddingBottom() - singleLineH + DensityUtils.dp2px(2);
        }
        tvMore.setVisibility(VISIBLE);
        // Writing the height into the layout params needs this view to have layout params, which
        // it has once attached.
        getLayoutParams().height = curH;
    }

    private void drawRight4MoreView(int res) {
        Drawable right4 = getResources().getDrawable(res);
        // Example at 3x density: arrowSize 21px gives bounds left 7, top 0, right 21, bottom 7, a
        // 14 by 7 pixel box.
        right4.setBounds(this.arrowSize / 3, 0, this.arrowSize, this.arrowSize / 3);
        tvMore.setCompoundDrawables(null, null, right4, null);
    }

    /**
     * Keeps the full text for truncation and expansion; setTextAndRefresh alone changes only what
     * is displayed.
     */
    public void setText(CharSequence s) {
        this.text = s;
        setTextAndRefresh(s);
    }

    public void setTextAndRefresh(CharSequence s) {
        // Added before setText so the layout pass that the new text causes reaches onGlobalLayout,
        // which removes the listener again.
        tv.getViewTreeObserver().addOnGlobalLayoutListener(this);
        tv.setText(s);
    }

    public void setTextColor(@ColorInt int color) {
        tv.setTextColor(color);
    }

    public void setMoreTextColor(@ColorInt int color) {
        tvMore.setTextColor(color);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured normally, then this view's own size is replaced by the fixed width
        // w and the computed curH.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(w, curH);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recomputes on attach, when layout params exist for the height assignment.
        setMoreViewPosition();
    }

    @Override
    public void onGlobalLayout() {
        setMoreViewPosition();
        // Removed after one run, so only layouts that follow setTextAndRefresh reposition the
        // label.
        tv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    /**
     * Touch-down position, used to classify each move as horizontal or vertical.
     */
    public int startX, startY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) ev.getX();
                startY = (int) ev.getY();
                // Down and every action other than move re-allow interception, so each gesture
                // starts with the parent free to take it.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                int lastX = (int) ev.getX();
                int lastY = (int) ev.getY();
                int disX = Math.abs(lastX - startX);
                int disY = Math.abs(lastY - startY);
                // The dominant axis decides whether the parent may intercept. For example,
                // dragging up 30px with a horizontal move of 5 asks canScrollVertically(30), so
                // the parent is blocked only while content remains below.
                if (disX > disY) {//监听横向滑动
                    getParent().requestDisallowInterceptTouchEvent(canScrollHorizontally(startX - lastX));
                } else {
                    getParent().requestDisallowInterceptTouchEvent(canScrollVertically(startY - lastY));
                }
                break;
            default:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

}
