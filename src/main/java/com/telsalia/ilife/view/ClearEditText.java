/*
 * Gives an edit field a clear icon at its right end that shows only while the field has focus and
 * holds text, and empties the field when the icon is tapped. The constructor reads a top offset
 * for the icon from attributes before init picks the icon and registers the view as its own focus
 * and text listener. onFocusChange and onTextChanged share the hasFoucs flag to decide visibility,
 * while onTouchEvent clears the text on a release inside the icon's area.
 */
package com.telsalia.ilife.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatEditText;

import com.telsalia.uilib.R;

/**
 * 清除插件
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * Icon placed in the right compound-drawable slot whenever it should be visible.
     */
    public Drawable mClearDrawable;
    /**
     * Last focus state seen in onFocusChange; onTextChanged changes the icon only while this is
     * true.
     */
    public boolean hasFoucs;
    public OnFocusChange mFoucusChange;
    /**
     * Vertical offset in pixels for the icon's bounds, read from the closeTopMargin attribute and
     * 0 when absent.
     */
    public float closeMarginTop ;
    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.ClearEditText);
        closeMarginTop=typedArray.getDimension(R.styleable.ClearEditText_closeTopMargin,0f);
        typedArray.recycle();
        init();

    }


    private void init() {
        // Index 2 is the right drawable; an icon set there in XML wins over the default
        // ic_edit_clear.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.drawable.ic_edit_clear);

        }
        // Moves the icon down by closeMarginTop: a 24x24 icon with an offset of 4 gets bounds (0,
        // 4, 24, 28).
        mClearDrawable.setBounds(0, (int) closeMarginTop, mClearDrawable.getIntrinsicWidth(), (int) (mClearDrawable.getIntrinsicHeight()+closeMarginTop));

        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * Shifts the view 0 to 10 px along X over 1000 ms, with CycleInterpolator repeating the swing
     * counts times; 5 gives five swings in one second.
     */
    public static Animation shakeAnimation(int counts) {
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    @Override
    public void onFocusChange(View view, boolean hasFoucs) {
        this.hasFoucs = hasFoucs;
        if (hasFoucs) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
        // The external listener runs after the icon has already been updated.
        if (mFoucusChange != null) {
            mFoucusChange.onFocusChange(view, hasFoucs);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (hasFoucs) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // The hit zone runs from the start of the right drawable column to the inner edge
                // of the right padding: width 300, padding 10, total right padding 50 gives 250 <
                // x < 290.
                boolean tounchable = event.getX() > (getWidth() - getTotalPaddingRight()) &&
                        (event.getX() < ((getWidth() - getPaddingRight())));
                if (tounchable) {
                    // Emptying the text fires onTextChanged, which hides the icon again while
                    // focused.
                    this.setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        // Only the right slot changes; left, top and bottom drawables are passed back as they are.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1],
                right, getCompoundDrawables()[3]);
    }

    public void setShakeAnimation() {
        this.setAnimation(shakeAnimation(5));
    }

    public void setmFoucusChange(OnFocusChange fc) {
        mFoucusChange = fc;

    }

    public interface OnFocusChange {
        void onFocusChange(View v, boolean hasFocus);
    }
}
