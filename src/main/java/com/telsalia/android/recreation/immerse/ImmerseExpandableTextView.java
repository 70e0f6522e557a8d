/*
 * Collapsible text block that lays out a content TextView and expand and collapse labels, inflated
 * into this vertical LinearLayout. setText marks a pending relayout. The next onMeasure measures
 * the text with no line limit, decides which label to show, then measures again under the
 * collapsed line limit. onClick toggles mCollapsed and records it per position in
 * mCollapsedStatus, so setText(text, position) can restore it for recycled list rows. It then
 * swaps the labels and notifies the listener. The view starts GONE, and onMeasure skips the
 * line-count logic while it stays GONE.
 */
package com.telsalia.android.recreation.immerse;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.util.BZUtils;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.util.DensityUtils;

public class ImmerseExpandableTextView extends LinearLayout implements View.OnClickListener {
    /**
     * Set by setText and cleared by the next onMeasure, so the line-count check runs once per text
     * change rather than on every measure pass.
     */
    public boolean mRelayout;
    /**
     * Starts collapsed and is flipped by every onClick call.
     */
    public boolean mCollapsed = true;
    /**
     * Measured height of the whole view in collapsed state, captured in onMeasure only when the
     * text needs more lines than the collapsed limit.
     */
    public int mCollapsedHeight;
    /**
     * Full laid-out text height including compound padding, recorded only when the text overflows
     * the collapsed limit.
     */
    public int mTextHeightWithMaxLines;
    public int mMaxCollapsedLines;
    /**
     * Gap between this view's bottom and the content TextView's bottom, computed after layout by a
     * posted runnable.
     */
    public int mMarginBetweenTxtAndBottom;
    public TextView mTvContent;
    public TextView mTvExpand;
    public TextView mTvCollapse;
    public View expandView;
    public int mPosition;
    /**
     * Expand state keyed by list position; a position not yet stored reads as collapsed (true).
     */
    public SparseBooleanArray mCollapsedStatus;
    public static final int DEFAULT_ANIM_DURATION = 200;
    public static final int MAX_COLLAPSED_LINES = 1;
    /**
     * Expanded content is capped at this many dp, and anything taller scrolls inside the TextView.
     */
    public static final int showMaxHeight = 200;
    /**
     * While true, onInterceptTouchEvent takes every touch away from the labels and content.
     */
    public boolean mAnimating;
    public OnExpandStateChangeListener mListener;

    public String textCollapse;
    public String textExpand;

    public int contentTextColor;
    public float contentTextSize;

    public int collapseExpandTextColor;
    public float collapseExpandTextSize;

    public String TAG = "ImmerseExpandableTextView";

    public interface OnExpandStateChangeListener {
        /**
         * Called when the expand state changes
         *  @param isExpanded - true if the TextView has been expanded
         */
        void onExpandStateChanged(boolean isExpanded);
    }

    public ImmerseExpandableTextView(Context context) {
        this(context, null);
    }

    public ImmerseExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ImmerseExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Reads styled attributes with fallbacks. Collapsed lines default to 1, empty expand and
     * collapse texts fall back to string resources, colors default to white, and sizes default to
     * 13sp converted to pixels.
     */
    private void init(AttributeSet attrs) {
        mCollapsedStatus = new SparseBooleanArray();
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ImmerseExpandableTextView);
        mMaxCollapsedLines = typedArray.getInt(R.styleable.ImmerseExpandableTextView_immerseMaxCollapsedLines, MAX_COLLAPSED_LINES);

        textCollapse = typedArray.getString(R.styleable.ImmerseExpandableTextView_immerseTextCollapse);
        textExpand = typedArray.getString(R.styleable.ImmerseExpandableTextView_immerseTextExpand);
        if (TextUtils.isEmpty(textCollapse)) {
            textCollapse = getContext().getString(R.string.recreation_collapse);
        }
        if (TextUtils.isEmpty(textExpand)) {
            textExpand = getContext().getString(R.string.recreation_expand);
        }

        contentTextColor = typedArray.getColor(R.styleable.ImmerseExpandableTextView_immerseContentTextColor, ContextCompat.getColor(getContext(), R.color.white));
        contentTextSize = typedArray.getDimension(R.styleable.ImmerseExpandableTextView_immerseContentTextSize, BZUtils.sp2px(getContext(), 13));
        collapseExpandTextColor = typedArray.getColor(R.styleable.ImmerseExpandableTextView_immerseCollapseExpandTextColor, ContextCompat.getColor(getContext(), R.color.white));
        collapseExpandTextSize = typedArray.getDimension(R.styleable.ImmerseExpandableTextView_immerseCollapseExpandTextSize, BZUtils.sp2px(getContext(), 13));

        // All attribute reads must happen before this recycle.
        typedArray.recycle();

        // enforces vertical orientation
        setOrientation(VERTICAL);

        // default visibility is gone
        setVisibility(GONE);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    /**
     * The inflate call passes this view as root, so the inflated children attach here and
     * expandView refers to this layout itself. Both labels are then wired to onClick, and the
     * content and collapse label get their color and size.
     */
    private void findViews() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        expandView = inflater.inflate(R.layout.immerse_video_item_expand_collapse, this);
        mTvContent = (TextView) findViewById(R.id.immerse_expandable_text);
        mTvExpand = (TextView) findViewById(R.id.immerse_expand_tv);
        mTvExpand.setOnClickListener(this);
        mTvCollapse = (TextView) findViewById(R.id.immerse_collapse_tv);
        mTvCollapse.setOnClickListener(this);
        mTvContent.setTextColor(contentTextColor);
        // The size goes straight to the Paint in pixels, because getDimension already returned a
        // pixel value.
        mTvContent.getPaint().setTextSize(contentTextSize);

