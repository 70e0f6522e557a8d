/*
 * Keeps an ordinary TextView that answers true to every isFocused call, so any framework or app
 * code that checks this method treats the view as focused whether or not it really holds input
 * focus.
 */
package com.telsalia.ilife.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

@SuppressLint("AppCompatCustomView")
public class AlwaysFocusedTextView extends TextView {
    public AlwaysFocusedTextView(Context context) {
        super(context);
    }

    public AlwaysFocusedTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysFocusedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AlwaysFocusedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returns true unconditionally; the view's real focus state is unchanged, only callers of
     * isFocused see this answer.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
