/*
 * Shows, creates and edits a train trip service plan as a stack of card views, with a presenter
 * doing the fetch, save and change requests. The plan arrives as a Parcelable argument under
 * "data", is taken from saved state only if the argument yields null, and is written back on every
 * state save. loadData branches on orderId: zero means a new plan drawn from local data with
 * showEdit set, while a non-zero id clears showEdit, sets the status views from submitStatus and
 * fetches the latest copy. Presenter callbacks stop the spinner and then either replace the plan
 * and redraw, or show toasts and result dialogs that can lead to the history page.
 */
package com.telsalia.ilife.plugin.trip.service.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsalia.android.web.browser.module.WebBrowserModule;
import com.telsalia.ilife.common.http.CRGTHttpApi;
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpFragment;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.service.ChooseServiceTypePage;
import com.telsalia.ilife.plugin.trip.service.TrainPassengerInfoPage;
import com.telsalia.ilife.plugin.trip.service.TrainServiceGuidePage;
import com.telsalia.ilife.plugin.trip.service.TrainServiceHistoryPage;
import com.telsalia.ilife.plugin.trip.service.TrainServiceTripListPage;
import com.telsalia.ilife.plugin.trip.service.dialog.TripDialog;
import com.telsalia.ilife.plugin.trip.service.entity.TravelPlanItem;
import com.telsalia.ilife.plugin.trip.service.entity.TravelServiceBaseItem;
import com.telsalia.ilife.plugin.trip.service.mvpview.TrainServiceView;
import com.telsalia.ilife.plugin.trip.service.presenter.TrainServicePresent;
import com.telsalia.ilife.plugin.trip.service.view.TripServiceCardItemView;
import com.telsalia.ilife.protocol.trip.response.TravelServiceResponse;
import com.telsalia.uilib.dialog.builder.CRGTCommonDialogBuilder;
import com.telsalia.uilib.dialog.dialog.CRGTCommonDialog;
import com.telsalia.uilib.dialog.listener.DialogTwoButtonClickListener;
import com.telsalia.uilib.toast.CRGTToastUtil;
import com.telsalia.util.DensityUtil;
import com.obvidor.ui.view.CommonLoadView;

import java.util.List;

import uilib.crgt.SimpleDialog;

import unnamed.CallPhoneUtil;

/**
 *
 * Description: 火车行程创建，编辑
 */
public class TrainServiceInfoFragment extends MvpFragment<TrainServiceView, TrainServicePresent> implements TrainServiceView<TravelPlanItem> {

    /**
     * Copied from the plan in loadData; zero marks an unsaved plan and also decides in onClose
     * whether leaving needs confirmation.
     */
    public long mOrderId = 0;
    public View mFrSave;
    public View mBtnSave;
    public ViewGroup mContent;
    public TravelPlanItem mTravelPlanItem;
    public CRGTCommonDialog mCallPhoneDialog;
    public CommonLoadView mLoadingView;
    public View mErrorCaseView;
    public View mTipView;
    /**
     * Passed to the service card, the passenger card and the first plan card; later plan cards
     * always get false. It is true for new plans and false for existing orders.
     */
    public boolean showEdit = true;
    public SimpleDialog mSimpleDialog;
    /**
     * Only read in jumpPassengerInfo and never assigned in this class.
     */
    public boolean isErrorPlan = false;
    /**
     * Placeholder passed as dialog title and tips when no text is parsed from a response.
     */
    public String mDefaultNull = "";
    public final int FAIL_ALL = -1;
    /**
     * The only failure code for which showSaveFail parses the message and enables the jump to the
     * history page.
     */
    public final int FAIL_SUCCESS = 211100;

