// Stand-in for the AntUI widget library (com.alipay.mobile.antui.dialog, not served here): a title, a message and up to two buttons.
package com.alipay.mobile.antui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.mobile.antui.basic.AUDialog;

public class AUNoticeDialog extends AUDialog {
    public interface OnClickPositiveListener {
        void onClick();
    }

    public interface OnClickNegativeListener {
        void onClick();
    }

    private final Button mPositive;
    private final Button mNegative;
    private OnClickPositiveListener mPositiveListener;
    private OnClickNegativeListener mNegativeListener;

    public AUNoticeDialog(Context context, String title, String message, String positive, String negative) {
        this(context, title, message, positive, negative, true);
    }

    public AUNoticeDialog(Context context, String title, String message, String positive, String negative, boolean cancelable) {
        super(context);
        setCancelable(cancelable);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        if (!TextUtils.isEmpty(title)) {
            TextView t = new TextView(context);
            t.setText(title);
            t.setTextSize(17);
            t.setGravity(Gravity.CENTER);
            root.addView(t);
        }
        if (!TextUtils.isEmpty(message)) {
            TextView m = new TextView(context);
            m.setText(message);
            root.addView(m);
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        mNegative = new Button(context);
        mNegative.setText(negative);
        mNegative.setVisibility(TextUtils.isEmpty(negative) ? android.view.View.GONE : android.view.View.VISIBLE);
        mNegative.setOnClickListener(v -> {
            dismiss();
            if (mNegativeListener != null) {
                mNegativeListener.onClick();
            }
        });
        mPositive = new Button(context);
        mPositive.setText(positive);
        mPositive.setVisibility(TextUtils.isEmpty(positive) ? android.view.View.GONE : android.view.View.VISIBLE);
        mPositive.setOnClickListener(v -> {
            dismiss();
            if (mPositiveListener != null) {
                mPositiveListener.onClick();
            }
        });
        buttons.addView(mNegative, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(mPositive, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        setContentView(root);
    }

    public void setPositiveListener(OnClickPositiveListener listener) {
        mPositiveListener = listener;
    }

    public void setNegativeListener(OnClickNegativeListener listener) {
        mNegativeListener = listener;
    }

    public void setPositiveTextColor(String color) {
        DialogColors.apply(mPositive, color);
    }

    public void setNegativeTextColor(String color) {
        DialogColors.apply(mNegative, color);
    }
}
