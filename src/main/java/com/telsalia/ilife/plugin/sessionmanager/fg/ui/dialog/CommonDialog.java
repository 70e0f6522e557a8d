/*
 * Abstract two-button dialog whose subclasses supply a layout and a content view; the content goes
 * into the layout's ll_custom_container and the two buttons get text and click listeners taken
 * from public fields. onCreate, run by the platform on first show, binds those fields once, so
 * Builder setters must be called before the first show to have any effect. A layout id of 0 from
 * getLayoutRes falls back to DEF_LAYOUT.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.ilife.plugin.sessionmanager.R;

/**
 * @description :一般化dialog
 */
public abstract class CommonDialog extends Dialog {

    public static final int DEF_LAYOUT = R.layout.dialog_common;

    public TextView mPositiveBtn;

    public TextView mNegativeBtn;

    public String mPositiveText;

    public String mNegativeText;

    public View.OnClickListener mPositiveListener;

    public View.OnClickListener mNegativeListener;

    public CommonDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
    }

    public int getDefaultLayoutRes() {
        return DEF_LAYOUT;
    }

    public abstract int getLayoutRes();

    public abstract View getContentsView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Whichever layout is used must include ll_custom_container, tv_positive and tv_negative,
        // since initUI uses them without null checks.
        setContentView((getLayoutRes() != 0) ? getLayoutRes() : DEF_LAYOUT);
        initUI();
    }

    public void initUI() {
        LinearLayout container = findViewById(R.id.ll_custom_container);
        // Clearing first keeps a repeated initUI call from stacking a second copy of the contents.
        container.removeAllViews();

        View contents = getContentsView();
        if (contents != null) {
            LinearLayout.LayoutParams contentsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            contentsParams.gravity = Gravity.CENTER_HORIZONTAL;
            container.addView(contents, contentsParams);
        }

        mPositiveBtn = findViewById(R.id.tv_positive);
        mPositiveBtn.setText(mPositiveText);
        mPositiveBtn.setOnClickListener(mPositiveListener);

        mNegativeBtn = findViewById(R.id.tv_negative);
        mNegativeBtn.setText(mNegativeText);
        // Listeners are plain View.OnClickListener, so a click does not dismiss the dialog unless
        // the listener does.
        mNegativeBtn.setOnClickListener(mNegativeListener);

    }

    @Override
    public void show() {
        super.show();
    }

    public static class Builder {

        public CommonDialog mDialog;

        public Builder(CommonDialog dialog) {
            // Null is rejected at once so later setters never hit a null dialog.
            if (dialog == null) throw new RuntimeException("Builder constructor param MUST NOT be NULL");
            mDialog = dialog;
        }

        public void show() {
            mDialog.show();
        }

        public CommonDialog build() {
            return mDialog;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            mDialog.setOnCancelListener(listener);
            return this;
        }

        public Builder setPositiveButton(String text, final View.OnClickListener listener) {
            // An empty text or null listener is ignored rather than clearing an earlier value, so
            // repeated calls only overwrite with real values.
            if (!TextUtils.isEmpty(text)) {
                mDialog.mPositiveText = text;
            }
            if (listener != null) mDialog.mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, final View.OnClickListener listener) {
            if (!TextUtils.isEmpty(text)) {
                mDialog.mNegativeText = text;
            }
            if (listener != null) mDialog.mNegativeListener = listener;
            return this;
        }

    }

}
