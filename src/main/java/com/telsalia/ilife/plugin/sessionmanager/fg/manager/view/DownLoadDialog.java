/*
 * Builds and shows a dialog with a title, a scrollable message, a size line and two buttons,
 * styled with R.style.MyDialog. Builder only writes texts and button callbacks into the dialog's
 * fields and touches no views. The first show runs onCreate, which inflates the layout and looks
 * up the views. initView then copies the stored texts onto those views and wires each button to
 * its stored callback, passing the dialog itself. The dialog's own setters write to the views
 * directly, so they need onCreate to have run first.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.manager.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.telsalia.ilife.plugin.sessionmanager.R;

public class DownLoadDialog extends Dialog {
        public TextView mTitle;
        public TextView mMsg;
        public TextView mSize;
        public TextView mCancelBtn;
        public TextView mOkBtn;
        public onDialogBtnClickListener positiveListener;
        public onDialogBtnClickListener negativeListener;

        public String titleText;
        public String msgText;
        public String positiveText;
        public String negativeText;
        public String sizeText;

    /**
     * A ready-made button callback that cancels this dialog, so any cancel listener set on it also
     * fires.
     */
    public onDialogBtnClickListener onDefaultClickListener = new onDialogBtnClickListener() {
        @Override
        public void onClick(Dialog dialog) {
            DownLoadDialog.this.cancel();
        }
    };
    public static class Builder {
        public DownLoadDialog mDialog;

        public Builder(Context context){
            mDialog = new DownLoadDialog(context);
        }

        public Builder setTitle(String text){
            mDialog.titleText = text;
            return this;
        }

        public Builder setMessage(String text){
            mDialog.msgText = text;
            return this;
        }

        public Builder setSize(String text){
            mDialog.sizeText = text;
            return this;
        }

        public Builder setOnNegativeListener(String text,onDialogBtnClickListener listener){
            mDialog.negativeText = text;
            mDialog.negativeListener = listener;
            return this;
        }

        public Builder setOnPositiveListener(String text,onDialogBtnClickListener listener){
            mDialog.positiveText = text;
            mDialog.positiveListener = listener;
            return this;
        }

        /**
         * Returns the single dialog this builder has been filling, so calling create twice gives
         * the same instance.
         */
        public DownLoadDialog create(){
            return mDialog;
        }
    }

    public DownLoadDialog(Context context) {
        super(context, R.style.MyDialog);
    }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.install_dialog_layout);
            mTitle = (TextView) findViewById(R.id.install_dialog_title);
            mMsg = (TextView) findViewById(R.id.install_dialog_message);
            mSize = (TextView) findViewById(R.id.install_dialog_package_size);
            mCancelBtn = (TextView) findViewById(R.id.install_negative);
            mOkBtn = (TextView) findViewById(R.id.install_positive);
            // Lets a message longer than the view's laid-out height be scrolled by dragging inside
            // the TextView.
            mMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
        }

        /**
         * Reads the fields the Builder filled in, so it must run after onCreate has found the
         * views.
         */
        private void initView(){
            mTitle.setText(titleText);
            mMsg.setText(msgText);
            mSize.setText(sizeText);
            mCancelBtn.setText(negativeText);
            mOkBtn.setText(positiveText);
            mOkBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A button whose callback was never set does nothing when tapped, and the
                    // dialog stays open.
                    if (positiveListener != null){
                        positiveListener.onClick(DownLoadDialog.this);
                    }
                }
            });
            mCancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (negativeListener != null){
                        negativeListener.onClick(DownLoadDialog.this);
                    }
                }
            });
        }

        /**
         * Unlike the Builder's setTitle, this changes the visible text at once. It also stores the
         * text, so a later show keeps it.
         */
        public void setTitle(String titleText) {
            this.titleText = titleText;
            mTitle.setText(titleText);
        }

        public void setMessage(String message) {
            this.msgText = message;
            mMsg.setText(msgText);
        }

        public void setSize(String size) {
            this.sizeText = size;
            mSize.setText(sizeText);
        }

        /**
         * Sets a plain View.OnClickListener that is not stored, so the initView call on the next
         * show replaces it with negativeListener.
         */
        public void setOnNegativeClickListener(String text,View.OnClickListener listener) {
            mCancelBtn.setText(text);
            mCancelBtn.setOnClickListener(listener);
        }

        public void setOnPositiveClickListener(String text,View.OnClickListener listener) {
            mOkBtn.setText(text);
            mOkBtn.setOnClickListener(listener);
        }

        @Override
        public void show() {
            super.show();
            // Runs after super.show because the first show triggers onCreate, which creates the
            // views this writes to. Each later show applies the stored texts and callbacks again.
            initView();
        }

        /**
         * Hands the dialog to the handler, so the handler can dismiss or cancel it.
         */
        public interface onDialogBtnClickListener{
            void onClick(Dialog dialog);
    }

}
