package wo.game.zhui.view.g;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment that follows the screen rotation: rotation holds the current Surface.ROTATION_*
 * value and onOrientationChanged runs whenever it changes while the fragment is started.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    public int rotation;
    private DisplayManager displayManager;

    private final DisplayManager.DisplayListener displayListener = new DisplayManager.DisplayListener() {
        @Override
        public void onDisplayAdded(int displayId) {
        }

        @Override
        public void onDisplayRemoved(int displayId) {
        }

        @Override
        public void onDisplayChanged(int displayId) {
            int now = currentRotation();
            if (now != rotation) {
                rotation = now;
                onOrientationChanged(now);
            }
        }
    };

    public abstract void onOrientationChanged(int turn);

    private int currentRotation() {
        if (displayManager == null) {
            return rotation;
        }
        Display display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
        return display == null ? rotation : display.getRotation();
    }

    @Override
    public void onStart() {
        super.onStart();
        Context context = getContext();
        if (context != null) {
            displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            rotation = currentRotation();
            if (displayManager != null) {
                displayManager.registerDisplayListener(displayListener, new Handler(Looper.getMainLooper()));
            }
        }
    }

    @Override
    public void onStop() {
        if (displayManager != null) {
            displayManager.unregisterDisplayListener(displayListener);
        }
        super.onStop();
    }
}
