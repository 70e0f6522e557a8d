package com.telsalia.android.news.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text that shows at most maxLines lines, ending with the open suffix when cut; a tap expands it to
 * the full text followed by the close suffix, and a tap on the expanded text collapses it again.
 * initWidth must be given the width the text is laid out in, so the cut can be computed before the
 * view is measured.
 */
public class ExpandableTextView extends AppCompatTextView {
    private CharSequence mOriginalText = "";
    private int mInitWidth;
    private int mMaxLines = 3;
    private boolean mHasAnimation;
    private boolean mExpanded;
    private String mOpenSuffix = "";
    private String mCloseSuffix = "";
    private int mOpenSuffixColor = Color.BLUE;
    private int mCloseSuffixColor = Color.BLUE;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(v -> {
            mExpanded = !mExpanded;
            render();
        });
    }

    public void initWidth(int width) {
        mInitWidth = width;
    }

    @Override
    public void setMaxLines(int maxLines) {
        // The cut is done on the text itself, so the view keeps no line limit of its own.
        mMaxLines = maxLines;
        render();
    }

    @Override
    public int getMaxLines() {
        return mMaxLines;
    }

    public void setHasAnimation(boolean hasAnimation) {
        mHasAnimation = hasAnimation;
    }

    public void setOpenSuffix(String openSuffix) {
        mOpenSuffix = openSuffix != null ? openSuffix : "";
        render();
    }

    public void setCloseSuffix(String closeSuffix) {
        mCloseSuffix = closeSuffix != null ? closeSuffix : "";
        render();
    }

    public int getOpenSuffixColor() {
        return mOpenSuffixColor;
    }

    public void setOpenSuffixColor(int color) {
        mOpenSuffixColor = color;
        render();
    }

    public int getCloseSuffixColor() {
        return mCloseSuffixColor;
    }

    public void setCloseSuffixColor(int color) {
        mCloseSuffixColor = color;
        render();
    }

    public void setOriginalText(CharSequence text) {
        mOriginalText = text != null ? text : "";
        mExpanded = false;
        render();
    }

    public CharSequence getOriginalText() {
        return mOriginalText;
    }

    private int layoutWidth() {
        if (mInitWidth > 0) {
            return mInitWidth;
        }
        return Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight());
    }

    private StaticLayout layoutOf(CharSequence text, int width) {
        return StaticLayout.Builder.obtain(text, 0, text.length(), getPaint(), width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
    }

    private void render() {
        if (mOriginalText == null) {
            return;
        }
        int width = layoutWidth();
        if (width <= 0 || TextUtils.isEmpty(mOriginalText)) {
            super.setText(mOriginalText);
            return;
        }
        StaticLayout full = layoutOf(mOriginalText, width);
        if (full.getLineCount() <= mMaxLines) {
            setClickable(false);
            super.setText(mOriginalText);
            return;
        }
        setClickable(true);
        if (mExpanded) {
            super.setText(withSuffix(mOriginalText, mCloseSuffix, mCloseSuffixColor));
            return;
        }
        // Cut at the end of the last allowed line, then drop characters until the suffix fits.
        int end = full.getLineEnd(mMaxLines - 1);
        CharSequence collapsed = withSuffix(mOriginalText.subSequence(0, end), "…" + mOpenSuffix, mOpenSuffixColor);
        while (end > 0 && layoutOf(collapsed, width).getLineCount() > mMaxLines) {
            end--;
            collapsed = withSuffix(mOriginalText.subSequence(0, end), "…" + mOpenSuffix, mOpenSuffixColor);
        }
        super.setText(collapsed);
    }

    private static CharSequence withSuffix(CharSequence text, String suffix, int color) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        if (!TextUtils.isEmpty(suffix)) {
            int start = sb.length();
            sb.append(suffix);
            sb.setSpan(new ForegroundColorSpan(color), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }
}
