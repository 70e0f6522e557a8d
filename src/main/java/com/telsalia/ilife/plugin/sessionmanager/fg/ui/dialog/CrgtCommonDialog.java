/*
 * Two-button dialog with a content line that inflates layout_crgtcommondialog in every
 * constructor, so its text setters work right after construction, before show. Both buttons route
 * to this class's onClick, which forwards to the OnButtonClickListener by view id, or dismisses
 * when no listener is set.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsalia.ilife.plugin.sessionmanager.R;

/**
 * <p>权限提醒dialog</p>
 *
 */
public class CrgtCommonDialog extends Dialog implements View.OnClickListener {
    public Context mContext;
    public TextView tv_content, bt_goSetting, bt_notSetting;
    /**
     * Null by default, which makes either button simply dismiss.
     */
    public OnButtonClickListener listener;

    public CrgtCommonDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CrgtCommonDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public CrgtCommonDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // Inflated with a null parent; setContentView then attaches it to the dialog window.
        View convertView = LayoutInflater.from(context).inflate(R.layout.layout_crgtcommondialog, null);
        setContentView(convertView);
        initView(convertView);
    }

    public TextView getContentText() {
        return tv_content;
    }

    public void setContentText(String content) {
        tv_content.setText(content);
    }

    /**
     * Button 1 is the not-setting button and takes a string resource id; button 2 is the
     * go-setting button and takes a plain string.
     */
    public void setButton1(int resId) {
        bt_notSetting.setText(resId);
    }

    public void setButton2(String button2) {
        bt_goSetting.setText(button2);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // With a listener set, the dialog is not dismissed here; the callback must dismiss it if
        // needed. Clicks on other ids are ignored.
        if (R.id.layout_permissionremiderdialog_bt_goSetting == id) {
            if (listener != null) {
                listener.onButtonClick2();
            } else dismiss();
        } else if (R.id.layout_permissionremiderdialog_bt_notSetting == id) {
            if (listener != null) {
                listener.onButtonClick1();
            } else dismiss();
        }
    }

    private void initView(View convertView) {
        tv_content = convertView.findViewById(R.id.layout_permissionremiderdialog_tv_content);
        bt_goSetting = convertView.findViewById(R.id.layout_permissionremiderdialog_bt_goSetting);
        bt_notSetting = convertView.findViewById(R.id.layout_permissionremiderdialog_bt_notSetting);
        bt_goSetting.setOnClickListener(this);
        bt_notSetting.setOnClickListener(this);
    }

    /**
     * onButtonClick1 fires for the not-setting button and onButtonClick2 for the go-setting
     * button.
     */
    public interface OnButtonClickListener {
        void onButtonClick1();

        void onButtonClick2();
    }
}
