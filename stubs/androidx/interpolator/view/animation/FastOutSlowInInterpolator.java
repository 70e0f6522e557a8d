// Stand-in for AndroidX FastOutSlowInInterpolator (not served here): the (0.4, 0, 0.2, 1) cubic bezier curve.
package androidx.interpolator.view.animation;

import android.view.animation.PathInterpolator;
import android.view.animation.Interpolator;

public class FastOutSlowInInterpolator implements Interpolator {
    private final PathInterpolator mCurve = new PathInterpolator(0.4f, 0f, 0.2f, 1f);

    public FastOutSlowInInterpolator() {
    }

    @Override
    public float getInterpolation(float input) {
        return mCurve.getInterpolation(input);
    }
}
