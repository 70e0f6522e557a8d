package unnamed;

import android.app.Activity;

import com.tencent.qqpimsecure.R;

/**
 * Builds and shows the top pop-ups that explain a permission request while the system dialog is
 * up. The caller keeps the returned util to dismiss the pop-up when the result arrives.
 */
public class PopupUtilFactory {

    public static final PopupUtilFactory factory = new PopupUtilFactory();

    public PopWindowUtil createFileTopPopup(Activity activity) {
        return showTop(R.layout.activity_file_permission, activity);
    }

    public PopWindowUtil createCameraPopup(Activity activity) {
        return showTop(R.layout.activity_camera_permission, activity);
    }

    private PopWindowUtil showTop(int layoutRes, Activity activity) {
        PopWindowUtil util = new PopWindowUtil(layoutRes, activity, false, false);
        // The pop-up needs the window token, so it is shown once the decor view is attached.
        activity.getWindow().getDecorView().post(() -> util.show(null, null));
        return util;
    }
}
