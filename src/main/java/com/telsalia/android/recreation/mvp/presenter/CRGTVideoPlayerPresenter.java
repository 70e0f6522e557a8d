/*
 * Presenter for the video player activity. It delegates all payment work to a
 * CRGTVideoPayBasePresenter it creates and receives that presenter's callbacks itself, relaying
 * each one to an activity method. It also fetches food push data for a content id. It starts food
 * push listening only when the user is logged in, has a trip in progress, and today's stored show
 * count is below 5. release tears down both the pay presenter's receivers and the food push
 * subscription.
 */
package com.telsalia.android.recreation.mvp.presenter;

import androidx.annotation.Nullable;

import com.telsalia.android.recreation.interfase.InterfaceManager;
import com.telsalia.android.recreation.mvp.basemvp.BasePresenter;
import com.telsalia.android.recreation.mvp.basemvp.BaseView;
import com.telsalia.android.recreation.mvp.view.CRGTVideoPlayerActivity;
import com.telsalia.android.recreation.util.StringUtil;
import com.telsalia.android.recreation.videopay.VideoChargeDetailResponse;
import com.telsalia.android.recreation.videopay.VideoQueryOrderResponse;
import com.telsalia.android.recreation.viewfood.api.FoodPushRepository;
import com.telsalia.android.recreation.viewfood.api.FoodPushRequest;
import com.telsalia.android.recreation.viewfood.api.FoodPushResponse;
import com.telsalia.android.recreation.viewfood.api.FoodPushUseCase;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.service.TripService;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.framework.config.clean.CommonDisposableObserver;
import com.telsalia.ilife.sp.KV;
import com.telsalia.service.ServiceManager;

import org.jetbrains.annotations.NotNull;

public class CRGTVideoPlayerPresenter implements BasePresenter, CRGTVideoPayBasePresenter.VideoPayPresenterCallback {

    public CRGTVideoPlayerActivity mCRGTVideoPlayerActivity;
    public CRGTVideoPayBasePresenter mPayPresenter;
    public FoodPushUseCase foodPushUseCase = new FoodPushUseCase(new FoodPushRepository());

    /**
     * The view must be a CRGTVideoPlayerActivity, or the cast throws ClassCastException.
     */
    public CRGTVideoPlayerPresenter(BaseView view) {
        this.mCRGTVideoPlayerActivity = (CRGTVideoPlayerActivity) view;
        // Passing this as the callback routes the pay presenter's loading, paid, reload, and
        // result events back through the methods below.
        mPayPresenter = new CRGTVideoPayBasePresenter(mCRGTVideoPlayerActivity, this);
    }


    @Override
    public void onStartLoading(@Nullable String loadingMessage) {
        // A null message selects the activity's no-argument loading overload.
        if (loadingMessage == null) {
            mCRGTVideoPlayerActivity.startFullLoad();
        } else {
            mCRGTVideoPlayerActivity.startFullLoad(loadingMessage);
        }
    }

    @Override
    public void onStopLoading() {
        mCRGTVideoPlayerActivity.stopFullLoad();
    }

    @Override
    public void onPayed() {
        mCRGTVideoPlayerActivity.setStatusViewPaid();
    }

    @Override
    public void onReloadPayStatus() {
        mCRGTVideoPlayerActivity.reloadPayStatusDelay();
    }

    @Override
    public void onPayResult(boolean payResult) {
        // A failed payment result is not forwarded to the activity.
        if (payResult) {
            mCRGTVideoPlayerActivity.onPaySuccess();
        }
    }

    /**
     * Read on each queryOrder call, so set it before querying to control coupon fetching and the
     * loading text.
     */
    public boolean willGetCoupon;

    public void setWillGetCoupon(boolean willGetCoupon) {
        this.willGetCoupon = willGetCoupon;
    }


    public void changeChargeStatus(int status) {
        mPayPresenter.changeChargeStatus(status);
    }


    public void queryOrder(int cid, int vid, int vsource, int from, final EncryptJsonCallback<VideoQueryOrderResponse> callback) {
        mPayPresenter.queryOrder(cid, vid, vsource, from, willGetCoupon, callback);
    }


    /**
     * Unregisters the pay presenter's receivers, then disposes any running food push request.
     */
    public void release() {
        mPayPresenter.release();
        foodPushUseCase.clear();
    }

