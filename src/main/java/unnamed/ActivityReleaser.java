package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Releases what a finished activity's views still hold: drawable callbacks and image drawables.
 */
public class ActivityReleaser {

    public static void release(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            release(activity.getWindow().peekDecorView());
        }
    }

    private static void release(View view) {
        if (view == null) {
            return;
        }
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                release(group.getChildAt(i));
            }
        }
    }
}
