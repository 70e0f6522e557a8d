/*
 * Presenter for a train trip detail screen. It requests trip, train info, value-added services,
 * voice broadcast settings, clock/ad flags, status-centre settings, comments and share incentives
 * through QueryModel and ShareModel. It forwards each result to TrainDetailView only while a view
 * is attached. loadTrip first reports a loading code, then delivers a complete cached trip from
 * UserTripStore, then the server result. Server trips are saved to that same store, so later cache
 * loads can find them. showTopInfo turns the converted station list into header text through
 * TripHeaderState and reuses one TripHeaderInfo across calls.
 */
package com.telsalia.ilife.plugin.trip.tripdetail;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsalia.android.http.model.Response;
import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.service.entities.trip.TrainNodeEntity;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter;
import com.telsalia.ilife.plugin.trip.broadcast.BroadcastUtil;
import com.telsalia.ilife.plugin.trip.entity.MedalClockEntity;
import com.telsalia.ilife.plugin.trip.entity.TrainInfoEntity;
import com.telsalia.ilife.plugin.trip.entity.TrainServicesEntity;
import com.telsalia.ilife.plugin.trip.entity.TrainStatusEntity;
import com.telsalia.ilife.plugin.trip.entity.TripPlayEntity;
import com.telsalia.ilife.plugin.trip.mvpmodel.QueryModel;
import com.telsalia.ilife.plugin.trip.mvpview.TrainDetailView;
import com.telsalia.ilife.plugin.trip.response.MedalClockResponse;
import com.telsalia.ilife.plugin.trip.response.TravelAuthSateResponse;
import com.telsalia.ilife.plugin.trip.response.TripIndexResponse;
import com.telsalia.ilife.plugin.trip.storage.db.UserTripStore;
import com.telsalia.ilife.plugin.trip.tripdetail.domin.usecase.ThroughStationDataImprove;
import com.telsalia.ilife.plugin.trip.tripdetail.domin.usecase.TripHeaderState;
import com.telsalia.ilife.plugin.trip.tripdetail.view.TripHeaderInfo;
import com.telsalia.ilife.plugin.trip.view.dialog.LoadingDialog;
import com.telsalia.ilife.protocol.trip.ShareIncentiveEntity;
import com.telsalia.ilife.protocol.trip.TripEntityFactory;
import com.telsalia.ilife.protocol.trip.response.GetShareIncentiveInfoResponse;
import com.telsalia.ilife.protocol.trip.response.TravelDelTravelResponse;
import com.telsalia.ilife.protocol.trip.response.TravelGetTrainServiceInfoResponse;
import com.telsalia.ilife.protocol.trip.response.TravelGetTravelByIDResponse;
import com.telsalia.ilife.protocol.trip.response.TravelGetTravelServiceResponse;
import com.telsalia.ilife.protocol.trip.response.TravelUpdatePushByIDResponse;
import com.telsalia.ilife.protocol.trip.response.TripOpenResponse;
import com.telsalia.ilife.protocol.trip.response.TripVoiceResponse;
import com.telsalia.ilife.util.share.ShareModel;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.uilib.toast.CRGTToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TrainDetailPresenter extends MvpBasePresenter<TrainDetailView> {

    public static final String TAG = "TrainDetailPresenter";

    /**
     * Issues every trip request in this presenter except the share incentive one, which goes
     * through mShareModel.
     */
    public QueryModel mMvpModel = new QueryModel();

    public ShareModel mShareModel = new ShareModel();

    /**
     * Picks the header state from the trip and station list, then fills the header text for that
     * state in showTopInfo.
     */
    public final TripHeaderState tripHeaderState = new TripHeaderState();

    /**
     * Post-processes the station list that convert builds, and its result replaces that list.
     */
    public final ThroughStationDataImprove throughStationsDataImprove = new ThroughStationDataImprove();

    /**
     * Stays null until the first showTopInfo call for a trip that is not stopped. After that the
     * same object is passed back into getHeaderInfo, and the returned object replaces it.
     */
    public TripHeaderInfo mHeaderInfo;

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Codes sent to the view: 1 when loading starts, 10 for a cached trip, 11 for a server answer
     * (the model is null when no usable trip came back), 12 when the server body code is 200200,
     * and -9 for any other failure.
     */
    private void callTripLoaded(int code, UserTripModel model, List<TrainStatusEntity> statusList) {
        ifViewAttached(view -> {
            view.tripLoaded(code, model, statusList);
        });
    }

    private void callTrainInfoLoaded(TrainInfoEntity entity) {
        ifViewAttached(view -> {
            view.trainInfoLoaded(entity);
        });
    }

    private void callTrainServiceLoaded(TrainServicesEntity entity) {
        ifViewAttached(view -> {
            view.trainServiceLoaded(entity);
        });
    }

    private void callStarConfLoaded(TripPlayEntity tripVoiceEntity) {
        ifViewAttached(view -> {
            view.trainStarConLoaded(tripVoiceEntity);
        });
    }

    private void callAdvConfLoaded(MedalClockEntity clockEntity) {
        ifViewAttached(view -> {
            view.trainAdvConLoaded(clockEntity);
        });
    }

    private void callDeleteUserTrip(int code, String tripId) {
        ifViewAttached(view -> {
            view.deleteTrip(code, tripId);
        });
    }

    private void loadTripFromServer(final UserTripModel tripCard) {
        CRGTLog.d(TAG, "loadTripFromServer()");
        mMvpModel.getUserTrainDetailAllNode(tripCard.tripId, new EncryptJsonCallback<TravelGetTravelByIDResponse>() {
            @Override
            public void onError(int code, String msg) {
                CRGTLog.d(TAG, "loadTripsFromServer() code=" + code + ",msg=" + msg);
                callTripLoaded(-9, null, null);
            }

            @Override
            public void onSuccess(Response<TravelGetTravelByIDResponse> response) {
                // A missing data field and a non-zero code both count as failure. Only body code
                // 200200 is reported separately as 12; every other failure, including code 0 with
                // null data, becomes -9.
                if (response.body().data == null || response.body().code != 0) {
                    if (response.body().code == 200200) {
                        callTripLoaded(12, null, null);
                    } else {
                        callTripLoaded(-9, null, null);
                    }
                } else {
                    UserTripModel userTrip = TripEntityFactory.create(response.body().data);
                    // A converted trip with no tripId still reports 11, but with null model and
                    // nodes. Only trips that carry an id are stored and converted.
                    if (userTrip == null || TextUtils.isEmpty(userTrip.tripId)) {
                        callTripLoaded(11, null, null);
                    } else {
                        // The trip is stored before conversion, so a later loadTripFromCache for
                        // this id reads the server copy.
                        UserTripStore.getInstance().insert(userTrip);
                        List<TrainStatusEntity> node = convert(userTrip);
                        callTripLoaded(11, userTrip, node);
                    }
                }
            }
        });
    }

    /**
     * Returns null, not an empty list, when the model or its vNode list is null or empty.
     * Otherwise each node is converted, and nodes that convert to null are skipped. The type comes
     * from the node's index in vNode, not its place in the output: for 5 nodes, index 0 gets 3,
     * indices 1 to 3 get 1 and index 4 gets 4. A single node gets 3, because the first branch
     * wins.
     */
    private List<TrainStatusEntity> convert(UserTripModel tripModel) {
        List<TrainStatusEntity> entityList = null;
        if (tripModel != null && tripModel.vNode != null && !tripModel.vNode.isEmpty()) {
            List<TrainNodeEntity> list = tripModel.vNode;
            entityList = new ArrayList<>();
            TrainStatusEntity entity;
            for (int i = 0; i < list.size(); i++) {
                entity = TrainStatusEntity.convert(list.get(i));
                if (entity != null) {
                    // 3: start station, 4: end station, 1: intermediate station
                    if (i == 0) {
                        entity.itemType = 3;
                    } else if (i == list.size() - 1) {
                        entity.itemType = 4;
                    } else {
                        entity.itemType = 1;
                    }
                    entityList.add(entity);
                }
            }

            //过站数据改善
            entityList = throughStationsDataImprove.executeUseCase(tripModel, entityList);
        }
        return entityList;
    }

    /**
     * Reads the store synchronously by tripId. When the stored trip is incomplete, nothing is
     * sent, and the view waits for the server result.
     */
    private void loadTripFromCache(final UserTripModel tripCard) {
        UserTripModel cardFromDB = UserTripStore.getInstance().getData(tripCard.tripId);
        if (tripInfoEnough(cardFromDB)) {
            List<TrainStatusEntity> nodes = convert(cardFromDB);
            callTripLoaded(10, cardFromDB, nodes);
        }
    }

    /**
     * Requires every field listed: id, a positive date, train number, both stations, positive
     * start and end times, and a share URL. Any one missing or non-positive makes the trip count
     * as not cached.
     */
    private boolean tripInfoEnough(UserTripModel tripData) {
        return tripData != null && !TextUtils.isEmpty(tripData.tripId) &&
                tripData.date > 0L && !TextUtils.isEmpty(tripData.trainNumber) &&
                !TextUtils.isEmpty(tripData.startStation) && !TextUtils.isEmpty(tripData.endStation) &&
                tripData.startTime > 0L && tripData.endTime > 0L && !TextUtils.isEmpty(tripData.shareUrl);
    }

    /**
     * 刷新或加载行程数据
     */
    public void loadTrip(UserTripModel tripCard) {
        // tripCard must not be null, because its tripId is read before any check.
        CRGTLog.d(TAG, "loadTrip() tripId:" + tripCard.tripId);
        // Loading is reported before the id check, so the view gets code 1 even when an empty id
        // ends the call here.
        callTripLoaded(1, null, null);
        if (TextUtils.isEmpty(tripCard.tripId)) {
            return;
        }
        // The cached trip (code 10) reaches the view within this call, before the server request
        // is sent, so the later server result (11, 12 or -9) arrives after it.
        loadTripFromCache(tripCard);
        loadTripFromServer(tripCard);

    }

    /**
     * 获取列车信息
     */
    public void loadTrainInfoFromServer(UserTripModel tripCard) {

        // The view receives null on a transport error, a non-zero code or missing data, so it must
        // handle a null entity.
        mMvpModel.getTrainInfo2(tripCard, new EncryptJsonCallback<TravelGetTrainServiceInfoResponse>() {
            @Override
            public void onError(int code, String msg) {
                CRGTLog.d("onError ", "loadTrainInfoFromServer code:" + code + " msg:" + msg);
                callTrainInfoLoaded(null);
            }

            @Override
            public void onSuccess(Response<TravelGetTrainServiceInfoResponse> response) {
                if (response.body().data == null || response.body().code != 0) {
                    callTrainInfoLoaded(null);
                } else {
                    // Only the trainBasicInfo part of the response data is converted.
                    TravelGetTrainServiceInfoResponse.TrainBasicInfoBean serviceInfo = response.body().data.trainBasicInfo;
                    TrainInfoEntity entity = TrainInfoEntity.convert(serviceInfo);
                    callTrainInfoLoaded(entity);
                }
            }
        });
    }

    /**
     * 获取增值服务
     */
    public void loadTrainServiceFromServer(UserTripModel tripCard) {
        mMvpModel.getTrainService(tripCard, new EncryptJsonCallback<TravelGetTravelServiceResponse>() {
            @Override
            public void onError(int code, String msg) {
                CRGTLog.d("loadTrainServiceFromServer", "getTrainInfo code:" + code + " msg:" + msg);
                callTrainServiceLoaded(null);
            }

            @Override
            public void onSuccess(Response<TravelGetTravelServiceResponse> response) {
                // Same failure rule as loadTrainInfoFromServer: missing data or a non-zero code
                // sends null to the view.
                if (response.body().data == null || response.body().code != 0) {
                    callTrainServiceLoaded(null);
                } else {
                    TravelGetTravelServiceResponse.DataResponse serviceInfo = response.body().data;
                    TrainServicesEntity entity = TrainServicesEntity.convert(serviceInfo);
                    callTrainServiceLoaded(entity);
                }
            }
        });
    }

    /**
     * 获取头部信息
     */
    public void showTopInfo(TextView statusTv, TextView statusSubTv, ImageView iconIv,
                            UserTripModel tripCard, List<TrainStatusEntity> data, boolean nowStation) {
        // The header is left unchanged when there are no stations.
        if (data == null || data.size() == 0) {
            return;
        }
        // A stopped trip shows its own stop title and text and hides the icon. The icon animation
        // is neither started nor stopped on this path.
        if (tripCard.isStop()) {
            statusTv.setText(tripCard.getStopTitle());
            statusSubTv.setText(tripCard.getStopText());
            iconIv.setVisibility(View.INVISIBLE);
        } else {
            if (mHeaderInfo == null) {
                mHeaderInfo = new TripHeaderInfo();
            }
            // The state is computed first because getHeaderInfo needs it to choose the text and
            // the checking-icon flag.
            int state = tripHeaderState.currentState(tripCard, data, nowStation);

            mHeaderInfo = tripHeaderState.getHeaderInfo(mHeaderInfo, tripCard, data, state);

            statusTv.setText(mHeaderInfo.info1);
            statusSubTv.setText(mHeaderInfo.info2);
            iconIv.setVisibility(mHeaderInfo.showCheckingIcon ? View.VISIBLE : View.INVISIBLE);
            // The icon's background must be an AnimationDrawable, or this cast throws. The
            // animation is stopped whenever the icon is hidden, so it does not keep running
            // between header updates.
            AnimationDrawable frameAnim = (AnimationDrawable) iconIv.getBackground();
            if (mHeaderInfo.showCheckingIcon) {
                frameAnim.start();
            } else {
                frameAnim.stop();
            }
        }
    }

    /**
     * 获取列车播音配置信息
     */
    public void loadStarServer(String tripId) {
        mMvpModel.getTripStarConf(tripId, new EncryptJsonCallback<TripVoiceResponse>() {
            @Override
            public void onError(int code, String msg) {
                callStarConfLoaded(null);
            }

            @Override
            public void onSuccess(Response<TripVoiceResponse> response) {
                // This handler checks the response and body for null, as well as missing data and
                // a non-zero code. Any of these sends null to the view.
                if (response == null || response.body() == null
                        || response.body().data == null
                        || response.body().code != 0) {
                    callStarConfLoaded(null);
                    return;
                }
                TripVoiceResponse.DataResponse data = response.body().data;
                callStarConfLoaded(TripPlayEntity.convert(data));

            }
        });
    }

    /**
     * 打开关闭播报
     */
    public void openStarServer(String tripId, boolean isOpen, String voice) {
        // The broadcast request is only sent when a view is attached at call time.
        ifViewAttached(view -> {
            mMvpModel.openBroadcast(tripId, isOpen, voice, new EncryptJsonCallback<TripOpenResponse>() {
                @Override
                public void onError(int code, String msg) {

                }

                @Override
                public void onSuccess(Response<TripOpenResponse> response) {

                }
            });
        });
    }

    /**
     * 获取广告服务配置
     */
    public void loadAdvCnfFromServer(String tripId) {
        mMvpModel.getTripClockFlag(tripId, new EncryptJsonCallback<MedalClockResponse>() {
            @Override
            public void onError(int code, String msg) {
                CRGTLog.d("loadAdvCnfFromServer", "getTrainInfo code:" + code + " msg:" + msg);
                callAdvConfLoaded(null);
            }

            @Override
            public void onSuccess(Response<MedalClockResponse> response) {
                // With code 0, the data is passed to MedalClockEntity.convert without a null
                // check. Any other code, or a null response or body, sends null.
                if (response == null || response.body() == null) {
                    callAdvConfLoaded(null);
                } else if (response.body().code == 0) {
                    callAdvConfLoaded(MedalClockEntity.convert(response.body().data));
                } else {
                    callAdvConfLoaded(null);
                }

            }
        });
    }

    /**
     * 获取状态中心配置信息
     */
    public void loadAuthSateConfig() {
        mMvpModel.getAuthSateTrip(new EncryptJsonCallback<TravelAuthSateResponse>() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(Response<TravelAuthSateResponse> response) {
                // Errors, a null body, a non-zero code and missing data all leave the view
                // unchanged.
                if (response == null || response.body() == null) {
                    return;
                }
                TravelAuthSateResponse.DataResponse data = response.body().data;
                if (response.body().code == 0 && data != null) {
                    ifViewAttached(view -> {
                        // A showState of exactly 1 shows the status-centre view, and any other
                        // value hides it. The server message is passed along either way.
                        view.showAuthSateView(data.showState == 1, data.msg);
                    });
                }
            }
        });
    }


    /**
     * 获取评论信息
     */
    public void getCommentIndex(String travelId) {
        // The outer check decides whether the request is sent at all. The inner check runs again
        // when the response arrives, because the view may have detached in the meantime. The body
        // is handed over as is, whatever its code.
        ifViewAttached(attachedView -> {
            mMvpModel.getTrainIndexInfo(travelId, new EncryptJsonCallback<TripIndexResponse>() {
                @Override
                public void onSuccess(Response<TripIndexResponse> response) {
                    ifViewAttached(view -> {
                        TripIndexResponse comment = response.body();
                        view.showCommentView(comment);
                    });
                }

                @Override
                public void onError(int code, String extraMsg) {
                }
            });
        });
    }

    /**
     * 删除用户数据行程
     */
    public void deleteUserTrip(Context context, String tripId) {
        // When the user is not logged in, no request is sent, and the user sees the same error
        // toast as a failed request.
        if (AccountTools.isLogin()) {
            //请求接口时禁止出发back
            LoadingDialog dialog = new LoadingDialog(context).set(false).setLoadingText("加载中");
            dialog.show();
            mMvpModel.deleteTrain(tripId, new EncryptJsonCallback<TravelDelTravelResponse>() {
                @Override
                public void onError(int code, String msg) {
                    // The dialog is dismissed in both callbacks before the toast, so it never
                    // stays on screen after the request ends.
                    dialog.dismiss();
                    CRGTToastUtil.showToast("删除行程数据错误");
                }

                @Override
                public void onSuccess(Response<TravelDelTravelResponse> response) {
                    dialog.dismiss();
                    // Missing data or a non-zero code counts as failure. Only success notifies the
                    // view, always with code 0 and the requested tripId.
                    if (response.body().data == null || response.body().code != 0) {
                        CRGTToastUtil.showToast("删除行程失败");
                    } else {
                        CRGTToastUtil.showToast("删除行程成功");
                        callDeleteUserTrip(0, tripId);
                    }
                }
            });
        } else {
            CRGTToastUtil.showToast("删除行程数据错误");
        }

    }

    /**
     * 获取未完成行程条数
     */
    public int getUnFinishTripNum() {
        // Counts unfinished trips in the local store only, with no network call. A null result
        // from the store counts as 0.
        List<UserTripModel> allUnFinishData = UserTripStore.getInstance().getAllUnFinishData();
        if (allUnFinishData == null) {
            return 0;
        } else {
            return allUnFinishData.size();
        }
    }

    /**
     * 获取分享转发信息 v2
     */
    public void loadShareIncentiveInfo(String travelId) {
        mShareModel.getShareIncentiveInfoV2(travelId, new EncryptJsonCallback<GetShareIncentiveInfoResponse>() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(Response<GetShareIncentiveInfoResponse> response) {
                // The incentive dialog appears only for code 0 with a non-empty list. An empty
                // list, a failure or an error shows nothing.
                if (response.body().data != null && response.body().code == 0) {
                    // The raw list is handed to ShareIncentiveEntity.convert, which produces the
                    // typed entities for the dialog.
                    List data = response.body().data;

                    if (!data.isEmpty()) {
                        List<ShareIncentiveEntity> incentiveEntity = ShareIncentiveEntity.convert(data);
                        ifViewAttached(view -> {
                            view.showShareIncentiveDialog(incentiveEntity);
                        });
                    }
                }
            }
        });
    }

    /**
     * 更新提醒行程
     */
    public void updateTripNotify(Context context, UserTripModel userTrip, int action) {
        //请求接口时禁止出发back
        LoadingDialog dialog = new LoadingDialog(context).set(false).setLoadingText("加载中");
        dialog.show();
        mMvpModel.updateTravelAlert(userTrip.tripId, action, new EncryptJsonCallback<TravelUpdatePushByIDResponse>() {
            @Override
            public void onError(int code, String msg) {
                CRGTToastUtil.showToast("更新提醒失败");
            }

            @Override
            public void onSuccess(Response<TravelUpdatePushByIDResponse> response) {
                // Missing data or a non-zero code counts as failure, and the local reminder is
                // then left unchanged.
                if (response.body().data == null || response.body().code != 0) {
                    CRGTToastUtil.showToast("更新提醒失败");
                } else {
                    // The local store is updated only after the server accepts the change. The
                    // broadcast then lets listeners outside this screen pick up the new reminder
                    // setting.
                    UserTripStore.getInstance().updateRemindById(userTrip.tripId, action);
                    BroadcastUtil.sendUpdateTripNotifyBroadcast(context);
                    CRGTToastUtil.showToast("更新提醒成功");
                }
            }

            // Dismissal is done here rather than in onError and onSuccess, so the dialog closes
            // through a single path whichever way the request ends.
            @Override
            public void onFinish() {
                super.onFinish();
                dialog.dismiss();
            }
        });
    }


}
