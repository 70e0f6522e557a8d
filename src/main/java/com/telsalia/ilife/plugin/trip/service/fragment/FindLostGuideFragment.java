/*
 * Shows the lost-item recovery guide screen. The main button sends a logged-out user to the login
 * route, passing the trip list as the page to open after login, and sends a logged-in user
 * straight to that trip list. Each time the screen resumes it queries the user's lost-item
 * records. The history entrance is shown only when that query returns code 0 with a non-empty
 * list, and it stays hidden in every other case.
 */
package com.telsalia.ilife.plugin.trip.service.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsalia.android.http.model.Response;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.framework.presentation.ui.BaseLitheFragment;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.service.FindLostTripListActivity;
import com.telsalia.ilife.plugin.trip.service.FragmentUtils;
import com.telsalia.ilife.plugin.trip.service.TrainServiceLostListPage;
import com.telsalia.ilife.plugin.trip.service.viewmodel.TrainServiceModel;
import com.telsalia.ilife.plugin.trip.util.AccountUtil;
import com.telsalia.ilife.protocol.trip.response.QueryLostListResponse;
import com.telsalia.router.ParamBuilder;
import com.obvidor.util.Utils;

/**
 * 找回遗失物引导页
 */
public class FindLostGuideFragment extends BaseLitheFragment {
    /**
     * Entrance to the lost-item history list. It starts hidden and only checkHasHistory shows it.
     */
    public TextView mTvHistoryEntrance;

    public static FindLostGuideFragment newInstance() {
        FindLostGuideFragment instance = new FindLostGuideFragment();
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_find_lost_guide, container, false);
        FragmentUtils.setupTitleBar(rootView.findViewById(R.id.title_bar), this);
        TextView title1 = rootView.findViewById(R.id.title_1);
        title1.getPaint().setFakeBoldText(true);
        TextView title2 = rootView.findViewById(R.id.title_2);
        title2.getPaint().setFakeBoldText(true);
        mTvHistoryEntrance = rootView.findViewById(R.id.tv_booking_history);
        mTvHistoryEntrance.setVisibility(View.GONE);
        mTvHistoryEntrance.setOnClickListener((v) -> {
            TrainServiceLostListPage.startPage(getActivity());
        });

        rootView.findViewById(R.id.btn_go).setOnClickListener(v -> {
            // The route parameters tell the login screen which page to open afterwards and where
            // the request came from.
            if (!AccountUtil.isLogined()) {
                ParamBuilder pb = new ParamBuilder();
                pb.withString("JUMPTOVIEWURI", "trip/FindLostTripListActivity");
                pb.withString("from", "XC1005");
                CRGTRouter.to(getActivity(), "account/login", pb);
            } else {
                FindLostTripListActivity.startPage(v.getContext(), null);
            }
            // The click event is reported on both branches, whether or not the user is logged in.
            ReportStartService.reportEvent("c_click_service_171");

        });

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-checks on every resume, so the entrance appears after returning from login or after a
        // report is made.
        checkHasHistory();
    }

    private void checkHasHistory() {
        if (AccountUtil.isLogined()) {
            TrainServiceModel model = new TrainServiceModel();
            model.queryLostList(1, 1, new EncryptJsonCallback<QueryLostListResponse>() {
                @Override
                public void onError(int code, String msg) {
                    mTvHistoryEntrance.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(Response<QueryLostListResponse> response) {
                    // A failed request, a non-zero code or a missing body hides the entrance
                    // directly in the callback, without switching to the UI thread.
                    if (response.body() == null ||response.body().code != 0 || response.body().data == null) {
                        mTvHistoryEntrance.setVisibility(View.GONE);
                        return;
                    }
                    // Skips the update when the fragment is no longer attached, because
                    // runOnUiThread needs the activity.
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(() -> {
                        if (response.body().data != null && !Utils.isEmpty(response.body().data.lostInfoList)) {
                            mTvHistoryEntrance.setVisibility(View.VISIBLE);
                        } else {
                            mTvHistoryEntrance.setVisibility(View.GONE);
                        }
                    });
                }
            });
            return;
        }
        // Logged-out users get no query, and the entrance stays hidden.
        mTvHistoryEntrance.setVisibility(View.GONE);
    }
}
