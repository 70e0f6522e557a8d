/*
 * A general dialog with a title, a content line and two optional buttons, each hidden until it is
 * set. Each button runs its listener and then closes the dialog. One specific title string
 * switches the dialog to a compact title-only layout.
 */
package com.telsalia.ilife.plugin.trip.service.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.ilife.plugin.trip.R;

public class TripCommDialog extends Dialog {

    public TextView mNegativeBtn;
    public TextView mPositiveBtn;
    public final TextView mTextTitle;
    public TextView mContentView;
    public View mTopSpace;
    public View mBottomSpace;

    public TripCommDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.layout_trip_comm_dailog);
        mTextTitle = findViewById(R.id.tv_dialog_title);
        mTopSpace = findViewById(R.id.top_space);
        mBottomSpace = findViewById(R.id.bottom_space);
        mContentView = findViewById(R.id.tv_dialog_content);
        mNegativeBtn = findViewById(R.id._tv_dialog_negative);
        mPositiveBtn = findViewById(R.id._tv_dialog_positive);
        // Only a tap outside the dialog is blocked; the back key can still cancel it because
        // setCancelable is not called.
        setCanceledOnTouchOutside(false);
    }

    public void setContentText(String message){
        // Null or empty text clears the content rather than keeping the previous text.
        if(TextUtils.isEmpty(message)){
            mContentView.setText("");
        }else {
            mContentView.setText(message);
        }
    }

    public TripCommDialog setNegativeButton(String negativeButtonText, View.OnClickListener negativeListener) {
        mNegativeBtn.setText(negativeButtonText);
        mNegativeBtn.setVisibility(View.VISIBLE);
        // The listener runs before dismiss, and a null listener just dismisses; returning this
        // allows chained calls.
        mNegativeBtn.setOnClickListener(v -> {
            if(negativeListener!=null){
                negativeListener.onClick(v);
            }
            this.dismiss();
        });
        return this;
    }

    public TripCommDialog setPositiveButton(String positiveButtonText, View.OnClickListener positiveListener) {
        mPositiveBtn.setText(positiveButtonText);
        mPositiveBtn.setVisibility(View.VISIBLE);
        mPositiveBtn.setOnClickListener(v -> {
            if(positiveListener!=null){
                positiveListener.onClick(v);
            }
            this.dismiss();
        });
        return this;
    }

    public void setTitleText(String titleText) {
        if (TextUtils.isEmpty(titleText)) {
            // An empty title falls back to the default title string.
            mTextTitle.setText(getContext().getResources().getString(R.string.star_title));
        } else {
            // For this exact title, the spacers are shown, the title is set to 14sp and the
            // content is hidden; later calls do not undo these changes.
            if (TextUtils.equals(titleText, getContext().getString(R.string.sure_star_colse))) {
                mTopSpace.setVisibility(View.VISIBLE);
                mBottomSpace.setVisibility(View.VISIBLE);
                mTextTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                mContentView.setVisibility(View.GONE);
            }
            mTextTitle.setText(titleText);
        }
    }
}
