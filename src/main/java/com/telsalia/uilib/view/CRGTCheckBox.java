/*
 * A check box drawn entirely through its background. The button drawable is removed, and the
 * background is a drawable picked by the checkbox_type attribute. setEnabled(false) swaps it for a
 * fixed disabled drawable, and setEnabled(true) restores it.
 */
package com.telsalia.uilib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.telsalia.uilib.R;

/**
 * 描述：CheckBox基本类
 */
public class CRGTCheckBox extends AppCompatCheckBox {
    public Drawable mUnEnableDrawable;//不可用背景
    public Drawable mCheckBoxDrawable;//可点击背景
    /**
     * Holds one of TYPE_ROUND, TYPE_SOLID or TYPE_STROKE, read from the checkbox_type attribute
     * with 0 as the default.
     */
    public int mType;
    public static final int TYPE_ROUND = 0;
    public static final int TYPE_SOLID = 1;
    public static final int TYPE_STROKE = 2;



    public CRGTCheckBox(Context context) {
        this(context, null);
    }


    /**
     * Only stores the type; the background picked in the constructor is not rebuilt.
     */
    public void setCheckBoxType(int type) {
        mType = type;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setBackground(mCheckBoxDrawable);
        } else {
            setBackground(mUnEnableDrawable);
        }
    }

    public CRGTCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.checkboxStyle);
    }

    public CRGTCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CRGTCheckBox);
        mType = typedArray.getInt(R.styleable.CRGTCheckBox_checkbox_type, 0);
        mUnEnableDrawable = context.getDrawable(R.drawable.icon_unenable_60);

        // Any type outside the three cases below keeps this empty StateListDrawable as the
        // background.
        mCheckBoxDrawable = new StateListDrawable();

        switch (mType) {
            case TYPE_ROUND:
                mCheckBoxDrawable = context.getResources().getDrawable(R.drawable.select_cb_round);
                break;
            case TYPE_SOLID:
                mCheckBoxDrawable = context.getResources().getDrawable(R.drawable.select_cb_solid_bingo);
                break;
            case TYPE_STROKE:
                mCheckBoxDrawable = context.getResources().getDrawable(R.drawable.select_cb_stroke_bingo);
                break;
        }

        // With the button image removed, the background is the only visible sign of the check
        // state.
        setButtonDrawable(null);
        setBackground(mCheckBoxDrawable);
        typedArray.recycle();
    }
}
