/*
 * Shows a reminder dialog with one message and two buttons that sends button clicks to a
 * ReminderClickListener. Every constructor goes through init, which inflates the layout and binds
 * the three text views, so the setters are usable right after construction. getMessageResId maps a
 * permission code to the string shown as the message, and the caller passes that id to
 * setContentText. If no listener is set, either button just dismisses the dialog.
 */
package com.tencent.tcuser.util.permissionutil;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqpimsecure.R;

/**
 * 请求权限弹窗框的class
 */

public class PermissionRemiderDialog extends Dialog implements View.OnClickListener {
    private TextView goSettingButton;
    private TextView notSettingButton;
    private TextView contentView;
    private Context mContext;
    /**
     * When this is null, both buttons fall back to dismissing the dialog.
     */
    private ReminderClickListener reminderListener;

    public PermissionRemiderDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PermissionRemiderDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected PermissionRemiderDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * The layout is inflated with no parent and set as the whole content view before bindViews
     * looks up the children inside it.
     */
    private void init(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_permissionremiderdialog, null);
        setContentView(view);
        bindViews(view);
    }

    /**
     * The dialog is the click listener for both buttons, and onClick tells them apart by view id.
     */
    private void bindViews(View view) {
        contentView = (TextView) view.findViewById(R.id.layout_permissionremiderdialog_tv_content);
        goSettingButton = (TextView) view.findViewById(R.id.layout_permissionremiderdialog_bt_goSetting);
        notSettingButton = (TextView) view.findViewById(R.id.layout_permissionremiderdialog_bt_notSetting);
        goSettingButton.setOnClickListener(this);
        notSettingButton.setOnClickListener(this);
    }

    /**
     * Takes a string resource id, normally the value returned by getMessageResId.
     */
    public void setContentText(int resId) {
        contentView.setText(resId);
    }

    public void setNotSettingText(int resId) {
        notSettingButton.setText(resId);
    }

    public void setGoSettingText(int resId) {
        goSettingButton.setText(resId);
    }

    public void setReminderListener(ReminderClickListener listener) {
        reminderListener = listener;
    }

    /**
     * 获取权限提示展示的文字。
     *
     * @param permissionCode 权限代码
     * @return 文字资源 id，未知代码返回 0
     */
    public int getMessageResId(int permissionCode) {
        // For example, code 24 gives the location text and code 50 gives the install-package
        // failure text; any code not listed, including -1, gives 0.
        switch (permissionCode) {
            case 24:
                return R.string.layout_permissionremider_locationText;
            case 2:
                return R.string.layout_permissionremider_storageText;
            case 1:
                return R.string.layout_permissionremider_phonestateText;
            case 44:
                return R.string.layout_permissioncamera_enbledText;
            case 10001:
                return R.string.layout_permissionnotification_enbledText;
            case 30:
                return R.string.layout_permissionrecord_audioText;
            case 50:
                return R.string.permission_request_install_package_failed_toast;
            case 10:
                return R.string.layout_permissioncall_phoneText;
            default:
                return 0;
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks from views other than the two buttons are ignored.
        int id = view.getId();
        if (R.id.layout_permissionremiderdialog_bt_goSetting == id) {
            if (reminderListener != null) {
                reminderListener.onGoSettingClick();
            } else {
                dismiss();
            }
        } else if (R.id.layout_permissionremiderdialog_bt_notSetting == id) {
            if (reminderListener != null) {
                reminderListener.onNotSettingClick();
            } else {
                dismiss();
            }
        }
    }

    /**
     * Exactly one of these methods is called for each button click, and dismissing the dialog is
     * left to the implementation.
     */
    public interface ReminderClickListener {
        /**
         * 点击不设置的回调
         */
        void onNotSettingClick();

        /**
         * 点击设置的回调
         */
        void onGoSettingClick();
    }
}
