package com.telsalia.ilife.common.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Short slide-in / slide-out animations for panels.
 */
public class SlideAnimationUtil {
    public static final long DURATION = 300;

    public static void slideInFromRight(Context context, View view) {
        run(view, 1f, 0f);
    }

    public static void slideInFromLeft(Context context, View view) {
        run(view, -1f, 0f);
    }

    public static void slideOutToRight(Context context, View view) {
        run(view, 0f, 1f);
    }

    public static void slideOutToLeft(Context context, View view) {
        run(view, 0f, -1f);
    }

    private static void run(View view, float fromX, float toX) {
        if (view == null) {
            return;
        }
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, toX,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(DURATION);
        animation.setInterpolator(new DecelerateInterpolator());
        view.startAnimation(animation);
    }
}
