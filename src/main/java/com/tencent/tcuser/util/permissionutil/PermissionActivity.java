/*
 * Runs one runtime-permission request described by its launch intent, reports the outcome through
 * the static callback on PermissionHelper, and then finishes. onStart picks the path: applyforType
 * 2 requests a whole array of permissions, and every other launch goes through
 * handlePermissionRequest for a single permission and code. On a recheck launch it may re-request,
 * report success at once, or show a reminder dialog whose listener either reports failure or opens
 * a system settings page. When the platform grant result arrives in onRequestPermissionsResult, it
 * reports success or failure and finishes.
 */
package com.tencent.tcuser.util.permissionutil;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.SharedPreferencesCompat;

import com.tencent.qqpimsecure.R;

import unnamed.PermissionHelper;
import unnamed.PermissionRequester;

public class PermissionActivity extends Activity {
    PermissionRemiderDialog reminderDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Launches with applyforType 2 skip the recheck logic and hand the permission array
        // straight to PermissionRequester with no callback argument.
        if (getIntent().getIntExtra("applyforType", -1) == 2) {
            String[] permissions = getIntent().getStringArrayExtra("permissions");

            PermissionRequester.requestPermissions(this, permissions, null);
            return;
        }

        // onStart also runs again when the user comes back from a settings page opened below, so
        // the recheck path re-evaluates the grant at that point.
        handlePermissionRequest();
    }

    /**
     * 处理权限请求相关操作
     */
    private void handlePermissionRequest() {
        String permission = getIntent().getStringExtra("permission");
        // The code is kept in a field because the dialog listener and recordCancelTime read it
        // later; it is -1 when the extra is missing.
        permissionCode = getIntent().getIntExtra("permissionCode", -1);
        boolean isRecheck = getIntent().getBooleanExtra("isRecheck", false);
        if (isRecheck) {
            // Codes 44 and 30 are always requested again and never reach the granted check or the
            // reminder dialog.
            if (permissionCode == 44 ||
                    permissionCode == 30) {
                PermissionRequester.requestPermission(this, permission);
                return;
            }
            //判断权限是否再次请求
            if (PermissionRequester.shouldRequestAgain(this, permission)){
                PermissionRequester.requestPermission(this, permission);
                return;
            }else if (PermissionHelper.isPermissionGranted(this, permissionCode)){
                if (PermissionHelper.permissionCallback != null){
                    PermissionHelper.permissionCallback.success();
                }
                finish();
                return;
            }else if (permissionCode == 50 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                if (getPackageManager().canRequestPackageInstalls()){
                    if (PermissionHelper.permissionCallback != null){
                        PermissionHelper.permissionCallback.success();
                    }
                    finish();
                    return;
                }
            }
            // The null check stops a second dialog from stacking if onStart repeats while one is
            // showing; being non-cancelable, the dialog can only be closed through its two
            // buttons.
            if (reminderDialog == null) {
                reminderDialog = new PermissionRemiderDialog(this, R.style.dialog);
                reminderDialog.setContentText(reminderDialog.getMessageResId(permissionCode));
                reminderDialog.setReminderListener(reminderListener);
                reminderDialog.setCancelable(false);
                reminderDialog.show();
            }
        } else {
            // Without the recheck flag the permission is simply requested.
            PermissionRequester.requestPermission(this, permission);
        }

    }

    PermissionRemiderDialog.ReminderClickListener reminderListener = new PermissionRemiderDialog.ReminderClickListener() {
        @Override
        public void onNotSettingClick() {
            // The decline time is saved first; recordCancelTime acts only for code 24.
            recordCancelTime(permissionCode);
            // The dialog is nulled here, so failure is reported and the activity finishes only
            // once for each dialog shown.
            if (reminderDialog != null) {
                reminderDialog.dismiss();
                reminderDialog = null;
                if (PermissionHelper.permissionCallback != null) {
                    PermissionHelper.permissionCallback.fail();
                }
                finish();
            }
        }

        @Override
        public void onGoSettingClick() {
            // Code 50 on O or later opens the unknown-sources page for this package, and every
            // other code opens the app details page; the activity stays open so that the recheck
            // runs on return.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && permissionCode == 50){
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 11110);
            } else {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
            if (reminderDialog != null) {
                reminderDialog.dismiss();
                reminderDialog = null;
            }
        }
    };

    private int permissionCode;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // One failed entry in grantResults makes the whole request count as failed.
        if (PermissionRequester.isAllGranted(grantResults)) {
            //成功的回调
            if (PermissionHelper.permissionCallback != null) {
                PermissionHelper.permissionCallback.success();
            }
        } else {
            //失败的回调
            if (PermissionHelper.permissionCallback != null) {
                PermissionHelper.permissionCallback.fail();
            }
        }
        finish();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Only code 24 is recorded, as a millisecond timestamp in the private preferences file,
     * written asynchronously through the compat apply.
     */
    private void recordCancelTime(int permissionCode) {
        if (permissionCode == 24) {
            SharedPreferences.Editor edit = getSharedPreferences("permission_file", MODE_PRIVATE).edit();
            edit.putLong("CANCELLOCATIONPERMISSIONTIME", System.currentTimeMillis());
            SharedPreferencesCompat.EditorCompat.getInstance().apply(edit);
        }
    }
}
