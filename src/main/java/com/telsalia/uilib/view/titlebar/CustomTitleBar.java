package com.telsalia.uilib.view.titlebar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Title bar with a centred title and button rows on the left and right. Buttons are added in
 * order from the outer edge inwards; the bottom divider can be switched off.
 */
public class CustomTitleBar extends RelativeLayout {
    private static final int DEFAULT_HEIGHT_DP = 48;
    private static final int BUTTON_WIDTH_DP = 44;
    private static final int TEXT_BUTTON_PADDING_DP = 12;
    private static final int DIVIDER_COLOR = 0xFFE5E5E5;

    private final List<View> mLeftViews = new ArrayList<>();
    private final List<View> mRightViews = new ArrayList<>();
    private TextView mTitleView;
    private View mDivider;

    public CustomTitleBar(Context context) {
        this(context, null);
    }

    public CustomTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        mDivider = new View(getContext());
        LayoutParams dividerLp = new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(0.5f)));
        dividerLp.addRule(ALIGN_PARENT_BOTTOM);
        addView(mDivider, dividerLp);
        mDivider.setBackgroundColor(DIVIDER_COLOR);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(DEFAULT_HEIGHT_DP), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int dp(float value) {
        return ScreenHelper.dp2px(getContext(), value);
    }

    private TextView ensureTitleView() {
        if (mTitleView == null) {
            mTitleView = new TextView(getContext());
            mTitleView.setGravity(Gravity.CENTER);
            mTitleView.setSingleLine(true);
            mTitleView.setEllipsize(TextUtils.TruncateAt.END);
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            mTitleView.setTextColor(0xFF333333);
            mTitleView.getPaint().setFakeBoldText(true);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            lp.addRule(CENTER_IN_PARENT);
            lp.leftMargin = dp(BUTTON_WIDTH_DP * 2);
            lp.rightMargin = dp(BUTTON_WIDTH_DP * 2);
            addView(mTitleView, lp);
        }
        return mTitleView;
    }

    public TextView setTitle(String title) {
        TextView titleView = ensureTitleView();
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        return titleView;
    }

    public TextView setTitle(int resId) {
        return setTitle(getContext().getString(resId));
    }

    public TextView getTitleView() {
        return ensureTitleView();
    }

    public void setTitleTextColor(int color) {
        ensureTitleView().setTextColor(color);
    }

    public void setBackgroundDividerEnabled(boolean enabled) {
        mDivider.setVisibility(enabled ? VISIBLE : GONE);
    }

    // ---- left ----

    public UIAlphaImageButton addLeftImageButton(int drawableResId, int viewId) {
        UIAlphaImageButton button = createImageButton(viewId);
        button.setImageResource(drawableResId);
        addLeftView(button, imageButtonParams());
        return button;
    }

    public UIAlphaImageButton addLeftImageButton(Bitmap bitmap, int viewId) {
        UIAlphaImageButton button = createImageButton(viewId);
        button.setImageBitmap(bitmap);
        addLeftView(button, imageButtonParams());
        return button;
    }

    public Button addLeftTextButton(String text, int viewId) {
        Button button = createTextButton(text, viewId, null, 16);
        addLeftView(button, textButtonParams());
        return button;
    }

    public Button addLeftTextButton(String text, int viewId, ColorStateList textColor, int textSizeSp) {
        Button button = createTextButton(text, viewId, textColor, textSizeSp);
        addLeftView(button, textButtonParams());
        return button;
    }

    public void addLeftView(View view, LayoutParams params) {
        if (mLeftViews.isEmpty()) {
            params.addRule(ALIGN_PARENT_LEFT);
        } else {
            params.addRule(RIGHT_OF, ensureId(mLeftViews.get(mLeftViews.size() - 1)));
        }
        params.addRule(CENTER_VERTICAL);
        addView(view, params);
        mLeftViews.add(view);
    }

    public void removeAllLeftViews() {
        for (View view : mLeftViews) {
            removeView(view);
        }
        mLeftViews.clear();
    }

    // ---- right ----

    public UIAlphaImageButton addRightImageButton(int drawableResId, int viewId) {
        UIAlphaImageButton button = createImageButton(viewId);
        button.setImageResource(drawableResId);
        addRightView(button, imageButtonParams());
        return button;
    }

    public UIAlphaImageButton addRightImageButton(Bitmap bitmap, int viewId) {
        UIAlphaImageButton button = createImageButton(viewId);
        button.setImageBitmap(bitmap);
        addRightView(button, imageButtonParams());
        return button;
    }

    public Button addRightTextButton(String text, int viewId) {
        Button button = createTextButton(text, viewId, null, 16);
        addRightView(button, textButtonParams());
        return button;
    }

    public Button addRightTextButton(String text, int viewId, ColorStateList textColor, int textSizeSp) {
        Button button = createTextButton(text, viewId, textColor, textSizeSp);
        addRightView(button, textButtonParams());
        return button;
    }

    public void addRightView(View view, LayoutParams params) {
        if (mRightViews.isEmpty()) {
            params.addRule(ALIGN_PARENT_RIGHT);
        } else {
            params.addRule(LEFT_OF, ensureId(mRightViews.get(mRightViews.size() - 1)));
        }
        params.addRule(CENTER_VERTICAL);
        addView(view, params);
        mRightViews.add(view);
    }

    public void removeAllRightViews() {
        for (View view : mRightViews) {
            removeView(view);
        }
        mRightViews.clear();
    }

    // ---- helpers ----

    private UIAlphaImageButton createImageButton(int viewId) {
        UIAlphaImageButton button = new UIAlphaImageButton(getContext());
        button.setId(viewId);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        button.setChangeAlphaWhenPress(true);
        button.setChangeAlphaWhenDisable(true);
        return button;
    }

    private Button createTextButton(String text, int viewId, ColorStateList textColor, int textSizeSp) {
        Button button = new Button(getContext());
        button.setId(viewId);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setMinHeight(0);
        button.setMinimumHeight(0);
        button.setAllCaps(false);
        button.setGravity(Gravity.CENTER);
        int padding = dp(TEXT_BUTTON_PADDING_DP);
        button.setPadding(padding, 0, padding, 0);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        if (textColor != null) {
            button.setTextColor(textColor);
        } else {
            button.setTextColor(0xFF333333);
        }
        return button;
    }

    private LayoutParams imageButtonParams() {
        return new LayoutParams(dp(BUTTON_WIDTH_DP), LayoutParams.MATCH_PARENT);
    }

    private LayoutParams textButtonParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    private int ensureId(View view) {
        if (view.getId() == View.NO_ID) {
            view.setId(View.generateViewId());
        }
        return view.getId();
    }
}
