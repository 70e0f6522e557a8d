/*
 * Backs the station search page. It reads and writes the last queried station pair and recent
 * history, runs the station-to-station train query, reports page show and hide events, and
 * animates swapping the two station labels. queryByStation follows the same flow as in
 * QueryResultPresenter: a loading dialog that cannot be cancelled, rows converted to
 * TrainQueryEntity, codes 0, -3 or -2 sent through queryData, and the dialog closed in onFinish.
 * View updates go through ifViewAttached, while the storage and reporting calls run directly.
 */
package com.telsalia.ilife.plugin.trip.mvppresenter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.android.http.model.Response;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter;
import com.telsalia.ilife.plugin.trip.entity.TrainQueryEntity;
import com.telsalia.ilife.plugin.trip.mvpmodel.QueryModel;
import com.telsalia.ilife.plugin.trip.mvpview.StationQueryView;
import com.telsalia.ilife.plugin.trip.storage.db.StationHistoryStore;
import com.telsalia.ilife.plugin.trip.storage.db.model.HistoryStationModel;
import com.telsalia.ilife.plugin.trip.storage.sp.TripCommonSp;
import com.telsalia.ilife.plugin.trip.view.dialog.LoadingDialog;
import com.telsalia.ilife.protocol.trip.response.TrainQueryTrainBySationResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StationQueryPresenter extends MvpBasePresenter<StationQueryView> {
    public static final String TAG = "StationQueryPresenter";
    /**
     * Each presenter creates its own model instance, and all station queries from this page go
     * through it.
     */
    public QueryModel mMvpModel = new QueryModel();

    private void callQueryData(final int code, final String fromStation, final String toStation, final ArrayList<TrainQueryEntity> datas) {
        ifViewAttached(new ViewAction<StationQueryView>() {
            @Override
            public void run(@NonNull StationQueryView view) {
                // Forwards the code, stations and rows only while a view is attached.
                view.queryData(code, fromStation, toStation, datas);
            }
        });
    }

    /**
     * The dialog is dismissed only while a view is attached, and only if it is still showing.
     */
    private void dismiss(final Dialog dialog) {
        ifViewAttached(new ViewAction<StationQueryView>() {
            @Override
            public void run(@NonNull StationQueryView view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    public List<HistoryStationModel> getHistoryData() {
        List<HistoryStationModel> allData = StationHistoryStore.getInstance().getAllData();
        // Returns at most the first five entries. For example, eight stored entries give entries 0
        // to 4 as a subList view of the store's list. A null list, or one of five or fewer, is
        // returned unchanged.
        return allData != null && allData.size() > 5 ? allData.subList(0, 5) : allData;
    }

    /**
     * Parses the "start-end" value written by putLastQueryStation. For example, "A-B" gives
     * {"A","B"}, while "A-B-C" splits into three parts and "A" into one, so both return null, as
     * does an empty value.
     */
    public String[] getLastQueryStation() {
        String lastQueryStation = TripCommonSp.getInstance().getLastQueryStation();
        if (!TextUtils.isEmpty(lastQueryStation)) {
            String[] split = lastQueryStation.split("-");
            if (split.length == 2) {
                return split;
            }
        }
        return null;
    }

    public void putLastQueryStation(final String startStationName, final String endStationName) {
        // Uses the same "-" joined format that getLastQueryStation expects to split back into two
        // parts.
        TripCommonSp.getInstance().putLastQueryStation(startStationName + "-" + endStationName);
    }

    /**
     * Queries trains between two stations. The source value is passed to the model in its type
     * position.
     */
    public void queryByStation(final Context context, final String startStationName, final String endStationName, String dateTime, final int source) {
        final LoadingDialog loadingDialog = new LoadingDialog(context).set(false);
        loadingDialog.show();
        mMvpModel.queryByStation(startStationName, endStationName, dateTime, source, new EncryptJsonCallback<TrainQueryTrainBySationResponse>() {
            @Override
            public void onSuccess(Response<TrainQueryTrainBySationResponse> response) {
                // The response counts as success only with body code 0, non-null data and a
                // non-empty trainList. Otherwise the view gets -3 with empty names and a null
                // list.
                if (response.body().code == 0 && response.body().data != null &&
                        response.body().data.trainList != null && response.body().data.trainList.size() > 0) {
                    ArrayList<TrainQueryEntity> datas = new ArrayList<>();
                    TrainQueryTrainBySationResponse.DataResponse baseResponse = response.body().data;
                    List<TrainQueryTrainBySationResponse.TrainListBean> trainList = baseResponse.trainList;
                    for (TrainQueryTrainBySationResponse.TrainListBean bean : trainList) {
                        TrainQueryEntity trainQueryEntity = new TrainQueryEntity();
                        trainQueryEntity.itemType = 1;
                        trainQueryEntity.trainNumber = bean.trainNumber;
                        trainQueryEntity.startStation = bean.firstStation;
                        trainQueryEntity.endStation = bean.lastStation;
                        trainQueryEntity.startTime = bean.startTime;
                        trainQueryEntity.endTime = bean.arriveTime;
                        trainQueryEntity.totalTime = (int) bean.minutes;
                        trainQueryEntity.miles = (int) bean.miles;
                        // 接口时间戳单位为秒，转换为毫秒
                        trainQueryEntity.startTimeStamp = bean.startTimeStamp * 1000L;
                        // The arrival timestamp is converted from seconds to milliseconds like the
                        // start time; for example, 60 becomes 60000.
                        trainQueryEntity.arriveTimeStamp = bean.arriveTimeStamp * 1000L;

                        datas.add(trainQueryEntity);
                    }
                    // The view gets the station names the caller passed in, not names read from
                    // the response.
                    callQueryData(0, startStationName, endStationName, datas);
                } else {
                    callQueryData(-3, "", "", null);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // A request failure gives -2. The callback's code and msg are not forwarded.
                callQueryData(-2, "", "", null);
            }

            @Override
            public void onFinish() {
                // onFinish closes the dialog on both paths.
                dismiss(loadingDialog);
            }
        });
    }

    /**
     * startTime must be a System.currentTimeMillis value. RMT is the time elapsed since then in
     * milliseconds; for example, a start 2500 ms ago gives "2500".
     */
    public void reportPageHide(long startTime) {
        Map<String, String> params = new HashMap<>();
        params.put("CP", "StationQueryPage");
        params.put("RMT", String.valueOf(System.currentTimeMillis() - startTime));
        // The event id and the numeric argument are passed to ReportStartService exactly as
        // written.
        ReportStartService.reportEvent("400004", 400000, params);
    }

    /**
     * The show event carries only the page key CP, with no timing.
     */
    public void reportPageShow() {
        Map<String, String> params = new HashMap<>();
        params.put("CP", "StationQueryPage");
        ReportStartService.reportEvent("300004", 300000, params);
    }

    public void stationExchangeAnimation(TextView tvStartStation, final TextView tvEndStation, final TextView tvAnimStationStart, final TextView tvAnimStationEnd) {
        final String startStation = tvStartStation.getText().toString();
        final String endStation = tvEndStation.getText().toString();
        // When either label is empty, the method returns and nothing is changed.
        if (TextUtils.isEmpty(startStation) || TextUtils.isEmpty(endStation)) {
            //两个车站都有值的时候才开始动画
            return;
        }
        int[] startLocation = new int[2];
        tvStartStation.getLocationOnScreen(startLocation);
        int[] endLocation = new int[2];
        tvEndStation.getLocationOnScreen(endLocation);
        // Only the horizontal gap is used. For example, a start label at x 100 and an end label at
        // x 400 give a distance of 300.
        final int distance = endLocation[0] - startLocation[0];
        // The real labels are emptied, hints included, so that during the 150 ms only the overlay
        // labels show the moving station names.
        tvStartStation.setHint("");
        tvEndStation.setHint("");
        tvStartStation.setText("");
        tvEndStation.setText("");
        tvAnimStationStart.setVisibility(View.VISIBLE);
        tvAnimStationEnd.setVisibility(View.VISIBLE);
        tvAnimStationStart.setText(startStation);
        tvAnimStationEnd.setText(endStation);
        // The start overlay moves from its position by +distance, toward the end label. The end
        // overlay moves from its position by -distance.
        TranslateAnimation translateAnimationOut = new TranslateAnimation(0, distance, 0, 0);
        translateAnimationOut.setDuration(150);
        tvAnimStationStart.startAnimation(translateAnimationOut);
        // The end overlay moves back by the same distance in the same 150 ms. The listener sits
        // only on this animation, and its end marks the moment to swap.
        TranslateAnimation translateAnimationIn = new TranslateAnimation(0, -distance, 0, 0);
        translateAnimationIn.setDuration(150);
        translateAnimationIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The swap runs only if a view is still attached when the animation ends.
                ifViewAttached(new ViewAction<StationQueryView>() {
                    @Override
                    public void run(@NonNull StationQueryView view) {
                        // The overlays are hidden, and the real labels then receive each other's
                        // original text, which completes the exchange.
                        tvAnimStationStart.setVisibility(View.INVISIBLE);
                        tvAnimStationEnd.setVisibility(View.INVISIBLE);
                        tvStartStation.setText(endStation);
                        tvEndStation.setText(startStation);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        tvAnimStationEnd.startAnimation(translateAnimationIn);
    }
}
