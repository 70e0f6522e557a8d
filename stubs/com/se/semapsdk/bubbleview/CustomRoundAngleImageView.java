// Stand-in for the SE map SDK's round-corner image view (not served here): a plain ImageView.
package com.se.semapsdk.bubbleview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomRoundAngleImageView extends ImageView {
    public CustomRoundAngleImageView(Context context) { super(context); }
    public CustomRoundAngleImageView(Context context, AttributeSet attrs) { super(context, attrs); }
    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
