/*
 * Shows a full-screen overlay on top of an Activity's content view, with a success or failure
 * image and text, and removes it after a delay. Callers create it through a makeToast factory,
 * which stores the result flag, duration and optional text in static fields, and then call show().
 * show() reads those fields at that moment, schedules dismiss() and adds the view to the content
 * view.
 */
package com.obvidor.ui.view;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqpimsecure.R;

public class PayResultToast extends RelativeLayout {

    private ImageView resultImage;
    private TextView resultText;
    /**
     * These three fields are static, so all instances share them: the latest makeToast call
     * decides what any later show() displays, whichever instance it is called on.
     */
    private static boolean isSuccess;
    private static long mDuration;
    private static String mText;
    private Activity mActivity;

    public PayResultToast(Activity context) {
        super(context);
        mActivity = context;
        init();
    }

    public PayResultToast(Activity context, AttributeSet attrs) {
        super(context, attrs);
        mActivity = context;
        init();
    }

    private Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_common_pay_result_toast, this);
        // MATCH_PARENT in both directions makes the overlay cover the whole content area.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        resultImage = (ImageView) findViewById(R.id.result_img);
        resultText = (TextView) findViewById(R.id.tv_result);
    }

    public void show() {
        resultImage.setImageResource(isSuccess ? R.drawable.pay_result_success : R.drawable.pay_result_error);
        // A null text falls back to the default success or failure string resource chosen by
        // isSuccess.
        if (mText != null) {
            resultText.setText(mText);
        } else {
            resultText.setText(isSuccess ? R.string.pay_result_success : R.string.pay_result_fail);
        }
        requestLayout();
        // dismissTask runs mDuration milliseconds later through this view's message queue.
        postDelayed(dismissTask, mDuration);
        ViewGroup parent = (ViewGroup) mActivity.findViewById(android.R.id.content);
        parent.addView(this);
    }

    public void dismiss() {
        // Removal is skipped once the Activity is finishing.
        if (mActivity != null && !mActivity.isFinishing()) {
            ViewGroup parent = (ViewGroup) mActivity.findViewById(android.R.id.content);
            parent.removeView(this);
        }
    }

    /**
     * 自定义 Toast
     * @param context Activity
     * @param isSuccess 成功或者失败
     * @param duration Toast显示时间
     * @return 创建的 Toast
     */
    public static PayResultToast makeToast(Activity context, boolean isSuccess, long duration) {
        PayResultToast toast = new PayResultToast(context);
        PayResultToast.isSuccess = isSuccess;
        PayResultToast.mDuration = duration;
        // Clears any custom text left by an earlier makeToast call, so the default string resource
        // is shown.
        mText = null;
        return toast;
    }

    /**
     * 自定义 Toast
     * @param context Activity
     * @param isSuccess 是否成功
     * @param customString Toast显示提示语
     * @param duration Toast显示时间
     * @return 创建的 Toast
     */
    public static PayResultToast makeToast(Activity context, boolean isSuccess, String customString, long duration) {
        PayResultToast toast = new PayResultToast(context);
        PayResultToast.isSuccess = isSuccess;
        PayResultToast.mDuration = duration;
        PayResultToast.mText = customString;
        return toast;
    }
}