        mTvCollapse.setTextColor(collapseExpandTextColor);
        mTvCollapse.getPaint().setTextSize(collapseExpandTextSize);

    }

    /**
     * Consumes every touch that reaches this layout, so taps on its background do not fall through
     * to views behind it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * Children receive touches only while mAnimating is false.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mAnimating;
    }

    /**
     * Listener for the expand and collapse button clicks
     *
     * @param view the expand or collapse button
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        CRGTLog.d(TAG + "onClick", mTvContent.getLineCount() + "");
        // The toggled state is stored for the current position before the labels change, so a
        // recycled row bound to this position later restores it.
        mCollapsed = !mCollapsed;
        mCollapsedStatus.put(mPosition, mCollapsed);
        if (id == R.id.immerse_expand_tv) {
            mTvExpand.setVisibility(View.GONE);
            mTvCollapse.setVisibility(VISIBLE);
            // Expanding lifts the line limit but caps the height at 200dp and turns on scrolling,
            // so long text scrolls inside that cap.
            mTvContent.setMaxLines(Integer.MAX_VALUE);
            mTvContent.setMaxHeight(DensityUtils.dp2px(showMaxHeight));
            mTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        } else if (id == R.id.immerse_collapse_tv) {
            mTvExpand.setVisibility(View.VISIBLE);
            mTvCollapse.setVisibility(View.GONE);
            mTvContent.setMaxLines(mMaxCollapsedLines);
            mTvContent.setMovementMethod(null);
        }

        if (mListener != null) {
            // The listener receives true when the view is now expanded.
            mListener.onExpandStateChanged(!mCollapsed);
        }
    }

    /**
     * set the listener for the expand/collapse state
     *
     * @param listener - expand state changed listener
     */
    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        mListener = listener;
    }

    /**
     * Collapses by simulating a click on the collapse label, so the stored state and the listener
     * update as with a real tap; does nothing if already collapsed.
     */
    public void closeExpand() {
        if (!mCollapsed) {
            onClick(mTvCollapse);
        }
    }

    /**
     * Returns an empty string while the content view is still null, that is before inflation
     * finishes.
     */
    public CharSequence getText() {
        if (mTvContent == null) {
            return "";
        }
        return mTvContent.getText();
    }

    /**
     * Returns the height of the laid-out text including the compound paddings.
     */
    public static int getRealTextViewHeight(TextView textView) {
        // Needs a laid-out TextView, because getLayout() is null before the first layout. Example:
        // three lines whose line top after the last line is 60px, plus 4px compound padding top
        // and bottom, gives 68.
        int textHeight = textView.getLayout().getLineTop(textView.getLineCount());
        int padding = textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
        return textHeight + padding;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // while collapsed, we use the maxLines to determine the height,
        // while expanded, use the height of mTvContent.
        if (mRelayout && getVisibility() != View.GONE) {
            // Cleared at once, so later measure passes go straight to the default measure until
            // setText runs again.
            mRelayout = false;
            // Setup with optimistic case
            // i.e. Everything fits. No button needed
            mTvContent.setMaxLines(Integer.MAX_VALUE);

            // Measure
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // The text fits the collapsed limit: one line hides the expand label, any other count
            // shows it, and the early return keeps the unlimited measurement.
            if (mTvContent.getLineCount() <= mMaxCollapsedLines) {
                if (mTvContent.getLineCount() == 1) {
                    mTvExpand.setVisibility(GONE);
                } else {
                    mTvExpand.setVisibility(View.VISIBLE);
                }
                return;
            } else {
                // Doesn't fit in collapsed state.
                mTextHeightWithMaxLines = getRealTextViewHeight(mTvContent);
                CRGTLog.d(TAG, "mTextHeightWithMaxLines------" + mTextHeightWithMaxLines);
                // The labels follow the stored state, so a row restored as expanded shows the
                // collapse label instead of the expand label.
                mTvExpand.setVisibility(mCollapsed ? View.VISIBLE : View.GONE);
                mTvCollapse.setVisibility(mCollapsed ? View.GONE : View.VISIBLE);
                // set between collapsed and expanded lines depending on expand state
                if (mCollapsed) {
                    mTvContent.setMaxLines(mMaxCollapsedLines);
                }

                // measure again with the collapsed line limit
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                if (mCollapsed) {
                    // Posted because getHeight() still holds the previous layout during
                    // measurement; the runnable reads both heights after the pending layout
                    // completes.
                    mTvContent.post(new Runnable() {
                        @Override
                        public void run() {
                            mMarginBetweenTxtAndBottom = getHeight() - mTvContent.getHeight();
                        }
                    });
                    mCollapsedHeight = getMeasuredHeight();
                }
                return;
            }
        }
        // Default path when no text change is pending or the view is GONE.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setOrientation(int orientation) {
        if (LinearLayout.HORIZONTAL == orientation) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    /**
     * Marks a relayout and hides this whole layout (expandView is this view) when the text is null
     * or empty. The line count logged here may be stale until the next layout.
     */
    public void setText(@Nullable CharSequence text) {
        mRelayout = true;
        mTvContent.setText(text);
        expandView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        CRGTLog.d(TAG + "setText", mTvContent.getLineCount() + "");
    }

    /**
     * Sets the text content and the expand state, when TextView is inside a ListView
     * @param text - content of TextView
     * @param position - the position in ListView
     */
    public void setText(@Nullable CharSequence text, int position) {
        // Restores the saved state for this position, collapsed by default, before setText
        // triggers the new measurement.
        mPosition = position;
        mCollapsed = mCollapsedStatus.get(position, true);
        clearAnimation();
        setText(text);
        // Resets the height to wrap content so a height left on a recycled row is not reused;
        // layout params must already be set.
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        requestLayout();
    }
}
