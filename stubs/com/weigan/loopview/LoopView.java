// Stand-in for the weigan LoopView wheel picker (not served here): the members this app calls.
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items with one selected index in the middle row. Dragging moves the
 * selection by whole rows; with looping on, the ends wrap around.
 */
public class LoopView extends View {
    private final List<String> items = new ArrayList<>();
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint otherPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnItemSelectedListener listener;
    private int selectedIndex;
    private int visibleCount = 7;
    private boolean loop = true;
    private float downY;
    private float dragOffset;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextSize(16);
        selectedPaint.setColor(0xFF313131);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        otherPaint.setColor(0xFFAFAFAF);
        otherPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(List<String> list) {
        items.clear();
        if (list != null) items.addAll(list);
        if (selectedIndex >= items.size()) selectedIndex = Math.max(0, items.size() - 1);
        requestLayout();
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setInitPosition(int position) {
        if (position >= 0 && (items.isEmpty() || position < items.size())) {
            selectedIndex = position;
            invalidate();
        }
    }

    /** Selects the index (clamped into range) and tells the listener. */
    public void setCurrentPosition(int position) {
        if (items.isEmpty()) return;
        int p = Math.max(0, Math.min(items.size() - 1, position));
        if (p != selectedIndex) {
            selectedIndex = p;
            invalidate();
            if (listener != null) listener.onItemSelected(p);
        }
    }

    public int getSelectedItem() {
        return selectedIndex;
    }

    public void setNotLoop() {
        loop = false;
    }

    public void setItemsVisibleCount(int count) {
        if (count % 2 == 0) count++;
        visibleCount = Math.max(1, count);
        requestLayout();
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        selectedPaint.setTextSize(px);
        otherPaint.setTextSize(px * 0.9f);
        requestLayout();
        invalidate();
    }

    private float rowHeight() {
        return selectedPaint.getTextSize() * 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (rowHeight() * visibleCount) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) return;
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        float cx = getWidth() / 2f;
        int half = visibleCount / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int idx = selectedIndex + i;
            if (loop) idx = ((idx % items.size()) + items.size()) % items.size();
            else if (idx < 0 || idx >= items.size()) continue;
            float y = centerY + i * row + dragOffset;
            Paint p = i == 0 && Math.abs(dragOffset) < row / 2 ? selectedPaint : otherPaint;
            canvas.drawText(items.get(idx), cx, y - (p.descent() + p.ascent()) / 2, p);
        }
        otherPaint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, otherPaint);
        canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, otherPaint);
        otherPaint.setColor(0xFFAFAFAF);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int rows = Math.round(-dragOffset / rowHeight());
                dragOffset = 0;
                int target = selectedIndex + rows;
                if (loop) target = ((target % items.size()) + items.size()) % items.size();
                else target = Math.max(0, Math.min(items.size() - 1, target));
                if (target != selectedIndex) {
                    selectedIndex = target;
                    if (listener != null) listener.onItemSelected(target);
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
