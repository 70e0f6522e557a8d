/*
 * Floating debug panel of four text buttons stacked vertically on a translucent black background.
 * Dragging anywhere on the panel moves it with the finger. A single click listener set through
 * setOnClickListener is shared by all four buttons, which it tells apart by the view ids assigned
 * in init.
 */
package com.telsalia.android.rn.internal.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.telsalia.android.rn.R;

/**
 * 调试按钮
 */
public class DebugFloatingView extends LinearLayout implements View.OnTouchListener {

    /**
     * The buttons are created in init, which every constructor calls, so they are non-null once
     * construction returns.
     */
    public Button mBtnBundle;
    public Button mBtnLog;
    public Button mBtnClose;
    public Button mBtnModule;
    /**
     * startX and startY hold the offset between the view's position and the finger's raw screen
     * position, captured on ACTION_DOWN.
     */
    public float startX;
    private float startY;
    /**
     * Raw X at ACTION_DOWN, kept so ACTION_UP can compute distanceX.
     */
    public float startRawX;
    public int lastAction;
    public float distanceX;

    public DebugFloatingView(Context context) {
        super(context);
        init();
    }

    public DebugFloatingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DebugFloatingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DebugFloatingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    private void init() {
        // Alpha 102 out of 255 gives a background of roughly 40 percent black.
        setBackgroundColor(Color.argb(102, 0, 0, 0));
        // Padding and the child sizes below are raw pixel values, not scaled for screen density.
        setPadding(80, 80, 80, 80);
        setOrientation(LinearLayout.VERTICAL);
        setOnTouchListener(this);
        mBtnBundle = new Button(getContext());
        mBtnBundle.setId(R.id.debug_config);
        mBtnBundle.setText("Bundle");
        mBtnBundle.setTextSize(10);
        mBtnBundle.setTextColor(Color.WHITE);
        mBtnBundle.setBackground(null);
        mBtnBundle.setPadding(0, 0, 0, 0);

        mBtnModule = new Button(getContext());
        mBtnModule.setId(R.id.debug_load_config);
        mBtnModule.setText("Module");
        mBtnModule.setTextSize(10);
        mBtnModule.setTextColor(Color.WHITE);
        mBtnModule.setBackground(null);
        mBtnModule.setPadding(0, 0, 0, 0);

        mBtnLog = new Button(getContext());
        mBtnLog.setId(R.id.debug_log);
        mBtnLog.setText("Log");
        mBtnLog.setTextSize(10);
        mBtnLog.setTextColor(Color.WHITE);
        mBtnLog.setBackground(null);
        mBtnLog.setPadding(0, 0, 0, 0);

        mBtnClose = new Button(getContext());
        mBtnClose.setId(R.id.debug_close);
        mBtnClose.setText("Close");
        mBtnClose.setTextSize(10);
        mBtnClose.setTextColor(Color.WHITE);
        mBtnClose.setBackground(null);
        mBtnClose.setPadding(0, 0, 0, 0);

        // Each button gets a fixed size of 150 by 80 pixels, added in this order from top to
        // bottom.
        this.addView(mBtnBundle, 150, 80);
        this.addView(mBtnModule, 150, 80);
        this.addView(mBtnLog, 150, 80);
        this.addView(mBtnClose, 150, 80);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Example: with getX() at 100 and rawX at 130, startX is -30, so moving the finger
                // to rawX 200 places the view at x 170, keeping the grab point under the finger.
                startX = this.getX() - event.getRawX();
                startY = this.getY() - event.getRawY();
                startRawX = event.getRawX();
                lastAction = MotionEvent.ACTION_DOWN;
                break;

            case MotionEvent.ACTION_MOVE:
                // The raw coordinates are screen-based, so the drag keeps working as the view
                // itself moves.
                this.setX(event.getRawX() + startX);
                this.setY(event.getRawY() + startY);
                lastAction = MotionEvent.ACTION_MOVE;
                break;

            case MotionEvent.ACTION_UP:
                // This is the signed horizontal travel from down to up. With the example above,
                // releasing at 200 gives 70.
                distanceX = event.getRawX() - startRawX;
                break;
            // Other actions, such as cancel or a second pointer, are not consumed and return
            // false.
            default:
                return false;
        }
        return true;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        mBtnBundle.setOnClickListener(l);
        mBtnModule.setOnClickListener(l);
        mBtnLog.setOnClickListener(l);
        mBtnClose.setOnClickListener(l);
    }
}
