// Stand-in for the AntUI widget library (com.alipay.mobile.antui.dialog, not served here): a title, a message, one input field and up to two buttons.
package com.alipay.mobile.antui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.mobile.antui.basic.AUDialog;

public class AUInputDialog extends AUDialog {
    public interface OnClickPositiveListener {
        void onClick(String input);
    }

    public interface OnClickNegativeListener {
        void onClick();
    }

    private final EditText mInput;
    private final Button mPositive;
    private final Button mNegative;
    private OnClickPositiveListener mPositiveListener;
    private OnClickNegativeListener mNegativeListener;

    public AUInputDialog(Context context, String title, String message, String positive, String negative, boolean cancelable) {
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
            root.addView(t);
        }
        if (!TextUtils.isEmpty(message)) {
            TextView m = new TextView(context);
            m.setText(message);
            root.addView(m);
        }
        mInput = new EditText(context);
        mInput.setSingleLine(true);
        root.addView(mInput);
        LinearLayout buttons = new LinearLayout(context);
        mNegative = new Button(context);
        mNegative.setText(negative);
        mNegative.setVisibility(TextUtils.isEmpty(negative) ? View.GONE : View.VISIBLE);
        mNegative.setOnClickListener(v -> {
            dismiss();
            if (mNegativeListener != null) {
                mNegativeListener.onClick();
            }
        });
        mPositive = new Button(context);
        mPositive.setText(positive);
        mPositive.setOnClickListener(v -> {
            dismiss();
            if (mPositiveListener != null) {
                mPositiveListener.onClick(mInput.getText().toString());
            }
        });
        buttons.addView(mNegative, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(mPositive, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        setContentView(root);
    }

    public EditText getInputContent() {
        return mInput;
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
