/*
 * Adds nothing to LottieAnimationView; each of its three constructors passes its arguments
 * straight to the matching parent constructor.
 */
package com.telsalia.ilife.view;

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
