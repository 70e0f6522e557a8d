/*
 * Shows a dialog built from a fixed layout, with a title, scrollable content and two text buttons.
 * Callers store texts and click callbacks through the setters and then call show(). show()
 * displays the dialog and only then copies the stored values into the views, so a value set after
 * show() appears only on a later show().
 */
package com.obvidor.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqpimsecure.R;

/**
 * 弹框提示强制更新
 */

public class ForceUpdateDialog extends Dialog {
    private Context mContext;

    private String title;
    private String content;
    private String okText;
    private String cancelText;

    private ClickCallback okCallback;
    private ClickCallback cancelCallback;

    private TextView titleText;
    private TextView contentText;
    private TextView okButton;
    private TextView cancelButton;

    public ForceUpdateDialog(Context context) {
        super(context, R.style.MapDialog);
        mContext = context;
        // initView runs in the constructor, so the views exist before any setter or show() is
        // called.
        initView(context);
    }

    private void initView(Context context) {
        setContentView(R.layout.layout_force_update_dialog);
        titleText = (TextView) findViewById(R.id.update_title);
        contentText = (TextView) findViewById(R.id.update_content);
        cancelButton = (TextView) findViewById(R.id.update_cancel);
        okButton = (TextView) findViewById(R.id.update_ok);
        // Lets long content scroll inside its own view instead of growing the dialog.
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void show() {
        super.show();

        // Binding runs after super.show() and repeats on every show, picking up whatever the
        // setters stored since.
        bindData();
    }

    /**
     * Overloads Dialog.setTitle(CharSequence) with a String version that only stores the value;
     * bindData applies it.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    /**
     * A null or empty text leaves the text the layout already defines. A null callback leaves that
     * button without a listener set here.
     */
    private void bindData() {
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            contentText.setText(content);
        }
        if (!TextUtils.isEmpty(okText)) {
            okButton.setText(okText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        if (okCallback != null) {
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener only forwards to the callback; closing the dialog is up to the
                    // callback.
                    okCallback.onClick();
                }
            });
        }

        if (cancelCallback != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelCallback.onClick();
                }
            });
        }
    }

    public void setOkCallback(ClickCallback callback) {
        this.okCallback = callback;
    }

    public void setCancelCallback(ClickCallback callback) {
        this.cancelCallback = callback;
    }

    public interface ClickCallback {
        void onClick();
    }
}
