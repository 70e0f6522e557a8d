package com.telsalia.android.news.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsalia.android.news.data.dto.LabelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Interest labels laid out in wrapping rows. Tapping a label toggles it; selectedLabels holds the
 * codes of the selected labels in tap order. The item click listener is told after each toggle.
 */
public class InterestLabelLayout extends ViewGroup {
    private final List<LabelItem> mLabels = new ArrayList<>();
    private final List<Integer> mSelected = new ArrayList<>();
    private View.OnClickListener mOnItemClickListener;
    private final int mSpacing;

    public InterestLabelLayout(Context context) {
        this(context, null);
    }

    public InterestLabelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterestLabelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSpacing = dp(10);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setData(List<LabelItem> labels) {
        mLabels.clear();
        if (labels != null) {
            mLabels.addAll(labels);
        }
        mSelected.clear();
    }

    /** Builds one label view per label given to setData. */
    public void initViews() {
        removeAllViews();
        for (final LabelItem label : mLabels) {
            final TextView view = new TextView(getContext());
            view.setText(label.getName());
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            view.setPadding(dp(14), dp(6), dp(14), dp(6));
            applyState(view, false);
            view.setOnClickListener(v -> {
                Integer code = label.getCode();
                boolean selected = !mSelected.contains(code);
                if (selected) {
                    mSelected.add(code);
                } else {
                    mSelected.remove(code);
                }
                applyState(view, selected);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(v);
                }
            });
            addView(view);
        }
    }

    private void applyState(TextView view, boolean selected) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(16));
        bg.setColor(selected ? Color.parseColor("#FFEDE6") : Color.parseColor("#F5F5F5"));
        view.setBackground(bg);
        view.setTextColor(selected ? Color.parseColor("#FF5A1F") : Color.parseColor("#333333"));
        view.setSelected(selected);
    }

    public List<Integer> getSelectedLabels() {
        return new ArrayList<>(mSelected);
    }

    /** Deselects every label. */
    public void clear() {
        mSelected.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                applyState((TextView) child, false);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            x += w + mSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + mSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
