/*
 * Displays one lost-item declaration as three cards (lost details, passenger, trip plan) and
 * submits it through a TrainServiceLostPresent. The item arrives as a Parcelable argument, which
 * getData reads. loadNetworkData copies the item's lost id into mLostId. With an id, it requests
 * the saved detail and hides the submit view; without one, it renders the local item. The same id
 * hides the edit buttons and lets onClose exit without asking. Edit buttons close this page and
 * open the matching input page, and the save callbacks show a result dialog, where success leads
 * to the lost list.
 */
package com.telsalia.ilife.plugin.trip.service.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.service.FindLostGuidePage;
import com.telsalia.ilife.plugin.trip.service.FindLostRegisterActivity;
import com.telsalia.ilife.plugin.trip.service.FindLostTripListActivity;
import com.telsalia.ilife.plugin.trip.service.TrainPassengerInfoPage;
import com.telsalia.ilife.plugin.trip.service.TrainServiceLostListPage;
import com.telsalia.ilife.plugin.trip.service.dialog.TripDialog;
import com.telsalia.ilife.plugin.trip.service.entity.TravelServiceBaseItem;
import com.telsalia.ilife.plugin.trip.service.entity.TravelServiceLostItem;
import com.telsalia.ilife.plugin.trip.service.mvpview.TrainLostView;
import com.telsalia.ilife.plugin.trip.service.presenter.TrainServiceBasePresent;
import com.telsalia.ilife.plugin.trip.service.presenter.TrainServiceLostPresent;
import com.telsalia.ilife.plugin.trip.service.view.TripLostCardItemView;
import com.telsalia.ilife.plugin.trip.service.view.TripServiceCardBaseView;
import com.telsalia.uilib.toast.CRGTToastUtil;

/**
 * desc ：申报单详情的页面
 */

public class TrainServiceLostInfoFragment extends TrainServiceInfoBaseFragment<TravelServiceLostItem> implements TrainLostView {
    /**
     * Lost id of the record shown, copied from the item in loadNetworkData. When it is empty the
     * declaration is not yet submitted, so the edit buttons show and onClose asks before leaving.
     */
    public String mLostId;
    /**
     * Declaration read from the arguments. The three edit callbacks and submitInfo use this
     * object, not the data later passed to initViewData.
     */
    public TravelServiceLostItem mTravelServiceLostItem;

    /**
     * Stores the item under the same "data_arguments" key that getData reads back.
     */
    public static TrainServiceLostInfoFragment newInstance(TravelServiceLostItem data) {
        TrainServiceLostInfoFragment fragment = new TrainServiceLostInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data_arguments", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void errorExplainView() {

    }

    @Override
    public void getData() {
        Bundle bundle = getArguments();
        // Leaves the item null when the fragment has no arguments.
        if (bundle != null) {
            mTravelServiceLostItem = bundle.getParcelable("data_arguments");
        }
    }

    @Override
    public void onClose() {
        // An unsaved declaration asks for confirmation first, and the confirm action opens the
        // guide page and closes this one.
        if (TextUtils.isEmpty(mLostId)) {
            onClose(getString(R.string.close_submit_tip), view -> goGuidePage());
        } else {
            finishCurrentPager();
        }
    }

    @Override
    public void initLocalData() {
        showHeadTip(true);
        initViewData(mTravelServiceLostItem);
    }

    @Override
    public void loadNetworkData() {
        // Needs mTravelServiceLostItem set by getData beforehand. The id read here also decides
        // the edit-button and close behaviour.
        mLostId = mTravelServiceLostItem.getLostId();
        if (!TextUtils.isEmpty(mLostId)) {
            TrainServiceLostPresent present = getReallyPresenter();
            if (present != null) {
                present.getLostItemDetail(mLostId);
            }
            // A saved record is not submitted again, so the submit view is hidden.
            hiddenSubmitView();
        } else {
            initLocalData();
        }
    }

    private void goGuidePage() {
        FindLostGuidePage.startPage(getContext());
        finishCurrentPager();
    }

    /**
     * Each jump closes this page before it starts the edit page with the same item.
     */
    private void jumpLostInfoPager(TravelServiceLostItem data) {
        finishCurrentPager();
        FindLostRegisterActivity.startPage(getContext(), data);
    }

    private void jumpLostPassengerPager(TravelServiceLostItem data) {
        finishCurrentPager();
        TrainPassengerInfoPage.startPage(getContext(), data);
    }

    private void jumpLostPlanPager(TravelServiceLostItem data) {
        finishCurrentPager();
        FindLostTripListActivity.startPage(getContext(), data);
    }

