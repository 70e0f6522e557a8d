/*
 * Shows a progress popup that stacks a spinning QLoadingView above a message line and an optional
 * sub-message line, with 20dp margins inside a dialog 180dp wide. onBeforeShow starts the spinner.
 * onDismiss posts a message to a main-looper Handler, which stops the spinner 500 ms later.
 * setMessage shows only the main line, while setMessageAndSubMessage fills and reveals both lines.
 * The visibility of the sub-message view is the only state the two setters share.
 */
package uilib.components;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import unnamed.ContextUtils;
import unnamed.DisplayUtils;

public class QProgressDialog extends QEmptyDialog {
    private QLoadingView loadingView;
    private QTextView mMessageView;
    private QTextView subMessageView;
    private Handler mHandler;

    public QProgressDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        this.loadingView = new QLoadingView(context, 1);
        android.widget.LinearLayout.LayoutParams loadingParams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingParams.gravity = Gravity.CENTER_HORIZONTAL;
        // Leaves a 6dp gap between the spinner and the main message; DisplayUtils.dip2px turns the
        // dp value into pixels for this context.
        loadingParams.bottomMargin = DisplayUtils.dip2px(this.getContext(), 6.0F);
        layout.addView(this.loadingView, loadingParams);
        android.widget.LinearLayout.LayoutParams messageParams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageParams.gravity = Gravity.CENTER_HORIZONTAL;
        // The main and sub-message views are built with the same style key, so the two lines
        // differ only in their text.
        this.mMessageView = new QTextView(context, "F_Pop_Up_Loading");
        layout.addView(this.mMessageView, messageParams);
        android.widget.LinearLayout.LayoutParams subMessageParams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subMessageParams.gravity = Gravity.CENTER_HORIZONTAL;
        this.subMessageView = new QTextView(context, "F_Pop_Up_Loading");
        layout.addView(this.subMessageView, subMessageParams);
        // The content block spans the dialog's width less 20dp on each side and is centred, with
        // the same margin above and below.
        android.widget.LinearLayout.LayoutParams contentParams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.gravity = Gravity.CENTER;
        contentParams.topMargin = DisplayUtils.dip2px(this.getContext(), 20.0F);
        contentParams.bottomMargin = DisplayUtils.dip2px(this.getContext(), 20.0F);
        contentParams.leftMargin = DisplayUtils.dip2px(this.getContext(), 20.0F);
        contentParams.rightMargin = DisplayUtils.dip2px(this.getContext(), 20.0F);
        this.addContentView(layout, contentParams);
        // The Handler is bound to the context's main looper, so the delayed stop call always runs
        // on the UI thread.
        this.mHandler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    // Message 1 is the only code this Handler acts on; any other code falls to the
                    // empty default and is ignored.
                    case 1:
                        QProgressDialog.this.loadingView.stopRotationAnimation();
                    default:
                }
            }
        };
    }

    @Override
    protected ViewGroup.LayoutParams createLayoutParams() {
        // The dialog is a fixed 180dp wide, wraps its content in height, and is centred.
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(DisplayUtils.dip2px(this.mContext, 180.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        return params;
    }

    @Override
    protected void onBeforeShow() {
        this.loadingView.startRotationAnimation();
    }

    @Override
    public void onDismiss() {
        // The spinner keeps turning for 500 ms after dismissal, until message 1 reaches the
        // Handler and stops it.
        this.mHandler.sendEmptyMessageDelayed(1, 500L);
    }

    /**
     * Resolves the string resource and then goes through setMessage(CharSequence), so this
     * overload also hides the sub-message.
     */
    public void setMessage(int resId) {
        this.setMessage(ContextUtils.getString(this.getContext(), resId));
    }

    public void setMessage(CharSequence message) {
        this.mMessageView.setText(message);
        // Plain setMessage always hides the sub-message, so a line set by an
        // earlier setMessageAndSubMessage call is not left showing.
        if (this.subMessageView.getVisibility() != View.GONE) {
            this.subMessageView.setVisibility(View.GONE);
        }

    }

    /**
     * A later plain setMessage call hides the sub-message line again.
     */
    public void setMessageAndSubMessage(CharSequence message, CharSequence subMessage) {
        this.mMessageView.setText(message);
        this.subMessageView.setText(subMessage);
        // The check skips a redundant visibility change.
        if (this.subMessageView.getVisibility() != View.VISIBLE) {
            this.subMessageView.setVisibility(View.VISIBLE);
        }

    }
}
