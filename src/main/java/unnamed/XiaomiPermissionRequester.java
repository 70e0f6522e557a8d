package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * MIUI: runtime permissions are asked as usual; if a permission is denied for good, MIUI's own
 * permission editor for this app is opened.
 */
public class XiaomiPermissionRequester extends PermissionRequester {

    public XiaomiPermissionRequester(PermissionResultHandler handler, Activity activity) {
        super(handler, activity);
    }

    @Override
    public boolean request(int[] codes) {
        if (codes != null) {
            for (int code : codes) {
                String permission = PermissionHelper.toPermission(code);
                if (permission != null && !PermissionHelper.isPermissionGranted(activity, code)
                        && !shouldRequestAgain(activity, permission) && wasAsked(permission)) {
                    openEditor();
                    return false;
                }
            }
        }
        return super.request(codes);
    }

    private boolean wasAsked(String permission) {
        String group = PermissionGroups.groupMap.get(permission);
        return group != null && !GuideStatePrefs.getInstance().shouldMark(group);
    }

    private void openEditor() {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", activity.getPackageName());
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            Logger.e("XiaomiPermissionRequester", e);
        }
    }
}