    /**
     * The plan is stored under "data", the same key that onCreateView and onSaveInstanceState use.
     */
    public static TrainServiceInfoFragment newInstance(TravelPlanItem plan) {
        TrainServiceInfoFragment serviceInfoFragment = new TrainServiceInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", plan);
        serviceInfoFragment.setArguments(bundle);
        return serviceInfoFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_train_service_info, container, false);
        // getArguments() is dereferenced directly, which holds when the fragment comes from
        // newInstance.
        mTravelPlanItem = getArguments().getParcelable("data");
        if (mTravelPlanItem == null && savedInstanceState != null) {
            mTravelPlanItem = savedInstanceState.getParcelable("data");
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved plan is the current one, which may be a server-converted copy or one set by
        // flushData, not only the original argument.
        outState.putParcelable("data", mTravelPlanItem);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mErrorCaseView = view.findViewById(R.id.fr_error);
        mFrSave = view.findViewById(R.id.fr_save);
        mLoadingView = view.findViewById(R.id.rl_loading_view);
        mTipView = view.findViewById(R.id.tv_tips);
        mBtnSave = view.findViewById(R.id.btn_save);
        mContent = view.findViewById(R.id.ll_info_container);
        mBtnSave.setOnClickListener(v -> submit());
        view.findViewById(R.id.iv_back).setOnClickListener(v -> onClose());
        // loadData dereferences mTravelPlanItem, so a plan must be present by this point.
        loadData();
    }


    /**
     * The spinner runs until a callback such as showPlanInfo, showError or showFail stops it.
     */
    private void fetchData(long orderId) {
        mErrorCaseView.setVisibility(View.GONE);
        mLoadingView.startLoading();
        presenter.getPassengerPlan(orderId);
    }

    /**
     * Rebuilds the card list from scratch: a service card, a passenger card with a top gap, then
     * one plan card per orderInfo entry. For two entries it adds four cards, the plan cards titled
     * "预约行程 1" and "预约行程 2", and only the first plan card gets the top gap. It returns early when
     * no context is attached.
     */
    private void initViewData(TravelPlanItem plan) {
        if (getContext() == null) {
            return;
        }
        if (mContent.getChildCount() > 0) {
            mContent.removeAllViews();
        }
        TripServiceCardItemView serviceInfoItem = new TripServiceCardItemView(getContext());
        // Service and passenger cards pass -1 as position; plan cards pass their index in
        // orderInfo.
        serviceInfoItem.addServiceInfoData(plan, TripServiceCardItemView.TripType.SERVICE, -1);
        serviceInfoItem.setOnEditListener((v, type, position) -> jumpServiceInfo());
        mContent.addView(serviceInfoItem);
        serviceInfoItem.hiddenEditView(showEdit);
        TripServiceCardItemView passengerInfoItem = new TripServiceCardItemView(getContext());
        passengerInfoItem.setLayoutParams(setTopSpace());
        passengerInfoItem.setOnEditListener((v, type, position) -> jumpPassengerInfo());
        passengerInfoItem.addServiceInfoData(plan, TripServiceCardItemView.TripType.PASSENGER, -1);
        mContent.addView(passengerInfoItem);
        passengerInfoItem.hiddenEditView(showEdit);

        List<TravelServiceBaseItem.OrderResponse> orderInfo = plan.orderInfo;
        if (orderInfo != null) {
            for (int j = 0, size = orderInfo.size(); j < size; j++) {
                TripServiceCardItemView cardItemView = new TripServiceCardItemView(getContext());
                cardItemView.addServiceInfoData(plan, TripServiceCardItemView.TripType.PLAN, j);
                if (j == 0) {
                    cardItemView.setLayoutParams(setTopSpace());
                    cardItemView.hiddenEditView(showEdit);
                } else {
                    cardItemView.hiddenEditView(false);
                }
                cardItemView.setTitle(String.format("预约行程 %d", j + 1));
                // The listener receives the card's position, but jumpPassengerTrip opens the same
                // trip list page for any position.
                cardItemView.setOnEditListener((v, type, position) -> jumpPassengerTrip(position));
                mContent.addView(cardItemView);
            }
        }
    }

    /**
     * Existing orders show the local status first so the tip or error view appears before the
     * fetch returns; showPlanInfo applies the status again from the server data.
     */
    private void loadData() {
        mOrderId = mTravelPlanItem.orderId;
        if (mOrderId == 0) {
            showEdit = true;
            initViewData(mTravelPlanItem);
            mTipView.setVisibility(View.VISIBLE);
        } else {
            showEdit = false;
            showNetData(mTravelPlanItem.submitStatus);
            fetchData(mOrderId);
        }
    }

