package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * The host's permission service (service 41): states of permission codes (see {@link PermissionHelper})
 * and the results of a guide request, sent back to the asking caller (by uid) as a broadcast
 * inside the app.
 */
public class PermissionStateService implements PermissionResultHandler {

    public static final String ACTION_RESULT = "com.tencent.qqpimsecure.permissionguide.RESULT";

    private final Context mContext;

    public PermissionStateService(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public int getPermissionState(int permission) {
        if (PermissionHelper.isPermissionGranted(mContext, permission)) {
            return 0;
        }
        // Codes that are neither runtime permissions nor known settings cannot be told.
        boolean known = PermissionHelper.toPermission(permission) != null
                || permission == 50 || permission == 10001;
        return known ? -1 : 1;
    }

    @Override
    public int checkPermission(int permission) {
        return getPermissionState(permission);
    }

    @Override
    public void dispatchResult(long uid, int[] permissions, int[] states) {
        Intent intent = new Intent(ACTION_RESULT);
        intent.setPackage(mContext.getPackageName());
        intent.putExtra("uid", uid);
        intent.putExtra("permissions", permissions);
        intent.putExtra("states", states);
        mContext.sendBroadcast(intent);
    }

    @Override
    public void reportResult(long uid, int[] permissions, int[] states) {
        dispatchResult(uid, permissions, states);
    }

    @Override
    public void onResult(long uid, int[] permissions, int[] states) {
        dispatchResult(uid, permissions, states);
    }
}
