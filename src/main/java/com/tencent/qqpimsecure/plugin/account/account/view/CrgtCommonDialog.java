/*
 * Builds a two-button dialog from a layout resource and forwards button taps to an optional
 * listener. Each constructor passes its arguments to the platform Dialog and then calls init,
 * which inflates the layout, installs it as the content view and looks up the content text and
 * both buttons. Callers then set the texts through setContentText, setButton1 and setButton2 and
 * register an OnButtonClickListener. Without a listener either button dismisses the dialog; with
 * one, the listener decides whether to dismiss.
 */
package com.tencent.qqpimsecure.plugin.account.account.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qqpimsecure.plugin.account.R;

public class CrgtCommonDialog extends Dialog implements View.OnClickListener {
    public TextView tv_content;

    public TextView bt_goSetting;

    public TextView bt_notSetting;

    public Context mContext;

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

    /**
     * Runs from every constructor, so the view fields are set before any setter can be called on a
     * new instance.
     */
    private void init(Context context) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_crgtcommondialog, null);
        setContentView(view);
        initView(view);
    }

    private void initView(View view) {

        tv_content = view.findViewById(R.id.layout_permissionremiderdialog_tv_content);

        bt_goSetting = view.findViewById(R.id.layout_permissionremiderdialog_bt_goSetting);

        bt_notSetting = view.findViewById(R.id.layout_permissionremiderdialog_bt_notSetting);

        // Both buttons share this object as their click handler, and onClick tells them apart by
        // view id.
        bt_goSetting.setOnClickListener(this);

        bt_notSetting.setOnClickListener(this);
    }

    public TextView getButton2() {
        return bt_goSetting;
    }

    public TextView getContentText() {
        return tv_content;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The "goSetting" button maps to onButtonClick2 and the "notSetting" button to
        // onButtonClick1, matching setButton2 and setButton1. When a listener is set the dialog is
        // not dismissed here, so the listener has to call dismiss itself.
        if (R.id.layout_permissionremiderdialog_bt_goSetting == id) {
            if(listener!=null){
                listener.onButtonClick2();
            }else{
                dismiss();;
            }

        } else if (R.id.layout_permissionremiderdialog_bt_notSetting == id) {
            if(listener!=null){
                listener.onButtonClick1();
            }else{
                dismiss();;
            }
        }
    }

    /**
     * Sets the label of the "notSetting" button, whose taps reach onButtonClick1.
     */
    public void setButton1(int resId) {
        bt_notSetting.setText(resId);
    }

    public void setButton2(int resId) {
        bt_goSetting.setText(resId);
    }

    public void setContentText(String content) {
        tv_content.setText(content);
    }

    /**
     * Passing null brings back the default of dismissing on either button.
     */
    public void setOnButtonClickListener(OnButtonClickListener listener2) {
        listener=listener2;
    }

    public void setContentText(int resId) {
        tv_content.setText(resId);
    }

    public interface OnButtonClickListener {
        void onButtonClick2();

        void onButtonClick1();
    }
}