    /**
     * The save bar is always hidden. Status 0 shows the error view with the tip hidden; any other
     * status shows the tip and leaves the error view as it is.
     */
    private void showNetData(int status) {
        mFrSave.setVisibility(View.GONE);
        mTipView.setVisibility(View.GONE);
        if (status == 0) {
            showErrorCaseView();
        } else {
            mTipView.setVisibility(View.VISIBLE);
        }
    }

    public void showErrorCaseView() {
        mErrorCaseView.setVisibility(View.VISIBLE);
        // A tap opens the notice page in the in-app browser.
        mErrorCaseView.setOnClickListener(view -> WebBrowserModule.getInstance().launchPage(getContext(), CRGTHttpApi.URL_NOTICE));
    }


    public FrameLayout.LayoutParams setTopSpace() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, DensityUtil.dip2px(getContext(), 10), 0, 0);
        return layoutParams;
    }

    @Override
    public void showPlanInfo(TravelServiceResponse data) {
        mLoadingView.stopLoading();
        if (data.data != null) {
            mTravelPlanItem = TravelPlanItem.convert(data.data);
            showNetData(data.data.orderInfo.submitStatus);

            initViewData(mTravelPlanItem);
        }
    }

    @Override
    public void showError(int code, String message) {
        mLoadingView.stopLoading();
        // The code and message are ignored; the user always sees the same network-error toast.
        CRGTToastUtil.showToast("网络异常,请重试");
    }

    @Override
    public void showFail(String message) {
        mLoadingView.stopLoading();
        CRGTToastUtil.showToast(message);
    }

    @Override
    public void showSaveFail(int code, String errorMsg) {
        if (getActivity() == null) {
            return;
        }
        // Views and dialogs are touched on the main thread, whatever thread delivers this
        // callback.
        getActivity().runOnUiThread(() -> {
            mLoadingView.stopLoading();
            boolean isShowHistoryBtn = false;
            String errString = mDefaultNull;
            String title = mDefaultNull;
            // Worked cases: FAIL_SUCCESS with "A|B" gives title "A", tips "B" and the history
            // jump; FAIL_SUCCESS without "|" keeps the empty title and tips but still jumps; any
            // other code leaves isShowHistoryBtn false, which selects the common dialog with the
            // phone option.
            if (code == FAIL_SUCCESS) {
                isShowHistoryBtn = true;
                if (!TextUtils.isEmpty(errorMsg) && errorMsg.contains("|")) {
                    // "|" is a regex metacharacter, so it is escaped; segments after the second
                    // are ignored.
                    String[] strings = errorMsg.split("\\|");
                    if (strings.length >= 2) {
                        title = strings[0];
                        errString = strings[1];
                    }
                }
            }
            showStatueDialog(TripDialog.AddType.NG, title, errString, isShowHistoryBtn);
        });
    }

    @Override
    public void showSaveSuccess() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            mFrSave.setVisibility(View.GONE);
            mLoadingView.stopLoading();
            showStatueDialog(TripDialog.AddType.Ok, mDefaultNull, mDefaultNull, true);
        });
    }

    /**
     * An NG result without a jump shows the common dialog whose right button offers a phone call.
     * Every other combination shows a TripDialog whose acknowledge button, when isJump is true,
     * opens the history page and finishes this one.
     */
    private void showStatueDialog(TripDialog.AddType type, String title, String tips, boolean isJump) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (type == TripDialog.AddType.NG && !isJump) {
            new CRGTCommonDialogBuilder(getActivity(), 4)
                    .buildTitle(getString(R.string.save_fail))
                    .buildTwoButtonClickListener(new DialogTwoButtonClickListener() {
                        @Override
                        public void onLeftClick() {
                        }

                        @Override
                        public void onRightClick() {
                            showCallPhone();
                        }
                    }).buildLeftText(getString(R.string.trip_exchange))
                    .buildRightText(getString(R.string.people_phone))
                    .buildContent(getString(R.string.save_info_have_error))
                    .buildImageResource(R.drawable.icon_add_tip_ng)
                    .createDialog().show();
        } else {
            TripDialog tripDialog = new TripDialog(getActivity());
            tripDialog.setPositiveButton("我知道了", v -> {
                if (isJump) {
                    TrainServiceHistoryPage.startPage(getContext());
                    finishCurrentPager();
                }
            });
            tripDialog.setType(type, title, tips);
            tripDialog.show();
        }
    }

    public void finishCurrentPager() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    /**
     * A non-zero orderId means the order already exists and is changed; otherwise the plan is
     * saved as new. The spinner stays until a result callback stops it.
     */
    @Override
    public void submit() {
        mErrorCaseView.setVisibility(View.GONE);
        mLoadingView.startLoading();
        if (mTravelPlanItem.orderId != 0) {
            presenter.changePassengerPlan(mTravelPlanItem);
        } else {
            presenter.savePassengerPlan(mTravelPlanItem);
        }
    }

    @Override
    public void jumpServiceInfo() {
        ChooseServiceTypePage.startPage(getContext(), mTravelPlanItem);
    }

    @Override
    public void jumpPassengerInfo() {
        // Both branches hand the current plan to the next page and finish this one; the passenger
        // page is chosen only when the plan allows adding passengers and isErrorPlan is false.
        if (mTravelPlanItem.isAddPassenger && !isErrorPlan) {
            TrainPassengerInfoPage.startPage(getContext(), mTravelPlanItem);
            finishCurrentPager();
        } else {
            TrainServiceTripListPage.startPage(getContext(), mTravelPlanItem);
            finishCurrentPager();
        }
    }

    @Override
    public void jumpPassengerTrip(int position) {
        TrainServiceTripListPage.startPage(getContext(), mTravelPlanItem);
        finishCurrentPager();
    }

    @NonNull
    @Override
    public TrainServicePresent createPresenter() {
        return new TrainServicePresent();
    }

    @Override
    public TravelPlanItem getSubmitInfo() {
        return mTravelPlanItem;
    }

    /**
     * 数据刷新
     */
    public void flushData(TravelPlanItem travelPlanItem) {
        // Reruns the first-load branching, so a plan with an orderId triggers a new fetch while a
        // new plan is redrawn locally.
        mTravelPlanItem = travelPlanItem;
        loadData();
    }

    /**
     * Existing orders close straight away. New plans ask before discarding unsaved input. The
     * dialog object is reused, and its content and buttons are reset on every call. "继续返回" opens
     * the guide page and finishes this one.
     */
    public void onClose() {
        if (getActivity() == null) {
            return;
        }
        // mOrderId holds the value set by the latest loadData, not a fresh read from the plan.
        if (mOrderId != 0) {
            finishCurrentPager();
            return;
        }

        if (mSimpleDialog == null) {
            mSimpleDialog = new SimpleDialog(getActivity());
        }
        mSimpleDialog.setContent("当前预约服务还未提交，返回则无法保存已填写的信息");
        mSimpleDialog.setNegativeButton("继续返回", view -> {
            TrainServiceGuidePage.startPage(view.getContext());
            mSimpleDialog.dismiss();
            finishCurrentPager();
        });
        mSimpleDialog.setPositiveButton("不返回", view -> {
            mSimpleDialog.dismiss();
        });
        mSimpleDialog.show();
    }

    /**
     * The dialog is built once and cached; later calls only show it again, and not while it is
     * already showing.
     */
    private void showCallPhone() {
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }
        if (mCallPhoneDialog == null) {
            mCallPhoneDialog = new CRGTCommonDialogBuilder(getActivity(), 7)
                    .buildContent("400 555 0100")
                    .buildLeftText(getString(R.string.cancel))
                    .buildRightText(getString(R.string.call_phone))
                    .buildTwoButtonClickListener(new DialogTwoButtonClickListener() {
                        @Override
                        public void onLeftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            // Dials the same number that the dialog displays as its content.
                            CallPhoneUtil.callPhone(getActivity(), "4005550100");
                        }
                    })
                    .createDialog();
        }
        if (!mCallPhoneDialog.isShowing()) {
            mCallPhoneDialog.show();
        }
    }
}
