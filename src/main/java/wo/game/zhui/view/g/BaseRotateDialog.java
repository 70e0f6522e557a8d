/*
 * Keeps a dialog's content upright relative to the screen rotation by resizing the window, sizing
 * the content view and rotating it. On each orientation change, and on resume with the inherited
 * rotation value, the window is laid out first. The content is then sized from the window's
 * resulting attributes. Only after that is the rotation animated, because the animation reads the
 * offset that sizing stores. The first layout is applied instantly and later ones animate.
 */
package wo.game.zhui.view.g;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.util.Size;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.RequiresApi;

import wo.game.zhui.util.DeviceUtils2;

/**
 * Dialog whose content view is rotated and resized to follow the screen rotation.
 */
public abstract class BaseRotateDialog extends BaseDialogFragment {

    /**
     * Half the difference between the content's width and height, set by setSize and used to shift
     * the rotated view on quarter turns; for 800 by 666 content it is 400 - 333 = 67.
     */
    public int offset;
    public View contentView;
    /**
     * Cleared when the first rotation animation ends; until then rotations run with zero duration.
     */
    public boolean firstShow = true;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private Size getOrientedSize(int turn) {
        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        int width = attributes.width;
        int height = attributes.height;
        if (turn == Surface.ROTATION_90 || turn == Surface.ROTATION_270) {
            int temp = width;
            width = height;
            height = temp;
        }
        return new Size(width, height);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onOrientationChanged(int turn) {
        // Does nothing until both the dialog and its window exist.
        if (getDialog() == null) return;
        if (getDialog().getWindow() == null) return;
        setWindowLayout(getDialog().getWindow(), turn);
        Size orientedSize = getOrientedSize(turn);
        setSize(orientedSize.getWidth(), orientedSize.getHeight());
        animateRotation(contentView, turn);
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onResume() {
        super.onResume();
        // Reapplies the layout for the current rotation each time the dialog resumes.
        onOrientationChanged(rotation);
    }

    private void animateRotation(View v, int turn) {
        // Surface rotation constants 0 to 3 map to 0, 90, 180 and 270 degrees; only quarter turns
        // need the offset shift, since at 0 and 180 the content has the window's shape.
        int toDeg = turn * 90;
        int x2 = 0;
        int y2 = 0;
        if (turn == Surface.ROTATION_90 || turn == Surface.ROTATION_270) {
            y2 = offset;
            x2 = -offset;
        }
        // The first layout is applied without animation
        int duration = firstShow ? 0 : 200;
        v.animate()
                .rotation(toDeg)
                .translationX(x2)
                .translationY(y2)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        firstShow = false;
                    }
                });


    }

    private void setSize(int width, int height) {
        contentView.getLayoutParams().width = width;
        contentView.getLayoutParams().height = height;
        contentView.setLayoutParams(contentView.getLayoutParams());
        offset = width / 2 - height / 2;
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setWindowLayout(Window window, int turn) {
        window.setGravity(Gravity.CENTER);
        Size size = DeviceUtils2.getScreenSize();
        // Upright, the width is four fifths of the screen size's width value and the height a
        // third of its height value; quarter turns swap them, so a 1000x2000 size gives 800x666 or
        // 666x800.
        int width = size.getWidth() * 4 / 5;
        int height = size.getHeight() / 3;
        if (turn == Surface.ROTATION_90 || turn == Surface.ROTATION_270) {
            width = size.getHeight() / 3;
            height = size.getWidth() * 4 / 5;
        }
        window.setLayout(width, height);
    }
}
