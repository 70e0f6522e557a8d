/*
 * Lets the user request a cancellation code and submit it, using its own UserCancelPresenter and
 * receiving results as the UserCancelView. A successful code request starts a countdown on a
 * main-looper Handler that ticks once a second and blocks new requests until it reaches zero.
 * Submitting a six-character code asks the server to cancel; on success the presenter logs out and
 * a completion dialog appears whose button fires the host's complete callback. Failures are shown
 * inline, in a dialog or as a toast, depending on the code.
 */
package com.tencent.qqpimsecure.plugin.account.account.cacel.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsalia.ilife.common.report.ReportUtil;
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpFragment;
import com.telsalia.uilib.dialog.builder.CRGTCommonDialogBuilder;
import com.telsalia.uilib.toast.CRGTToastUtil;
import com.tencent.qqpimsecure.plugin.account.R;
import com.tencent.qqpimsecure.plugin.account.account.AccountStore;
import com.tencent.qqpimsecure.plugin.account.account.cacel.UserCancelPresenter;
import com.tencent.qqpimsecure.plugin.account.account.cacel.UserCancelView;

import unnamed.DoubleTapGuard;

/**
 * @Description: 《用户注销验证码输入》
 **/
public class UserCancelVerifyCodeFragment extends MvpFragment<UserCancelView, UserCancelPresenter> implements UserCancelView {

    public EditText mInput;
    public TextView mSend;
    public TextView mErrmsg;
    public TextView mBtn;
    /**
     * Seconds left before another code request is allowed; 0 means requests are allowed.
     */
    public int      mCountdown = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_usercancel_verifycode, container, false);

        String phone = AccountStore.getInstance().getAccountMobile();
        ((TextView) view.findViewById(R.id.tv_usercancel_verifycode_tips)).setText(getString(R.string.mobile_account_user_cancel_veriftcode_tips, phone));
        mInput = view.findViewById(R.id.et_usercancel_verifycode_input);
        mSend = view.findViewById(R.id.tv_usercancel_verifycode_send);
        mErrmsg = view.findViewById(R.id.tv_usercancel_verifycode_errmsg);
        mBtn = view.findViewById(R.id.tv_usercancel_veriftcode_btn);

        // Reset when the view is rebuilt so a new view starts able to request a code.
        mCountdown = 0;

        mSend.setOnClickListener(v -> {
            if (DoubleTapGuard.isTooSoon()) {
                return;
            }

            // While a countdown runs, taps send no request, but the click is still reported below.
            if (mCountdown == 0) {
                // Clears any earlier error so a new failure message replaces it.
                mErrmsg.setText("");
                getPresenter().getCancelVerifyCode();
            }
            ReportUtil.report("c_click_member_120");
        });

        mBtn.setOnClickListener(v -> {
            if (DoubleTapGuard.isTooSoon()) {
                return;
            }

            String code = mInput.getText().toString();
            // Only emptiness and length are checked, so any six characters are sent as the code.
            if (code.isEmpty()) {
                CRGTToastUtil.showToast(getString(R.string.mobile_account_user_cancel_veriftcod_error1));
            } else if (code.length() != 6) {
                CRGTToastUtil.showToast(getString(R.string.mobile_account_user_cancel_veriftcod_error2));
            } else {
                mErrmsg.setText("");
                getPresenter().doUserCancel(code);

                ReportUtil.report("c_click_member_119");
            }
        });

        ReportUtil.report("p_open_member_35");

        return view;
    }

    public static final int MSG_COUNT_DOWN = 1;
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_COUNT_DOWN) {
                // Example: success sets 60 and posts a tick at once, so the first tick shows 59
                // and schedules the next a second later; when a tick reaches 0 the send label
                // returns and no further tick is scheduled, about 59 seconds after success.
                mCountdown--;
                if (mCountdown == 0) {
                    mSend.setText(R.string.mobile_account_user_cancel_veriftcod_send);
                } else {
                    mSend.setText(getString(R.string.mobile_account_user_cancel_veriftcod_resend, String.valueOf(mCountdown)));
                    mHandler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, DateUtils.SECOND_IN_MILLIS);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping pending ticks stops the handler from updating the send label after the fragment
        // is destroyed.
        mHandler.removeMessages(MSG_COUNT_DOWN);
        mCountdown = 0;
    }

    @Override
    public void onCancelVerifyCodeSuccess() {
        mCountdown = 60;
        // Removing queued ticks first keeps a repeated success from running two countdown chains
        // that would decrement twice per second.
        mHandler.removeMessages(MSG_COUNT_DOWN);
        mHandler.sendEmptyMessage(MSG_COUNT_DOWN);
    }

    @Override
    public void onCancelVerifyCodeFailed(int code, String msg) {
        // Shown inline with a leading "* "; the countdown is not started, so the user can request
        // again.
        mErrmsg.setText("* " + msg);
    }

    @Override
    public void onUserCancelSuccess() {
        // The server confirmed cancellation; the presenter sends the logout and then calls
        // onUserCancelComplete, and success is reported with STATUS 0.
        getPresenter().cancelUser();
        ReportUtil.report("s_status_member_17", "STATUS", "0");
    }

    @Override
    public void onUserCancelFailed(int code, String msg) {
        // 17021 is shown inline, 17022 and 17023 in a dialog, and any other code, including the
        // presenter's -3, as a toast; every failure is reported with its code and message.
        if (code == 17021) {
            mErrmsg.setText("* " + msg);
        } else if (code == 17022 || code == 17023) {
            CRGTCommonDialogBuilder builder = new CRGTCommonDialogBuilder(getContext());
            builder.buildTitle(getString(R.string.mobile_account_user_cancel_failed_title))
                    .buildContent(msg)
                    .buildOneButtonText(getString(R.string.yes_confirm))
                    .createDialog().show();
        } else {
            CRGTToastUtil.showToast(msg);
        }
        ReportUtil.report("s_status_member_17", "STATUS", "1", "ERR_CODE", String.valueOf(code), "ERR_MSG", msg);
    }

    @Override
    public void onUserCancelComplete() {
        CRGTCommonDialogBuilder builder = new CRGTCommonDialogBuilder(getContext(), 2);
        builder.buildTitle(getString(R.string.mobile_account_user_cancel_success_title))
                .buildContent(getString(R.string.mobile_account_user_cancel_success_content))
                .buildOneButtonText(getString(R.string.yes_confirm))
                .buildOneButtonClickListener(() -> {
                    // If the host set no callback, the dialog button does nothing here.
                    if (mCompleteCallback != null) {
                        mCompleteCallback.onCallback();
                    }
                }).createDialog().show();
    }

    @NonNull
    @Override
    public UserCancelPresenter createPresenter() {
        // This presenter belongs to the fragment and is separate from the one the activity
        // creates.
        return new UserCancelPresenter();
    }

    public CompleteCallback mCompleteCallback;

    /**
     * Set by the host activity; it sets the result and finishes the page.
     */
    public void setCompleteCallback(CompleteCallback completeCallback) {
        this.mCompleteCallback = completeCallback;
    }

    public interface CompleteCallback {
        void onCallback();
    }
}
