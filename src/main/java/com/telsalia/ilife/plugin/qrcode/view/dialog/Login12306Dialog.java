/*
 * Shows a full-width dialog at the bottom of the screen with an optional message, and reports
 * which of its two buttons was tapped. Callers chain setText and setListener and then call show.
 * The message is copied into the view only when onCreate builds the layout, so it must be set
 * before the dialog is first shown. Each button dismisses first and then notifies the listener.
 */
package com.telsalia.ilife.plugin.qrcode.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsalia.uilib.dialog.dialog.CRGTBaseDialog;
import com.tencent.qqpimsecure.R;

import unnamed.ScreenUtil;

public class Login12306Dialog extends CRGTBaseDialog implements View.OnClickListener{

    public View mDialogLayout;
    public TextView mMsg;
    /**
     * May be null; clicks then only dismiss.
     */
    public Listener mListener;
    public String msg;

    public Login12306Dialog(Context context) {
        super(context);
        // Removes the decor padding so the content can reach the window edges.
        getWindow().getDecorView().setPadding(0,0,0,0);
    }

    private void initView() {

        mDialogLayout = LayoutInflater.from(getContext()).inflate(R.layout.qr_dialog_12306_login, null);
        mDialogLayout.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mDialogLayout.findViewById(R.id.btn_validate).setOnClickListener(this);
        mMsg = mDialogLayout.findViewById(R.id.tv_msg);

        // Sizes the content to ScreenUtil.screenWidth, matching the MATCH_PARENT window width set
        // in onCreate.
        LinearLayout.LayoutParams params = new  LinearLayout.LayoutParams(ScreenUtil.screenWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        super.setContentView(mDialogLayout, params);

        // With a null or empty message, the layout's own text for tv_msg stays.
        if (!TextUtils.isEmpty(msg)) {
            mMsg.setText(msg);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Dismissing before the callback lets the listener open another dialog or resume
                // the camera with this one already gone.
                dismiss();
                if (mListener != null) {
                    mListener.onCancel();
                }
                break;
            case R.id.btn_validate:
                dismiss();
                if (mListener != null) {
                    mListener.onValidate();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width   = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height  = WindowManager.LayoutParams.WRAP_CONTENT;
        // Anchors the window to the bottom, full width, with height following the content.
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);

        initView();
        // Back press and outside touches are ignored, so a button tap is the only way to close the
        // dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


    /**
     * Only stores the text; it takes effect when initView runs.
     */
    public Login12306Dialog setText(String msg) {
        this.msg  = msg;
        return this;
    }

    public Login12306Dialog setListener(Listener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Gets exactly one call per button tap, right after dismissal.
     */
    public interface Listener {
        void onValidate();
        void onCancel();
    }
}
