/*
 * Saves a train trip through QueryModel while a loading dialog that cannot be cancelled blocks the
 * screen, then broadcasts the new trip and hands it to the view. When addTrip succeeds, the
 * response is converted with TripEntityFactory and sent to the view's saveTrip with code 0.
 * onFinish closes the dialog. View work goes through ifViewAttached, so it runs only while a view
 * is attached. getUnFinishTripNum reads the local trip store directly and sends no request.
 */
package com.telsalia.ilife.plugin.trip.mvppresenter;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter;
import com.telsalia.ilife.plugin.trip.broadcast.BroadcastUtil;
import com.telsalia.ilife.plugin.trip.mvpmodel.QueryModel;
import com.telsalia.ilife.plugin.trip.mvpview.QrAddTripView;
import com.telsalia.ilife.plugin.trip.storage.db.UserTripStore;
import com.telsalia.ilife.plugin.trip.view.dialog.LoadingDialog;
import com.telsalia.ilife.protocol.trip.TripEntityFactory;
import com.telsalia.ilife.protocol.trip.response.TravelSaveTravelResponse;

import java.util.List;

public class QrAddTripPresenter extends MvpBasePresenter<QrAddTripView> {

    /**
     * Each presenter creates its own model instance, and every save request goes through it.
     */
    public QueryModel mMvpModel = new QueryModel();

    private void callAddTrip(final int code, final UserTripModel tripModel) {
        ifViewAttached(new ViewAction<QrAddTripView>() {
            @Override
            public void run(@NonNull QrAddTripView view) {
                view.saveTrip(code, tripModel);
            }
        });
    }

    public void addTrip(final Context context, final String trainNumYMD, final String trainNumber,
                        final String startStation, final String endStation, final boolean isFromQuery) {
        // The dialog is shown before the request starts and is closed only in onFinish, so the
        // user cannot act on the screen while the save is in progress.
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setLoadingText("加载中");
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        // The fixed value 2 fills the argument slot where QueryResultPresenter passes its entrance
        // parameter.
        mMvpModel.saveTrip(trainNumYMD, trainNumber, startStation, endStation, isFromQuery,
                2, new QueryModel.IAddTripCallback() {
                    @Override
                    public void onSuccess(TravelSaveTravelResponse.UserTripInfoBean response) {
                        UserTripModel userTripModel = TripEntityFactory.create(response);
                        if (userTripModel != null) {  //发送添加行程广播
                            BroadcastUtil.sendAddTripBroadcast(context, userTripModel);
                        }
                        // The view gets code 0 with the model exactly as the factory returned it,
                        // so when no broadcast was sent above it receives null.
                        callAddTrip(0, userTripModel);
                    }

                    @Override
                    public void onFinish() {
                        dismiss(loadingDialog);
                    }
                });
    }

    /**
     * The dialog is dismissed only while a view is attached. The isShowing check means an already
     * closed dialog is not dismissed again.
     */
    public void dismiss(final Dialog dialog) {
        ifViewAttached(new ViewAction<QrAddTripView>() {
            @Override
            public void run(@NonNull QrAddTripView view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    public int getUnFinishTripNum() {
        List<UserTripModel> data = UserTripStore.getInstance().getAllUnFinishData();
        // When the store returns a null list, it counts as zero unfinished trips.
        if (data == null) return 0;
        return data.size();
    }
}
