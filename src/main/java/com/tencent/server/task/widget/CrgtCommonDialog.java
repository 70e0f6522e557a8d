/*
 * Builds a two-button alert dialog from R.layout.layout_alert_dialog. Each constructor inflates
 * the layout and caches its text views, divider and buttons. After that, setters change their text
 * and getters expose the views for further styling. Button clicks go to an optional
 * OnButtonClickListener, and with none set either button just dismisses the dialog. The nested
 * Builder collects strings and then creates the dialog with the R.style.dialog theme, hiding the
 * subtitle, or the first button and the divider, when their text is empty.
 */
package com.tencent.server.task.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qqpimsecure.R;

@Deprecated
public class CrgtCommonDialog extends Dialog implements View.OnClickListener {


    /**
     * Context passed to the constructor, kept for inflating the layout.
     */
    public Context mContext;

    public TextView tv_content;
    public TextView tvSubtitle;
    /**
     * bt_notSetting is "button 1" and bt_goSetting is "button 2" throughout the setters, getters
     * and listener callbacks.
     */
    public TextView bt_notSetting;
    public TextView bt_goSetting;
    public View viewDivider;
    /**
     * Null by default; while it is null, a click on either button dismisses the dialog.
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

    /**
     * All three constructors call this, so every instance has its views bound before any setter
     * runs. Inflating with a null parent means the inflater does not apply layout parameters from
     * the layout's root element.
     */
    private void init(Context context){
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_alert_dialog, null);
        setContentView(view);
        initView(view);
    }
    private void initView(View view) {
        tv_content = view.findViewById(R.id.layout_permissionremiderdialog_tv_content);
        tvSubtitle = view.findViewById(R.id.subtitle);
        bt_goSetting = view.findViewById(R.id.layout_permissionremiderdialog_bt_goSetting);
        bt_notSetting = view.findViewById(R.id.layout_permissionremiderdialog_bt_notSetting);
        viewDivider = view.findViewById(R.id.divider);

        bt_goSetting.setOnClickListener(this);
        bt_notSetting.setOnClickListener(this);
    }


    /**
     * Routes by view id: goSetting calls onButtonClick2 and notSetting calls onButtonClick1. When
     * a listener is set the dialog stays open, so the listener must call dismiss itself if the
     * dialog should close.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (R.id.layout_permissionremiderdialog_bt_goSetting == viewId) {
            if (listener != null) {
                listener.onButtonClick2();
            } else {
                dismiss();
            }
        } else if (R.id.layout_permissionremiderdialog_bt_notSetting == viewId) {
            if (listener != null) {
                listener.onButtonClick1();
            } else {
                dismiss();
            }
        }
    }

    /**
     * Callback numbering matches setButton1/setButton2: onButtonClick1 is the notSetting button
     * and onButtonClick2 is the goSetting button.
     */
    public interface OnButtonClickListener {
        void onButtonClick1();

        void onButtonClick2();
    }

    public void setContentText(String para) {
        tv_content.setText(para);
    }

    /**
     * Takes a string resource id, which TextView.setText(int) resolves.
     */
    public void setContentText(int para) {
        tv_content.setText(para);
    }

    public void setSubtitle(String para) {
        tvSubtitle.setText(para);
    }

    public void setButton1(String para) {
        bt_notSetting.setText(para);
    }

    public void setButton2(String para) {
        bt_goSetting.setText(para);
    }

    public void setButton1(int para) {
        bt_notSetting.setText(para);
    }

    public void setButton2(int para) {
        bt_goSetting.setText(para);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public TextView getSubtitleText() {
        return tvSubtitle;
    }

    public TextView getContentText() {
        return tv_content;
    }

    public View getViewDivider(){
        return viewDivider;
    }

    public TextView getButton1() {
        return bt_notSetting;
    }

    public TextView getButton2() {
        return bt_goSetting;
    }

    /**
     * Mutable collector; build can be called repeatedly, and each call creates a new dialog from
     * the current field values.
     */
    public static class Builder {

        public String title;
        public String subtitle;
        public String cancelText;
        public String confirmText;
        public boolean cancelableOutside;

        public Builder title(String title){
            this.title = title;
            return this;
        }
        public Builder subtitle(String subtitle){
            this.subtitle = subtitle;
            return this;
        }

        public Builder cancelText(String cancel){
            this.cancelText = cancel;
            return this;
        }

        public Builder confirmText(String confirm){
            this.confirmText = confirm;
            return this;
        }

        public Builder cancelableOutside(boolean cancelableOutside) {
            this.cancelableOutside = cancelableOutside;
            return this;
        }
        /**
         * An empty or null title or confirmText leaves the layout's own text in place. An empty
         * subtitle hides the subtitle view, and an empty cancelText hides both the first button
         * and the divider, giving a single-button dialog. Example: with only title and confirmText
         * set, the dialog shows the content text and one goSetting button.
         */
        public CrgtCommonDialog build(Context context){
            CrgtCommonDialog dialog = new CrgtCommonDialog(context, R.style.dialog);
            if(!TextUtils.isEmpty(title)){
                dialog.setContentText(title);
            }

            if(!TextUtils.isEmpty(subtitle)){
                dialog.setSubtitle(subtitle);
            }else {
                dialog.getSubtitleText().setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(confirmText)){
                dialog.setButton2(confirmText);
            }

            if(!TextUtils.isEmpty(cancelText)){
                dialog.setButton1(cancelText);
            }else{
                dialog.getButton1().setVisibility(View.GONE);
                dialog.getViewDivider().setVisibility(View.GONE);
            }

            // Applied even when never set, so the default false stops touches outside the dialog
            // from closing it.
            dialog.setCanceledOnTouchOutside(cancelableOutside);

            return dialog;
        }
    }

}
