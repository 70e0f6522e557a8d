package unnamed;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A pop-up shown at the top of the screen that explains why a permission is needed, and the shared
 * state of such pop-ups (how often shown, whether a permission was denied).
 */
public class PopWindowUtil {

    /** Shared state of the permission pop-ups. */
    public static class State {
        private int showCount;
        private boolean dismissed;
        private boolean denied;
        private boolean storageDenied;
        private boolean cameraDenied;

        public synchronized int getShowCount() {
            return showCount;
        }

        public int getCount() {
            return getShowCount();
        }

        public int count() {
            return getShowCount();
        }

        /** Counts one more showing when shown is true. */
        public synchronized void update(boolean shown) {
            if (shown) {
                showCount++;
                PopWindowUtil.showCount = showCount;
            }
        }

        /** Forgets the showings and the dismissal when reset is true. */
        public synchronized void resetState(boolean reset) {
            if (reset) {
                showCount = 0;
                PopWindowUtil.showCount = 0;
                dismissed = false;
            }
        }

        public synchronized boolean isDismissed() {
            return dismissed;
        }

        public synchronized void setDismissed(boolean dismissed) {
            this.dismissed = dismissed;
        }

        public synchronized boolean isDenied() {
            return denied;
        }

        public synchronized void setDenied(boolean denied) {
            this.denied = denied;
        }

        public synchronized boolean isStorageDenied() {
            return storageDenied;
        }

        public synchronized void setStorageDenied(boolean storageDenied) {
            this.storageDenied = storageDenied;
        }

        public synchronized boolean isCameraDenied() {
            return cameraDenied;
        }

        public synchronized void setCameraDenied(boolean cameraDenied) {
            this.cameraDenied = cameraDenied;
        }
    }

    private static final State STATE = new State();

    /** The shared state, under the names the screens use. */
    public static final State state = STATE;
    public static final State popState = STATE;
    public static final State popHelper = STATE;
    public static final State permissionState = STATE;
    public static final State Companion = STATE;

    /** How many times a pop-up has been shown (kept equal to the state's count). */
    public static int showCount;

    private static int sShowing;
    private static boolean sNotShowAgain;

    private final Activity activity;
    private final int layoutRes;
    private final PopupWindow popupWindow;

    public PopWindowUtil(int layoutRes, Activity activity, boolean focusable, boolean outsideTouchable) {
        this.activity = activity;
        this.layoutRes = layoutRes;
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(focusable);
        popupWindow.setOutsideTouchable(outsideTouchable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(() -> {
            synchronized (PopWindowUtil.class) {
                sShowing = Math.max(0, sShowing - 1);
            }
        });
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public PopupWindow getPopWindow() {
        return popupWindow;
    }

    public PopupWindow popupWindow() {
        return popupWindow;
    }

    /**
     * Shows the content (or the layout given to the constructor when content is null) at the top of
     * the window that the anchor belongs to.
     */
    public void show(View anchor, View content) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        View view = content != null ? content : View.inflate(activity, layoutRes, null);
        popupWindow.setContentView(view);
        View parent = anchor != null ? anchor : activity.getWindow().getDecorView();
        popupWindow.showAtLocation(parent.getRootView(), Gravity.TOP, 0, 0);
        synchronized (PopWindowUtil.class) {
            sShowing++;
        }
        STATE.update(true);
    }

    public void showAt(View anchor, View content) {
        show(anchor, content);
    }

    /** Number of permission pop-ups showing now. */
    public static synchronized int getStackSize() {
        return sShowing;
    }

    public static int shownCount() {
        return STATE.getShowCount();
    }

    public static void markShown(boolean shown) {
        STATE.update(shown);
    }

    public static void markDenied(boolean denied) {
        STATE.setDenied(denied);
    }

    public static synchronized boolean isNotShowAgain() {
        return sNotShowAgain;
    }

    public static synchronized void setNotShowAgain(boolean notShowAgain) {
        sNotShowAgain = notShowAgain;
    }
}
