/*
 * Text view that reports itself as focused at all times, whatever its real focus state. TextView
 * logic that checks isFocused(), such as marquee scrolling of ellipsized text, therefore behaves
 * as if the view held focus.
 */
package com.telsalia.ilife.plugin.trip.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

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
     * Only this query is overridden, so the framework's own focus tracking and focus requests are
     * left unchanged.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
