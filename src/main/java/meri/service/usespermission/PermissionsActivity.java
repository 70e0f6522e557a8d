/*
 * Runs a runtime-permission request for a caller, which launches it through startForResult or
 * start with the permissions in the "permissions" extra. On a resume that is not already
 * mid-request, it checks the permissions and finishes at once with result code 1 when all are
 * held. Otherwise it sends the missing ones to requestPermissions with request code 100. The
 * system's answer arrives in onRequestPermissionsResult, which turns the grant array into a result
 * code and finishes. The static requestedGroups set is shared by every instance and guarded by
 * synchronizing on it, because groups are added on the main thread and removed inside a task run
 * through TaskExecutor.
 */
package meri.service.usespermission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;

import unnamed.GuideStatePrefs;
import unnamed.PermissionGroups;
import unnamed.PermissionUtil;
import unnamed.ServiceLocator;
import unnamed.TaskExecutor;

public class PermissionsActivity extends Activity {

    /**
     * Permission groups that have been sent to the system and not yet cleared by
     * markPermissionsRequested; being static, it outlives a single activity instance.
     */
    private static HashSet<String> requestedGroups = new HashSet<>();

    /**
     * Restored from saved state so that a recreated activity does not send a second request while
     * the first dialog is still pending.
     */
    private boolean isRequesting;

    /**
     * activty start for result
     */
    public static void startForResult(Activity activity, int requestCode, String... permissions) {
        // The caller receives the outcome in onActivityResult under requestCode;
        // FLAG_ACTIVITY_NO_ANIMATION suppresses the transition.
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("permissions", permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * start for request
     */
    public static void start(Context context, String... permissions) {
        // FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity; this path delivers
        // no result back to the caller.
        Intent intent = new Intent(context, PermissionsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("permissions", permissions);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the "permissions" extra onResume has nothing to check, so creation fails at once
        // with a RuntimeException.
        if (getIntent() == null ||
                !getIntent().hasExtra("permissions")) {
            throw new RuntimeException("arg illegal");
        }
        isRequesting = false;
        // savedInstanceState is non-null only when the system recreates the activity, for example
        // after a rotation while the dialog was showing.
        if (savedInstanceState != null) {
            isRequesting = savedInstanceState.getBoolean("i_r_ing_p", false);
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void onResume() {
        super.onResume();
        // A fresh instance always runs the check; only a recreated one whose saved state set the
        // flag skips it.
        if (!isRequesting) {
            //check permissions
            String[] permissions = getIntent().getStringArrayExtra("permissions");
            ArrayList<String> rp = new ArrayList<>();
            // checkPermissions fills rp with the permissions that drive the request below; a
            // return of 1 is passed straight on as the result code.
            final int checkResule = PermissionUtil.checkPermissions(this, permissions, rp);
            if (checkResule == 1) {
                //has all permissions
                Intent intent = new Intent();
                intent.putExtra("permissions", permissions);
                setResult(checkResule, intent);
                finish();
            } else {
                //check grant group
                ArrayList<String> finalTorps = new ArrayList();
                // Every permission in rp is queued, and the set only records the first sighting of
                // its group. For example, two permissions mapped to the same group are both
                // queued, and the group is added once.
                for (String perm: rp) {
                    // A permission with no entry in groupMap gives a null group, which the HashSet
                    // stores like any other key.
                    final String groupName = PermissionGroups.groupMap.get(perm);
                    synchronized (requestedGroups) {
                        if (!requestedGroups.contains(groupName)) {
                            // first trigger requests group permissions.
                            finalTorps.add(perm);
                            requestedGroups.add(groupName);
                        } else {
                            //some permissions are under this group.
                            //still need grant.
                            finalTorps.add(perm);
                        }
                    }
                }
                //final requests permission here
                if (finalTorps.isEmpty()) {
                    //has all permissions in the save group.
                    Intent intent = new Intent();
                    // Reached only when rp is empty, because every entry in rp is queued; the
                    // caller then receives empty arrays and RESULT_OK.
                    intent.putExtra("permissions", new String[0]);
                    intent.putExtra("grants_rsts", new int[0]);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    // Request code 100 must match the check in onRequestPermissionsResult, which
                    // ignores any other code.
                    requestPermissions(finalTorps.toArray(new String[finalTorps.size()]), 100);
                }

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 100) {
            ((TaskExecutor) ServiceLocator.getService(4)).addTask(new Runnable() {
                @Override
                public void run() {
                    //mark permission's group was granted.
                    markPermissionsRequested(permissions);
                }
            }, "SetRequestedPermissions");

            // The group bookkeeping runs as a separate task, while the result is set and the
            // activity finishes here without waiting for that task.
            Intent intent = new Intent();
            intent.putExtra("permissions", permissions);
            intent.putExtra("grants_rsts", grantResults);
            // The raw arrays go back unchanged so the caller can inspect each entry; the result
            // code only summarises them.
            setResult(resolveGrantResult(permissions, grantResults), intent);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedState) {
        // Stored as true on every save, so any recreated instance treats a request as pending and
        // skips the check in onResume.
        savedState.putBoolean("i_r_ing_p", true);
        super.onSaveInstanceState(savedState);
    }

    /**
     * For each permission, marks its group in GuideStatePrefs when the group is non-empty and
     * shouldMark agrees. It then drops the group from requestedGroups, so a later request for that
     * group counts as a first request again.
     */
    private void markPermissionsRequested(String[] permissions) {
        if (permissions != null && permissions.length != 0) {

            final GuideStatePrefs sp = GuideStatePrefs.getInstance();
            for (String perm : permissions) {
                final String groupName = PermissionGroups.groupMap.get(perm);
                if (!TextUtils.isEmpty(groupName) &&
                        sp.shouldMark(groupName)) {
                    sp.mark(groupName);
                }
                synchronized (requestedGroups) {
                    if (requestedGroups.contains(groupName)) {
                        requestedGroups.remove(groupName);
                    }
                }
            }
        }
    }

    /**
     * Returns 1 when all are granted, 0 when some are denied, -1 when all are denied, and -2 for
     * null, empty or mismatched arrays. Example: the grants [GRANTED, DENIED] give failsCount 1,
     * which is neither 0 nor 2, so the method returns 0.
     */
    private int resolveGrantResult(String[] permissions, int[] grantResults) {
        if (permissions == null || permissions.length == 0 ||
                grantResults == null || grantResults.length == 0 ||
                permissions.length != grantResults.length) {
            return -2;
        }
        ArrayList<String> grantedPermissions = new ArrayList<>();
        int failsCount = 0;
        for (int i = 0; i < grantResults.length; ++i) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                failsCount++;
            } else {
                grantedPermissions.add(permissions[i]);
            }
        }
        if (failsCount == 0) {
            return 1;
        }
        if (failsCount == grantResults.length) {
            return -1;
        }
        //partial perms was rejected
        return 0;
    }
}
