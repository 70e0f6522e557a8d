/*
 * Text view that passes every scroll change to one optional listener, after the platform's own
 * onScrollChanged handling has run.
 */
package com.telsalia.android.recreation.mvp.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class ScrollRespondTextView extends AppCompatTextView {
    /**
     * At most one listener; setting a new one replaces the old one.
     */
    public CustomScrollChangeListener mCustomScrollChangeListener;

    public ScrollRespondTextView(Context context) {
        super(context);
    }

    public ScrollRespondTextView(Context context,  @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollRespondTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a listener, scrolling behaves like a plain AppCompatTextView.
        if (mCustomScrollChangeListener != null) {
            mCustomScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface CustomScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }


    /**
     * Passing null stops forwarding.
     */
    public void setCustomScrollChangeListener(CustomScrollChangeListener listener) {
        this.mCustomScrollChangeListener = listener;
    }
}
