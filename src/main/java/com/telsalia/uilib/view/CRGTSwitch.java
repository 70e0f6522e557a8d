/*
 * A Switch whose four constructors all end in initView. initView applies the thumb and track
 * drawables and then forces the unchecked state, so a checked value given in XML is overridden.
 */
package com.telsalia.uilib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

import com.telsalia.uilib.R;

/**
 * 描述：自定义CRGTSwitch
 */
public class CRGTSwitch extends Switch {

    public CRGTSwitch(Context context) {
        super(context);
        initView();
    }

    public CRGTSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CRGTSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CRGTSwitch(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        setThumbResource(R.drawable.switch_ios_thumb);
        setTrackResource(R.drawable.switch_ios_track_selector);
        // Runs after the superclass has read the attributes, so every new instance starts
        // unchecked.
        setChecked(false);
    }
}
