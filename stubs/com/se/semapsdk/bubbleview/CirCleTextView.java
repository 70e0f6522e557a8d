// Stand-in for the SE map SDK's circle text view (not served here): a TextView whose inner text is its text.
package com.se.semapsdk.bubbleview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CirCleTextView extends TextView {
    public CirCleTextView(Context context) { super(context); }
    public CirCleTextView(Context context, AttributeSet attrs) { super(context, attrs); }
    public CirCleTextView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    public void setInText(String text) { setText(text); }
}