    public void stopFullLoad() {
        onStopLoading();
    }

    public void showPayDialog(String videoOrderId, VideoQueryOrderResponse.VideoQueryOrderData orderData) {
        mPayPresenter.showPayDialog(videoOrderId, orderData);
    }


    public void setPrice(long price) {
        mPayPresenter.setPrice(price);
    }


    public void requestVideoChargeDetail(int cid, int vid, EncryptJsonCallback<VideoChargeDetailResponse> callback) {
        mPayPresenter.requestVideoChargeDetail(cid, vid, callback);
    }

    public VideoChargeDetailResponse.VideoChargeDetailData getData() {
        return mPayPresenter.getData();
    }


    public void showCouponDialog(boolean proOn, String videoId, int cid, int vid, int from, VideoQueryOrderResponse.VideoQueryOrderData orderInfoResponseData) {
        mPayPresenter.showCouponDialog(proOn, videoId, cid, vid, from, orderInfoResponseData);
    }

    public void closePayDialog() {
        mPayPresenter.closePayDialog();
    }


    public void setDirectBuyOrderId(String directBuyOrderId) {
        mPayPresenter.setDirectBuyOrderId(directBuyOrderId);
    }

    /**
     * 判断是否在行程中
     *
     * @return T/⊥
     */
    private boolean isTripRunning(UserTripModel runningTripModel) {
        //判断是否有行程
        //获取当前时间戳
        if (runningTripModel == null) {
            // No current trip counts as not travelling.
            return false;
        }
        // The current time is rounded down to the whole minute before the comparison. For example,
        // 125,000 ms minus (125,000 mod 60,000 = 5,000) gives 120,000.
        long currentTimeMillis = System.currentTimeMillis();
        //截取到分钟
        long time = currentTimeMillis - currentTimeMillis % 60000;
        long startTimeMillis = runningTripModel.getRealtimeStart();
        long endTimeMillis = runningTripModel.getRealtimeEnd();
        // The trip window is half-open: a minute equal to the start counts as inside, and a minute
        // equal to the end counts as outside.
        return time >= startTimeMillis && time < endTimeMillis;
    }

    public void getFoodPushData(int cid) {

        FoodPushRequest foodPushRequest = new FoodPushRequest();
        // Business type 1 is sent, with the content id converted to a string as the movie id.
        foodPushRequest.getParams().setBusinessType(1);
        foodPushRequest.getParams().setMovieId(cid + "");
        // Any earlier request is cleared before executing, so only the latest cid's response
        // reaches the activity.
        foodPushUseCase.clear();
        foodPushUseCase.execute(new CommonDisposableObserver<FoodPushResponse>() {
            @Override
            public void onError(@NotNull Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(FoodPushResponse foodPushResponse) {
                super.onNext(foodPushResponse);
                mCRGTVideoPlayerActivity.onFoodPushDataGet(foodPushResponse);

            }
        }, foodPushRequest);
    }

    public void startHandleFoodPush() {
        // 本地存储
        String d = StringUtil.INSTANCE.getDateToString(System.currentTimeMillis());
        // The stored date and count are kept under the "r-" prefix. On the same day, a count of 5
        // or more stops further handling; a new day resets the date and the count to 0.
        if (d.equals(KV.INSTANCE.getString("food_date", "r-", ""))) {
            if (KV.INSTANCE.getInt("food_show_time", "r-", 0) >= 5) {
                return;
            }
        } else {
            KV.INSTANCE.save("food_date", "r-", d);
            KV.INSTANCE.save("food_show_time", "r-", 0);
        }

        // The trip is looked up through ServiceManager and combined with the login state; both
        // must hold before the activity starts listening.
        UserTripModel runningTripModel = ServiceManager.findService(TripService.class).getCurrentTrip();
        if (InterfaceManager.getInstance().getAccountInfo().isLogIn() && isTripRunning(runningTripModel)) {
            mCRGTVideoPlayerActivity.startFoodPushListen();
        }

    }

    /**
     * Forwards directly to the activity, mirroring startFoodPushListen.
     */
    public void stopFoodPushListen() {
        mCRGTVideoPlayerActivity.stopFoodPushListen();
    }
}
