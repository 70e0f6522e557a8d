/*
 * Shows a reminder dialog with two buttons that explains a permission, and picks its message from
 * the permission code. The flag and the map are fields of the instance and are shared across
 * calls. The same helper must therefore be reused for the one-at-a-time and once-per-permission
 * limits to hold. The caller learns which button was pressed through OnButtonClickListener.
 */
package com.telsalia.ilife.permission;

import android.Manifest;
import android.content.Context;

import com.telsalia.uilib.dialog.builder.CRGTCommonDialogBuilder;
import com.telsalia.uilib.dialog.dialog.CRGTCommonDialog;
import com.telsalia.uilib.dialog.listener.DialogTwoButtonClickListener;
import com.karumi.dexter.R;

import java.util.HashMap;
import java.util.Map;

public class PermissionDialogHelper {

    /**
     * This is true from the moment a dialog is built until either of its buttons is clicked, and
     * while it is true every further showDialog call returns at once.
     */
    public boolean isShowDialog = false;
    /**
     * Holds the permission codes already shown. showDialog only ever stores true and nothing here
     * removes entries, so each code is shown at most once per helper instance.
     */
    public Map<String, Boolean> permissionRemind = new HashMap<>();

    /**
     * Maps a permission code to a string resource id, and any code not listed falls through to the
     * default hint. A null code throws NullPointerException, as switching on a null String does.
     */
    public int getTextForCode(String permissionCode) {
        switch (permissionCode) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                return R.string.layout_permissionremider_locationText;
            case Manifest.permission.READ_PHONE_STATE:
                return R.string.layout_permissionremider_phonestateText;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return R.string.layout_permissionremider_storageText;
            case Manifest.permission.RECORD_AUDIO:
                return R.string.layout_permissionrecord_audioText;
            case Manifest.permission.CAMERA:
                return R.string.layout_permissioncamera_enbledText;
            case Manifest.permission.CALL_PHONE:
                return R.string.layout_permissioncall_phoneText;
            case Manifest.permission.REQUEST_INSTALL_PACKAGES:
                return R.string.permission_request_install_package_failed_toast;
        }
        return R.string.permission_default_hint;
    }

    public void showDialog(final Context context, String permissionCode, final OnButtonClickListener onButtonClickListener) {
        // Only one dialog at a time, and each permission is reminded only once
        if (isShowDialog || (permissionRemind.containsKey(permissionCode) && permissionRemind.get(permissionCode))) {
            return;
        }
        // Both marks are set before the dialog is built, so a repeat call for the same code is
        // turned away even before this dialog is dismissed.
        isShowDialog = true;
        permissionRemind.put(permissionCode, true);
        CRGTCommonDialog dialog = new CRGTCommonDialogBuilder(context, 7)
                .buildContent(context.getString(getTextForCode(permissionCode)))
                .buildLeftText(context.getString(R.string.layout_permissionremider_notsetting))
                .buildRightText(context.getString(R.string.layout_permissionremider_gosetting))
                .buildTwoButtonClickListener(new DialogTwoButtonClickListener() {
                    @Override
                    public void onLeftClick() {
                        isShowDialog = false;
                        if (onButtonClickListener != null) {
                            onButtonClickListener.onButtonClick(false);
                        }
                    }

                    @Override
                    public void onRightClick() {
                        isShowDialog = false;
                        if (onButtonClickListener != null) {
                            onButtonClickListener.onButtonClick(true);
                        }
                    }

                }).createDialog();
        // With back-press and outside-touch cancelling turned off, a button click is the only way
        // to close the dialog, and the click handlers are the only place isShowDialog is cleared.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    public interface OnButtonClickListener {
        /**
         * isRightClick is true for the right button and false for the left one.
         */
        void onButtonClick(boolean isRightClick);
    }
}