    @Override
    public void initViewData(TravelServiceLostItem data) {
        // Clears earlier cards so that repeated calls (local render, then server detail or
        // flushData) replace the cards instead of stacking them.
        if (mContent.getChildCount() > 0) {
            mContent.removeAllViews();
        }
        // Edit buttons show only while the record has no lost id.
        boolean hiddenEditView = !TextUtils.isEmpty(mLostId);
        TripLostCardItemView lostInfo = new TripLostCardItemView(getContext());
        lostInfo.setTitle(getString(R.string.lost_info));
        lostInfo.hiddenEditView(hiddenEditView);
        lostInfo.addServiceInfoData(data, TripServiceCardBaseView.TripType.LOST_INFO, -1);
        lostInfo.setOnEditListener(() -> {
            jumpLostInfoPager(mTravelServiceLostItem);
        });

        TripLostCardItemView lostPassenger = new TripLostCardItemView(getContext());
        lostPassenger.setTitle(getString(R.string.passenger_information));
        lostPassenger.hiddenEditView(hiddenEditView);
        lostPassenger.addServiceInfoData(data, TripServiceCardBaseView.TripType.LOST_PASSENGER, -1);
        lostPassenger.setOnEditListener(() -> {
            jumpLostPassengerPager(mTravelServiceLostItem);
        });
        // The second and third cards get top spacing from setTopSpace, while the first keeps its
        // default layout params.
        lostPassenger.setLayoutParams(setTopSpace());

        TripLostCardItemView lostPlan = new TripLostCardItemView(getContext());
        lostPlan.setTitle(getString(R.string.add_trip_plan));
        lostPlan.hiddenEditView(hiddenEditView);
        lostPlan.setLayoutParams(setTopSpace());
        lostPlan.addServiceInfoData(data, TripServiceCardBaseView.TripType.LOST_PLAN, -1);
        lostPlan.setOnEditListener(() -> {
            jumpLostPlanPager(mTravelServiceLostItem);
        });
        mContent.addView(lostInfo);
        mContent.addView(lostPassenger);
        mContent.addView(lostPlan);
    }

    @Override
    public String getHeadTitle() {
        return getString(R.string.lost_head_title);
    }

    @Override
    public String getHeadTip() {
        return getResources().getString(R.string.service_complete_tip);
    }

    /**
     * Callers must pass a TravelServiceLostItem, because any other TravelServiceBaseItem makes the
     * cast throw ClassCastException.
     */
    public void flushData(TravelServiceBaseItem data) {
        initViewData((TravelServiceLostItem) data);
    }

    public void submitInfo() {

        // Nothing is sent when the presenter is not a TrainServiceLostPresent.
        TrainServiceLostPresent present = getReallyPresenter();
        if (present != null) {
            present.saveLostDetail(mTravelServiceLostItem);
        }

    }

    @Override
    public void showSaveSuccess() {
        stopLoading();
        // Confirming the success dialog opens the lost list page and closes this one.
        showStatueDialog(TripDialog.AddType.Ok, getString(R.string.submit_success),
                getString(R.string.service_complete_tip), (View view) -> {
                    TrainServiceLostListPage.startPage(getContext());
                    finishCurrentPager();
                });
    }

    @Override
    public void showSaveFail(int errCode, String errMessage) {
        stopLoading();
        // The dialog action is empty, so the user stays on the form after a failed save.
        showStatueDialog(TripDialog.AddType.NG, getString(R.string.submit_fail),
                getString(R.string.service_fail_tip), (View view) -> {

                });
    }

    @Override
    public void showErrorMessage(int errCode, String errMessage) {
        stopLoading();
        CRGTToastUtil.showToast(errMessage);
    }

    @Override
    public void showNetLostInfo(TravelServiceLostItem data) {
        stopLoading();
        // A null detail only stops loading and keeps the cards already shown.
        if (data == null) {
            return;
        }
        initViewData(data);
    }

    /**
     * 创建 Presenter
     *
     * @return 返回创建的 Presenter
     */
    @NonNull
    @Override
    public TrainServiceBasePresent createPresenter() {
        return new TrainServiceLostPresent();
    }

    @NonNull
    @Override
    public TrainLostView getMvpView() {
        return this;
    }

    /**
     * Returns null when the presenter field is null or of another type, so callers check the
     * result before use.
     */
    private TrainServiceLostPresent getReallyPresenter() {
        if (presenter instanceof TrainServiceLostPresent) {
            return (TrainServiceLostPresent) presenter;
        }
        return null;
    }

}
