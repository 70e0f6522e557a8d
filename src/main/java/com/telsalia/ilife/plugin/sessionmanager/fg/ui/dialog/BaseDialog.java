/*
 * Message dialog assembled through its nested Builder, the only way to construct it: builder
 * setters store title, message, custom view, button texts and listeners in public fields, and
 * show() later copies them onto the views of the dialog_base layout. The views are looked up in
 * onCreate, which the platform runs on the first super.show(), so the binding in show(BaseDialog)
 * must come after that call. Button clicks go only to the registered OnDialogBtnClickListener,
 * which receives the dialog so it can dismiss it; nothing here dismisses on click.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsalia.ilife.plugin.sessionmanager.R;

/**
 * CRGT Dialog
 */
public class BaseDialog extends Dialog {
    public FrameLayout mCustomLayout;

    public TextView mDialogTitle;
    public TextView mDialogMessage;
    public View mBtnLine;

    /**
     * Click callbacks; when null, tapping the matching button does nothing and the dialog stays
     * open.
     */
    public OnDialogBtnClickListener onPositiveListener;
    public OnDialogBtnClickListener onNegativeListener;

    public String mTitle; // 标题
    public String mMessage; // 提示信息
    public String negativeText; // 取消按钮名称
    public String positiveText; // 确认按钮名称
    public TextView mPositiveBtn;
    public TextView mNegativeBtn;

    public View mView;
    /**
     * Defaults to true; setting it false hides the negative button and its divider on show.
     */
    public boolean isNegativeBtnShow = true;

    /**
     * Private so that instances come only from Builder.
     */
    private BaseDialog(Context context) {
        super(context, R.style.MyDialog);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dialog_base must contain every id looked up below; the title, message, container and
        // buttons are used unchecked in show.
        setContentView(R.layout.dialog_base);
        mDialogTitle = (TextView) findViewById(R.id.tv_dialog_title);
        mDialogMessage = (TextView) findViewById(R.id.tv_dialog_message);
        mCustomLayout = (FrameLayout) findViewById(R.id.fl_dialog_content);

        mPositiveBtn = findViewById(R.id.tv_positive);
        mBtnLine = findViewById(R.id.view_line);
        mNegativeBtn = findViewById(R.id.tv_negative);
    }

    /**
     * 设置标题居中
     */
    public void setDialogTitleCenter() {
        // Swaps the title's params for wrap-content ones centered horizontally, copying only the
        // old top margin. Called before the first show, mDialogTitle is still null, the exception
        // is swallowed and nothing changes.
        try {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mDialogTitle.getLayoutParams();
            LinearLayout.LayoutParams layoutParams;
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.topMargin = params.topMargin;
            mDialogTitle.setLayoutParams(layoutParams);
        } catch (Exception e) {
        }
    }

    /**
     * Re-applies all fields on every show, so changes made between shows take effect the next
     * time.
     */
    private void show(BaseDialog mDialog) {
        if (!TextUtils.isEmpty(mTitle)) {
            mDialogTitle.setText(mTitle);
            mDialogTitle.setVisibility(View.VISIBLE);
        } else {
            // The title is hidden only while mTitle is empty; a later show with mTitle set makes
            // it visible again. The same applies to the message and the custom layout.
            mDialogTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mMessage)) {
            mDialogMessage.setText(mMessage);
            mDialogMessage.setVisibility(View.VISIBLE);
        } else {
            mDialogMessage.setVisibility(View.GONE);
        }

        if (mView != null) {
            mCustomLayout.setVisibility(View.VISIBLE);
            // 再次显示时视图已被添加过
            if (mView.getParent() == null) {
                // Adding a view that already has a parent throws IllegalStateException, which the
                // getParent check avoids.
                mCustomLayout.addView(mView);
            }
        } else {
            mCustomLayout.setVisibility(View.GONE);
        }

