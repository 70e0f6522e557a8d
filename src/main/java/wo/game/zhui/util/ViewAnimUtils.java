/*
 * Shakes an ImageView by animating its rotation through keyframes over one second.
 */
package wo.game.zhui.util;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.View;
import android.widget.ImageView;

public class ViewAnimUtils {
    /**
     * 控件抖动动画
     * @param view
     */
    public static void shakeView(ImageView view) {
        // A null view is ignored without starting anything.
        if (view == null) {
            return;
        }

        Property<View, Float> rotateAni = View.ROTATION;
        int radius = 10;
        // Rotation alternates between -10 and +10 degrees every tenth of the duration, so the 1000
        // ms run gives nine swings 100 ms apart; the first and last frames are 0, so the view
        // starts and ends unrotated.
        Keyframe keyframe0 = Keyframe.ofFloat(0F, 0F);
        Keyframe keyframe1 = Keyframe.ofFloat(0.1F, -radius);
        Keyframe keyframe2 = Keyframe.ofFloat(0.2F, radius);
        Keyframe keyframe3 = Keyframe.ofFloat(0.3F, -radius);
        Keyframe keyframe4 = Keyframe.ofFloat(0.4F, radius);
        Keyframe keyframe5 = Keyframe.ofFloat(0.5F, -radius);
        Keyframe keyframe6 = Keyframe.ofFloat(0.6F, radius);
        Keyframe keyframe7 = Keyframe.ofFloat(0.7F, -radius);
        Keyframe keyframe8 = Keyframe.ofFloat(0.8F, radius);
        Keyframe keyframe9 = Keyframe.ofFloat(0.9F, -radius);
        Keyframe lastKeyFrame = Keyframe.ofFloat(1F, 0F);
        PropertyValuesHolder rotate = PropertyValuesHolder.ofKeyframe(rotateAni, keyframe0, keyframe1, keyframe2,keyframe3,keyframe4,keyframe5,keyframe6,keyframe7,keyframe8,keyframe9,lastKeyFrame);
        // Each call starts a new animator; a shake still running from an earlier call is not
        // cancelled.
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, rotate);
        objectAnimator.setDuration(1000);//动画时长
        objectAnimator.start();
    }

}
