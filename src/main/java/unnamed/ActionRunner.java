package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import Protocol.APuppet.PAction;
import Protocol.APuppet.PActionList;

/**
 * Runs the steps of a helper action list one after another and tells the callback the state of
 * each step (1 done, 2 failed). A step that names a screen (action, uri or package/class) is
 * opened; steps that act on the nodes of another app's screen are not run here and count as
 * failed. A failed step ends the list unless it is marked ignoreOnFail.
 */
public class ActionRunner {

    public static final int STEP_DONE = 1;
    public static final int STEP_FAILED = 2;

    /** Told of the start, of each step and of the end of a list. */
    public interface ActionCallback {
        void onStart();

        default void onStep(int index, int state) {
        }

        default void onActionResult(int index, int state) {
        }

        void onFinish();
    }

    private final Context mContext;

    public ActionRunner(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void run(PActionList list, ActionCallback callback) {
        callback.onStart();
        if (list != null && list.actionList != null) {
            for (int i = 0; i < list.actionList.size(); i++) {
                PAction action = list.actionList.get(i);
                int state = runStep(action);
                callback.onStep(i, state);
                callback.onActionResult(i, state);
                if (state == STEP_FAILED && !action.ignoreOnFail) {
                    break;
                }
            }
        }
        callback.onFinish();
    }

    private int runStep(PAction action) {
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(action.action)) {
            intent.setAction(action.action);
        }
        if (!TextUtils.isEmpty(action.uri)) {
            intent.setData(Uri.parse(action.uri));
        }
        if (!TextUtils.isEmpty(action.pkgName)) {
            if (!TextUtils.isEmpty(action.className)) {
                intent.setComponent(new ComponentName(action.pkgName, action.className));
            } else {
                intent.setPackage(action.pkgName);
            }
        }
        if (intent.getAction() == null && intent.getData() == null && intent.getComponent() == null) {
            return STEP_FAILED;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | action.flags);
        try {
            mContext.startActivity(intent);
            return STEP_DONE;
        } catch (RuntimeException e) {
            return STEP_FAILED;
        }
    }
}
