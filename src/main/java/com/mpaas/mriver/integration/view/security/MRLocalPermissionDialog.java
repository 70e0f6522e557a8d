/*
 * Adapts a notice dialog to the LocalPermissionDialog interface. setDialogContent builds the
 * dialog with confirm and deny buttons, and the buttons report to the listener stored by
 * setPermissionPermitListener. setDialogContent must run before show, or show has no dialog and
 * does nothing.
 */
package com.mpaas.mriver.integration.view.security;

import android.app.Activity;
import android.content.Context;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.permission.view.LocalPermissionDialog;
import com.alibaba.ariver.permission.view.PermissionPermitListener;
import com.alipay.mobile.antui.dialog.AUNoticeDialog;
import com.mpaas.mriver.integration.ResourceIds;

/**
 * RV 权限对话框替换
 */
public class MRLocalPermissionDialog implements LocalPermissionDialog {

    public static final String TAG = "LocalPermissionDlg";
    public AUNoticeDialog mDialog;
    public PermissionPermitListener mPermissionPermitListener;
    public final Context mContext;

    public MRLocalPermissionDialog(Context context) {
        mContext = context;
    }

    @Override
    public void setDialogContent(String title, String descPre, String descAfter) {
        mDialog = new AUNoticeDialog(mContext, descPre, title,
            mContext.getString(ResourceIds.string.mriver_request_confirm),
            mContext.getString(ResourceIds.string.mriver_request_deny));
        mDialog.setPositiveListener(new AUNoticeDialog.OnClickPositiveListener() {
            @Override
            public void onClick() {
                // The listener is read at click time, so it may be set before or after
                // setDialogContent.
                if (mPermissionPermitListener != null) {
                    mPermissionPermitListener.onSuccess();
                }
            }
        });
        mDialog.setNegativeListener(new AUNoticeDialog.OnClickNegativeListener() {
            @Override
            public void onClick() {
                if (mPermissionPermitListener != null) {
                    // Deny reports failure with code -1, an empty message and the flag true.
                    mPermissionPermitListener.onFailed(-1, "", true);
                }
            }
        });
        // A failure here is only logged; the dialog is still kept and can be shown.
        try {
            mDialog.setCancelable(false);
        } catch (Throwable e) {
            RVLogger.e(TAG, e);
        }
    }

    @Override
    public void setPermissionPermitListener(PermissionPermitListener permissionPermitListener) {
        mPermissionPermitListener = permissionPermitListener;
    }

    @Override
    public void show() {
        // Shows only for a non-finishing Activity context; otherwise the call is silently skipped.
        if (mDialog != null && (mContext instanceof Activity) && !((Activity) mContext).isFinishing()) {
            mDialog.show();
        }
    }

}