        // Without the negative button the positive one is given MATCH_PARENT params so it fills
        // the row alone.
        if (!isNegativeBtnShow) {
            mNegativeBtn.setVisibility(View.GONE);
            mBtnLine.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            mPositiveBtn.setLayoutParams(layoutParams);
        } else {
            // The listener is attached on each show and reads onNegativeListener at click time, so
            // a listener swapped later is still honored.
            mNegativeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onNegativeListener != null) {
                        onNegativeListener.onClick(v, mDialog);
                    }
                }
            });
            // An empty text keeps whatever label the layout or an earlier show set.
            if (!TextUtils.isEmpty(negativeText)) {
                mNegativeBtn.setText(negativeText);
            }
        }

        mPositiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPositiveListener != null) {
                    onPositiveListener.onClick(v, mDialog);
                }
            }
        });
        if (!TextUtils.isEmpty(positiveText)) {
            mPositiveBtn.setText(positiveText);
        }
    }

    @Override
    public void show() {
        // super.show() comes first because it triggers onCreate on the first call; binding before
        // it would hit null views.
        super.show();
        show(this);
    }

    /**
     * dialog builder
     */
    public static class Builder {
        /**
         * Each Builder owns one dialog instance; every setter writes straight into it, and create
         * returns that same instance, so settings take effect when show is called.
         */
        public BaseDialog mDialog;

        public Builder(Context context) {
            mDialog = new BaseDialog(context);
        }

        /**
         * @return dialog
         */
        public BaseDialog create() {
            return mDialog;
        }

        /**
         * @param cancelable if dialog can dismiss
         * @return this
         */
        public Builder setCancelable(boolean cancelable) {
            // Goes to Dialog.setCancelable directly, unlike the field-based setters.
            mDialog.setCancelable(cancelable);
            return this;
        }

        /**
         * @param message dialog message
         * @return this
         */
        public Builder setMessage(String message) {
            mDialog.mMessage = message;
            return this;
        }

        /**
         * @param isShowNegativeBtn if negative button is shown
         * @return this
         */
        public Builder setNegativeBtnShow(boolean isShowNegativeBtn) {
            mDialog.isNegativeBtnShow = isShowNegativeBtn;
            return this;
        }

        /**
         * @param listener on NegativeListener
         * @return this
         */
        public Builder setNegativeButton(OnDialogBtnClickListener listener) {
            // Sets only the listener, leaving any negative text set earlier.
            mDialog.onNegativeListener = listener;
            return this;
        }

        /**
         * @param listener on cancel Listener
         * @return this
         */
        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            mDialog.setOnCancelListener(listener);
            return this;
        }

        /**
         * @param listener on dismiss Listener
         * @return this
         */
        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            mDialog.setOnDismissListener(listener);
            return this;
        }

        /**
         * @param listener on PositiveListener
         * @return this
         */
        public Builder setPositiveButton(OnDialogBtnClickListener listener) {
            mDialog.onPositiveListener = listener;
            return this;
        }


        /**
         * @param title dialog title
         * @return this
         */
        public Builder setTitle(String title) {
            mDialog.mTitle = title;
            return this;
        }

        /**
         * @param view dialog content view
         * @return this
         */
        public Builder setView(View view) {
            // A view still attached to another parent is left out of the container, since show
            // adds only parentless views.
            mDialog.mView = view;
            return this;
        }

        /**
         * @param text     button text
         * @param listener on NegativeListener
         * @return this
         */
        public Builder setNegativeButton(String text, OnDialogBtnClickListener listener) {
            mDialog.negativeText = text;
            mDialog.onNegativeListener = listener;
            return this;
        }

        /**
         * @param text     button text
         * @param listener on PositiveListener
         * @return this
         */
        public Builder setPositiveButton(String text, OnDialogBtnClickListener listener) {
            mDialog.positiveText = text;
            mDialog.onPositiveListener = listener;
            return this;

        }
    }

    /**
     * Receives the clicked button and its dialog, leaving dismissal to the handler.
     */
    public interface OnDialogBtnClickListener {
        /**
         * dialog button click listener
         *
         * @param v      clicked view
         * @param dialog dialog
         */
        void onClick(View v, BaseDialog dialog);
    }
}
