/*
 * Shows the cancellation guide and reports an open event each time its view is created. Its button
 * opens a confirm dialog whose left button, labelled as account cancellation, advances the flow by
 * invoking the next callback set by the host. The right button has no action here. The fragment
 * never moves to the next step itself; the host decides what happens next.
 */
package com.tencent.qqpimsecure.plugin.account.account.cacel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.framework.presentation.ui.BaseLitheFragment;
import com.telsalia.uilib.dialog.builder.CRGTCommonDialogBuilder;
import com.telsalia.uilib.dialog.listener.DialogTwoButtonClickListener;
import com.tencent.qqpimsecure.plugin.account.R;

/**
 * @Description: 《用户注销指南》
 **/
public class UserCancelGuideFragment extends BaseLitheFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_usercancel_guide, container, false);

        view.findViewById(R.id.tv_usercancel_guide_btn).setOnClickListener(v -> {
            showCheckDialog();
        });

        // Fires on every view creation, so returning from the verify step and rebuilding the view
        // reports the event again.
        ReportStartService.reportEvent("p_open_member_36");

        return view;
    }

    private void showCheckDialog() {
        CRGTCommonDialogBuilder builder = new CRGTCommonDialogBuilder(getContext());
        builder.buildContent(getString(R.string.mobile_account_user_cancel_guide_check))
                .buildLeftText(getString(R.string.mobile_account_user_cancel))
                .buildRightText(getString(R.string.no_cancel))
                .buildTwoButtonClickListener(new DialogTwoButtonClickListener() {
                    @Override
                    public void onLeftClick() {
                        // With no callback set, confirming in the dialog does nothing.
                        if (mNextCallback != null) {
                            mNextCallback.onCallback();
                        }
                    }

                    @Override
                    public void onRightClick() {
                    }
                }).createDialog().show();
    }

    /**
     * Assigned by the host activity in onCreate, before the fragment is first shown.
     */
    public NextCallback mNextCallback;

    public void setNextCallback(NextCallback nextCallback) {
        this.mNextCallback = nextCallback;
    }

    public interface NextCallback {
        void onCallback();
    }
}
