/*
 * A save-result dialog with a status icon, a title, a message and optional buttons. setType picks
 * the icon and the default texts for success or failure. Neither the back key nor a tap outside
 * closes it, so the buttons or code must dismiss it.
 */
package com.telsalia.ilife.plugin.trip.service.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.ilife.plugin.trip.R;

/**
 * 保存结果对话框
 */
public class TripDialog extends Dialog {

    /**
     * Selects the icon and the default texts in setType.
     */
    public enum AddType {
        Ok, // 保存成功
        NG, // 保存失败
    }

    public TextView mNegativeBtn;
    public TextView mPositiveBtn;
    public final TextView mTextTitle;
    public final ImageView mImgStatue;
    public TextView mContentView;

    public TripDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.layout_trip_dailog);
        mImgStatue = findViewById(R.id.iv_statue);
        mTextTitle = findViewById(R.id.tv_dialog_title);
        mContentView = findViewById(R.id._tv_dialog_content);
        mNegativeBtn = findViewById(R.id._tv_dialog_negative);
        mPositiveBtn = findViewById(R.id._tv_dialog_positive);
        setCanceledOnTouchOutside(false);
        // Together with the line above, this means only a button or a dismiss call from code can
        // close the dialog.
        setCancelable(false);
    }

    public TripDialog setNegativeButton(String negativeButtonText, View.OnClickListener negativeListener) {
        mNegativeBtn.setText(negativeButtonText);
        mNegativeBtn.setVisibility(View.VISIBLE);
        // Runs the caller's listener, which may be null, before dismissing; returning this allows
        // chained calls.
        mNegativeBtn.setOnClickListener(v -> {
            if (negativeListener != null) {
                negativeListener.onClick(v);
            }
            this.dismiss();
        });
        return this;
    }

    public TripDialog setPositiveButton(String positiveButtonText, View.OnClickListener positiveListener) {
        mPositiveBtn.setText(positiveButtonText);
        mPositiveBtn.setVisibility(View.VISIBLE);
        mPositiveBtn.setOnClickListener(v -> {
            if (positiveListener != null) {
                positiveListener.onClick(v);
            }
            this.dismiss();
        });
        return this;
    }

    /**
     * Any type other than Ok, including null, takes the failure branch. An empty title or message
     * is replaced by that branch's default string, so passing null for both shows the stock
     * success or failure texts.
     */
    public void setType(AddType type, String title, String msg) {
        if (type == AddType.Ok) {
            mImgStatue.setImageResource(R.drawable.icon_add_tip_ok);
            mContentView.setText(TextUtils.isEmpty(msg) ? getContext().getString(R.string.save_success_tip) : msg);
            mTextTitle.setText(TextUtils.isEmpty(title) ? getContext().getString(R.string.save_success) : title);
        } else {
            mImgStatue.setImageResource(R.drawable.icon_add_tip_ng);
            mContentView.setText(TextUtils.isEmpty(msg) ? getContext().getString(R.string.save_info_have_error) : msg);
            mTextTitle.setText(TextUtils.isEmpty(title) ? getContext().getString(R.string.save_fail) : title);
        }
    }


}
