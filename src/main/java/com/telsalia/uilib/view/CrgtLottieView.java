/*
 * A LottieAnimationView subclass that adds no behaviour and only forwards each of its three
 * constructors to the matching superclass constructor.
 */
package com.telsalia.uilib.view;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

public class CrgtLottieView extends LottieAnimationView {
    public CrgtLottieView(Context context) {
        super(context);
    }

    public CrgtLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrgtLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
