/*
 * Text view that reports itself as focused at all times, even in touch mode. After construction it
 * also requests real focus once, through a message posted to a handler on the constructing
 * thread's looper. Losses of view or window focus are not passed to the superclass, so only focus
 * gains reach it.
 */
package com.telsalia.trip.tripcard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.telsalia.ilife.xlog.CRGTLog;

/**
 * Description: 告诉系统始终让文本具有焦点，即便在intouchscreen模式下。重写了元素的focused属性
 */
@SuppressLint("AppCompatCustomView")
public class AlwaysFocusedTextView2 extends AppCompatTextView {

    /**
     * The message sent from initFun is handled on a later pass of the looper, after the
     * constructor has returned, so requestFocus runs on a fully built view.
     */
    public final Handler mhandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            requestFocus();
            CRGTLog.e("tagdxy","111111111");
        }
    };


    public AlwaysFocusedTextView2(Context context) {
        super(context);
        initFun();
    }

    public AlwaysFocusedTextView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initFun();
    }

    public AlwaysFocusedTextView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFun();
    }


    @Override
    public boolean isFocused() {
        // Returns true regardless of the real focus state.
        return true;
    }


    private void initFun() {
            // Each constructor calls this once, so each instance queues exactly one focus request.
            mhandler.sendEmptyMessage(0);
    }

    @Override
    public void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        // Focus loss is dropped here, so the superclass only ever sees focus being gained.
        if (focused) {
            super.onFocusChanged(true, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean focused) {
        // Window focus loss is dropped in the same way as view focus loss.
        if (focused) {
            super.onWindowFocusChanged(true);
        }
    }

}
