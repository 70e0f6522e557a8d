package com.telsalia.ilife.common.location;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqpimsecure.R;

/**
 * A non-cancelable two-button dialog with text set through setInfo. Each button, and Back, calls
 * the matching OnRemindListener method when a listener is set, then dismisses.
 */
public class RemindDialog extends Dialog {
    public TextView mContentTv;
    public TextView mPositiveTv;
    public TextView mNegativeTv;

    public RemindDialog(Context context) {
        super(context, R.style.dialog);
        init(context);
    }

    private void init(final Context context) {
        View view = View.inflate(context, R.layout.layout_remind_dialog, null);
        // The three views are bound here, so either setInfo overload can be called right after
        // construction.
        setContentView(view);
        setCancelable(false);
        mContentTv = view.findViewById(R.id.tv_remind_content);
        mPositiveTv = view.findViewById(R.id.tv_remind_positive);
        mNegativeTv = view.findViewById(R.id.tv_remind_negative);
        mPositiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the buttons only dismiss the dialog.
                if (null != mListener) {
                    mListener.positive();
                }
                RemindDialog.this.dismiss();
            }
        });
        mNegativeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.negative();
                }
                RemindDialog.this.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Because setCancelable(false) makes the base handler do nothing, the negative callback
        // and dismiss below are what actually close the dialog.
        super.onBackPressed();
        //点击back，通知取消监听
        if (mListener != null) {
            mListener.negative();
        }
        this.dismiss();
    }


    /**
     * Sets content and button texts from strings; the overload below takes resource ids.
     */
    public void setInfo(String content, String positive, String negative) {
        mContentTv.setText(content);
        mPositiveTv.setText(positive);
        mNegativeTv.setText(negative);
    }

    public OnRemindListener mListener;

    public void setOnRemindListener(OnRemindListener listener) {
        mListener = listener;
    }

    public interface OnRemindListener {
        void positive();

        void negative();
    }

    public void setInfo(int contentResId, int positiveResId, int negativeResId) {
        mContentTv.setText(contentResId);
        mPositiveTv.setText(positiveResId);
        mNegativeTv.setText(negativeResId);
    }
}
