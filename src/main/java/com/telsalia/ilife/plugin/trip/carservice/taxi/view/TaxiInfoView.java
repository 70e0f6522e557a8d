/*
 * Drives the bottom info panel of a taxi screen as a set of numbered statuses, each backed by one
 * TaxiInfoBaseView child that is created lazily on first use, cached in mInfoMap, added to this
 * layout and then only toggled between GONE and VISIBLE. Callers switch panels with setViewStatus
 * and push data through the other public methods, which cast the cached entry to its concrete type
 * and forward, many of them only while the matching status is current. Callbacks from the child
 * views are wired up in createInfoView and relayed to a single OnStatusChangeListener, some only
 * while their own status is showing. Leaving the estimate status resets that view's cached state.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsalia.ilife.common.service.entities.AddrEntity;
import com.telsalia.ilife.common.service.entities.PickupAddressEntity;
import com.telsalia.ilife.common.service.entities.trip.SimpleTripEntity;
import com.telsalia.ilife.common.util.SlideAnimationUtil;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.AddressParamsEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.EstimateInfoEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderDetailEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderEstimateEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.UserCacheCarInfo;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.ReportUtil;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.VariableUtil;
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.info.TaxiCallingView;
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.info.TaxiInfoBaseView;
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.info.TaxiInfoCancel;
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.info.TaxiInfoComplete;
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.info.TaxiInfoCostEstimateView;
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.info.TaxiInfoDriving;
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.info.TaxiInfoSetType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class TaxiInfoView extends LinearLayout {
    public static final int STATUS_SET_TYPE = 0;
    public static final int STATUS_SET_MODEL = 1;
    public static final int STATUS_DRIVING = 2;
    public static final int STATUS_COMPLETE = 3;
    public static final int STATUS_CANCEL = 4;
    public static final int STATUS_CALLING = 5;
    public static final int STATUS_PREPAY = 6;
    /**
     * A value of -1 means no status has been shown yet; setViewStatus copies the outgoing value
     * into mLastStatus on each real transition.
     */
    public int mCurrentStatus = -1;
    public int mLastStatus = -1;

    /**
     * The single receiver for every relayed child callback; it may be null, and each relay checks
     * for that before calling it.
     */
    public OnStatusChangeListener mOnStatusChangeListener;
    /**
     * 缓存所有状态
     */
    public Map<Integer, TaxiInfoBaseView> mInfoMap = new HashMap<>();

    public TaxiInfoView(Context context) {
        super(context);
        initView(context);
    }

    public TaxiInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {

    }

    /**
     * 获取用户缓存的车型信息
     *
     * @return
     */
    public UserCacheCarInfo getUserCacheCarInfo() {
        // Returns null until the estimate view has been created by entering STATUS_SET_MODEL at
        // least once.
        if (mInfoMap.containsKey(STATUS_SET_MODEL)) {
            return ((TaxiInfoCostEstimateView) mInfoMap.get(STATUS_SET_MODEL)).getUserCacheCarInfo();
        }
        return null;
    }

    /**
     * set view status
     *
     * @param status
     */
    public void setViewStatus(int status) {
        // Setting the same status again, or a negative one, is a no-op, so the animation does not
        // replay and the estimate cache is not reset.
        if (mCurrentStatus == status || status < 0) {
            return;
        }
        // The outgoing view is hidden, not removed, so it keeps its state and is reused if this
        // status comes back.
        if (mCurrentStatus != -1) {
            mInfoMap.get(mCurrentStatus).setVisibility(View.GONE);
        }
        if (mInfoMap.containsKey(status)) {
            mInfoMap.get(status).setVisibility(View.VISIBLE);
        } else {
            // First entry into a status: build its view, route that view's height changes to
            // onHeightChange, cache it and add it as a child.
            TaxiInfoBaseView infoView = createInfoView(status);
            if (null != infoView) {
                infoView.setHeightListener(height -> {
                    if (mOnStatusChangeListener != null) {
                        mOnStatusChangeListener.onHeightChange(height);
                    }
                });
            }
            mInfoMap.put(status, infoView);
            mInfoMap.get(status).setVisibility(View.VISIBLE);
            addView(mInfoMap.get(status));
        }
        // The slide-in runs on every real transition, whether the view was just built or came from
        // the cache.
        SlideAnimationUtil.slideInFromRight(getContext(), mInfoMap.get(status));
        // The previous status is saved before the new one is stored; going from 0 to 1 leaves
        // mLastStatus at 0 and mCurrentStatus at 1.
        mLastStatus = mCurrentStatus;
        mCurrentStatus = status;

        // This runs after mCurrentStatus is updated, so it sees the new status: 1 to 2 resets the
        // estimate view, 0 to 1 does not.
        resetEstimateCacheIfNeed();
    }

    /**
     * 获取当前状态
     *
     * @return
     */
    public int getViewStatus() {
        return mCurrentStatus;
    }

    public void setOnStatusChangeListener(OnStatusChangeListener onStatusChangeListener) {
        this.mOnStatusChangeListener = onStatusChangeListener;
    }

    public EstimateInfoEntity getEstimateInfo(List<AddressParamsEntity> list) {
        // Delegates to the set-type view whatever the current status is, so that view must already
        // have been created.
        return ((TaxiInfoSetType) mInfoMap.get(STATUS_SET_TYPE)).getEstimateInfo(list);
    }

    /**
     * 更新定位信息，现用拖动定位
     *
     * @param addrEntity 最新位置
     */
    public void onAddressSuccess(@NonNull AddrEntity addrEntity) {
        // Address updates reach the set-type view only while it is the current status; in every
        // other status they are dropped.
        switch (mCurrentStatus) {
            case STATUS_SET_TYPE:
                ((TaxiInfoSetType) mInfoMap.get(STATUS_SET_TYPE)).setStartPoint(addrEntity);
                break;
            default:
                break;
        }
    }

    /**
     * 更新定位信息，现用拖动定位
     *
     * @param addrEntity 最新位置
     */
    public void onShowEndPointRecommend(PickupAddressEntity addrEntity) {
        // Like onAddressSuccess, the recommendation is forwarded only while the set-type status is
        // current.
        switch (mCurrentStatus) {
            case STATUS_SET_TYPE:
                ((TaxiInfoSetType) mInfoMap.get(STATUS_SET_TYPE)).showEndPointRecommend(addrEntity);
                break;
            default:
                break;
        }
    }

    /**
     * 设置信息
     * @param list
     */
    public void setTripInfo(List<SimpleTripEntity> list) {
        // Trip info is forwarded only in the set-type status and is ignored otherwise.
        switch (mCurrentStatus) {
            case STATUS_SET_TYPE:
                ((TaxiInfoSetType) mInfoMap.get(STATUS_SET_TYPE)).setTripInfo(list);
                break;
            default:
                break;
        }
    }

    /**
     * 设置叫车形式
     *
     * @param type
     */
    public void setInfoType(int type) {
        ((TaxiInfoSetType) mInfoMap.get(STATUS_SET_TYPE)).setType(type);
    }

    /**
     * 复原状态
     */
    public void setBehaviorStatus() {
        // The lookup is null-checked, so this is safe to call before the set-type view exists and
        // in any status.
        TaxiInfoSetType typeView = (TaxiInfoSetType) mInfoMap.get(STATUS_SET_TYPE);
        if (null != typeView) {
            typeView.setBehaviorStatus();
        }
    }

    /**
     * 获取估价 缓存计算结果
     *
     * @param priceInfo
     * @param peekHeight
     * @param mPriceValid
     */
    public void onEstimatePriceSuccess(OrderEstimateEntity priceInfo, EstimateInfoEntity peekHeight, boolean mPriceValid) {
        // A null entity skips the update; otherwise the estimate view gets the entity's type and
        // timeMillis together with the price info and validity flag, and that view must already
        // exist.
        if (peekHeight == null) {
            return;
        }
        ((TaxiInfoCostEstimateView) mInfoMap.get(STATUS_SET_MODEL))
                .setData(peekHeight.type, priceInfo, peekHeight.timeMillis, mPriceValid);
    }


    /**
     * 获取计算估价界面峰值高度
     *
     * @return
     */
    public int getEstimatePeekHeight() {
        // Returns 0 while the estimate view has never been created.
        if (mInfoMap.containsKey(STATUS_SET_MODEL)) {
            return ((TaxiInfoCostEstimateView) mInfoMap.get(STATUS_SET_MODEL)).getPeekHeight();
        } else {
            return 0;
        }
    }

    /**
     * 设置审核开关状态（例如禁止下单）
     *
     * @param forbidOrder
     */
    public void setLocationState(boolean forbidOrder) {
        // Forwarded in any status; it is ignored if the set-type view has not been created yet.
        TaxiInfoSetType typeView = (TaxiInfoSetType) mInfoMap.get(STATUS_SET_TYPE);
        if (null != typeView) {
            typeView.setLocationState(forbidOrder);
        }
    }

    /**
     * 界面刷新
     *
     * @param orderDetailEntity 订单详情
     */
    public void setOrderDetail(OrderDetailEntity orderDetailEntity) {
        // 更新界面
        switch (mCurrentStatus) {
            // The switch is on the current status, so an order detail only reaches the visible
            // view; the set-type and set-model panels take no order detail.
            case STATUS_SET_TYPE:
                break;
            case STATUS_SET_MODEL:
                break;
            case STATUS_DRIVING:
                ((TaxiInfoDriving) mInfoMap.get(STATUS_DRIVING)).setData(orderDetailEntity);
                break;
            case STATUS_COMPLETE:
                ((TaxiInfoComplete) mInfoMap.get(STATUS_COMPLETE)).setData(orderDetailEntity);
                break;
            case STATUS_CANCEL:
                ((TaxiInfoCancel) mInfoMap.get(STATUS_CANCEL)).setData(orderDetailEntity);
                break;
            case STATUS_CALLING:
                ((TaxiCallingView) mInfoMap.get(STATUS_CALLING)).setData(orderDetailEntity);
                break;
            case STATUS_PREPAY:
                ((TaxiPrePayView) mInfoMap.get(STATUS_PREPAY)).setData(orderDetailEntity);
                break;
            default:
                break;
        }
    }

    /**
     * 加车按钮状态重置
     */
    public void setAddCarBtnEnable() {
        // Nothing happens unless the calling view has been created at some point.
        if (mInfoMap.containsKey(STATUS_CALLING)) {
            TaxiCallingView view = (TaxiCallingView) mInfoMap.get(STATUS_CALLING);
            if (view != null) {
                view.setAddCarEnable();
            }
        }
    }

    /**
     * 获取当前界面高度  底部留白状态使用
     *
     * @return
     */
    public int getVisibleHeight() {
        // Returns 0 when no status has been shown yet or the current status has no view.
        if (mCurrentStatus != -1 && mInfoMap.get(mCurrentStatus) != null) {
            return mInfoMap.get(mCurrentStatus).getVisibleHeight();
        } else {
            return 0;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 2, 3, 4, 5 and 7 go to the set-type view and 8 goes to the estimate view,
        // each only if that view exists and whatever the current status is; other codes are
        // dropped.
        if (requestCode == 3 || requestCode == 2 || requestCode == 4 || requestCode == 5 || requestCode == 7) {
            if (mInfoMap != null && null != mInfoMap.get(STATUS_SET_TYPE)) {
                mInfoMap.get(STATUS_SET_TYPE).onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 8) {
            if (mInfoMap != null && null != mInfoMap.get(STATUS_SET_MODEL)) {
                mInfoMap.get(STATUS_SET_MODEL).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 展示高度变化监听 动态调整地图PADDING
     * 以及跳转支付
     */
    public interface OnStatusChangeListener {
        /**
         * 峰值高度
         *
         * @param peekHeight
         */
        void onHeightChange(int peekHeight);

        /**
         * 叫车点击回调，更新状态
         *
         * @param latLngs
         * @param start
         * @param end
         */
        void setCallingCar(List<String> latLngs, String start, String end, boolean isAccurate);

        /**
         * Relayed from the cancel view, along with onContinue and onOrderRecalling.
         */
        void onChangeModel();

        void onContinue();


        /**
         * 更新类型
         */
        void setTypeReady(EstimateInfoEntity entity);

        /**
         * 更新选择的代驾为可配置状态
         */
        void onTripInfoClick(SimpleTripEntity entity, boolean isMe);

        /**
         * 加车点击回调，刷新状态
         *
         * @param list
         */
        void onOrderAddCar(List<String> list);

        /**
         * 预付点击回调，新提费
         */
        void onPrePayClick();

        /**
         * 出发时间改变回调, 刷新状态
         * @param selectDay 选择的第几天
         * @param millis 时间段毫秒数 例如 00:00 -> 毫秒 (0*60*60 + 0*60 + 0) *1000
         */
        void onDepartureTimeChange(int selectDay, long millis);

        /**
         * 重新预约
         */
        void onOrderRecalling();

        /**
         * 微信前置支付详情
         */
        void jumpWXPayDetail();

        /**
         * 完单界面去支付
         */
        void gotoWXPay();

        /**
         * 完单强制预支付
         */
        void prePayConfirm();
    }

    /**
     * 创建状态view
     *
     * @param mCurrentStatus
     * @return
     */
    private TaxiInfoBaseView createInfoView(int mCurrentStatus) {
        TaxiInfoBaseView infoView = null;
        // The parameter shadows the field of the same name, which is why the listeners below read
        // TaxiInfoView.this.mCurrentStatus to check the live status.
        switch (mCurrentStatus) {
            case STATUS_SET_TYPE:
                TaxiInfoSetType typeView = new TaxiInfoSetType(getContext());
                typeView.setOnTripInfoClickListener(new TaxiInfoSetType.OnTripInfoClickListener() {
                    @Override
                    public void onTripInfoClick(SimpleTripEntity info, boolean isMe) {
                        // Clicks that arrive while the set-type panel is not current are dropped.
                        if (mOnStatusChangeListener != null
                                && TaxiInfoView.this.mCurrentStatus == TaxiInfoView.STATUS_SET_TYPE) {
                            mOnStatusChangeListener.onTripInfoClick(info, isMe);
                        }
                    }
                });
                // Once the listener has been told the type is ready, the set-type view's data is
                // reset; both steps happen only while that status is current.
                typeView.setOnInfoReadyListener(entity -> {
                    if (mOnStatusChangeListener != null
                            && TaxiInfoView.this.mCurrentStatus == TaxiInfoView.STATUS_SET_TYPE) {
                        mOnStatusChangeListener.setTypeReady(entity);
                        ((TaxiInfoSetType) mInfoMap.get(TaxiInfoView.STATUS_SET_TYPE)).resetData();
                    }
                });
                infoView = typeView;
                break;
            case STATUS_SET_MODEL:
                // The flag is set on each creation of the estimate view, and
                // resetEstimateCacheIfNeed sets it again when the status moves away.
                VariableUtil.showPriceTips = true;
                TaxiInfoCostEstimateView estimateView = createCostEstimateView();
                // Reports a fixed event code; since the view is cached afterwards, this fires once
                // per TaxiInfoView unless the view is rebuilt.
                ReportUtil.report("380002");
                infoView = estimateView;
                break;
            case STATUS_DRIVING:
                infoView = new TaxiInfoDriving(getContext());
                break;
            case STATUS_COMPLETE:
                TaxiInfoComplete completeView = new TaxiInfoComplete(getContext());
                // All three payment callbacks from the complete view are forwarded unchanged, with
                // a null check but no status check.
                completeView.setOnJumpWXPayDetailListener(new TaxiInfoComplete.OnJumpWXPayDetailListener() {
                    @Override
                    public void jumpWXPayDetail() {
                        if (mOnStatusChangeListener != null) {
                            mOnStatusChangeListener.jumpWXPayDetail();
                        }
                    }

                    @Override
                    public void gotoWXPay() {
                        if (mOnStatusChangeListener != null) {
                            mOnStatusChangeListener.gotoWXPay();
                        }
                    }

                    @Override
                    public void prePayConfirm() {
                        if (mOnStatusChangeListener != null) {
                            mOnStatusChangeListener.prePayConfirm();
                        }
                    }
                });
                infoView = completeView;
                break;
            case STATUS_CANCEL:
                TaxiInfoCancel cancelView = new TaxiInfoCancel(getContext());
                // Cancel-view actions are relayed one to one and are not tied to the current
                // status.
                cancelView.setStateChangeListener(new TaxiInfoCancel.OnStatusChangeListener() {
                    @Override
                    public void onChangeModel() {
                        if (mOnStatusChangeListener != null) {
                            mOnStatusChangeListener.onChangeModel();
                        }
                    }

                    @Override
                    public void onContinue() {
                        if (mOnStatusChangeListener != null) {
                            mOnStatusChangeListener.onContinue();
                        }
                    }

                    @Override
                    public void onOrderRecalling() {
                        if (mOnStatusChangeListener != null) {
                            mOnStatusChangeListener.onOrderRecalling();
                        }
                    }
                });
                infoView = cancelView;
                break;
            case STATUS_CALLING:
                TaxiCallingView callingView = new TaxiCallingView(getContext());
                // The add-car list is passed straight through to onOrderAddCar.
                callingView.setAddCarListener(list -> {
                    if (mOnStatusChangeListener != null) {
                        mOnStatusChangeListener.onOrderAddCar(list);
                    }
                });

                infoView = callingView;
                break;
            case STATUS_PREPAY:
                TaxiPrePayView taxiPrePayView = new TaxiPrePayView(getContext());
                // The pre-pay callback is a Kotlin Function0 typed on Unit, so invoke has to
                // return a value of that type; the click is relayed to onPrePayClick.
                taxiPrePayView.setPrePayListener(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        if (mOnStatusChangeListener != null) {
                            mOnStatusChangeListener.onPrePayClick();
                        }
                        return null;
                    }
                });
                infoView = taxiPrePayView;
                break;
            // An unknown status gives a null view.
            default:
                break;
        }
        return infoView;
    }

    /**
     * 不在估价状态时
     * 重置估价界面缓存
     */
    private void resetEstimateCacheIfNeed() {
        // The reset happens only when the new status is not the estimate one and the estimate view
        // already exists; it then calls reset(false) and sets the price-tips flag back to true.
        if (mCurrentStatus == STATUS_SET_MODEL) {
            return;
        }
        if (!mInfoMap.containsKey(STATUS_SET_MODEL)) {
            return;
        }
        ((TaxiInfoCostEstimateView) mInfoMap.get(STATUS_SET_MODEL)).reset(false);
        VariableUtil.showPriceTips = true;
    }

    /**
     * 注意此函数不进行基本view空判断
     *
     * @return
     */
    private TaxiInfoCostEstimateView createCostEstimateView() {
        TaxiInfoCostEstimateView newView = new TaxiInfoCostEstimateView(getContext());
        // Of the five values passed in, start is not forwarded; the call reaches the listener only
        // while the estimate status is current.
        newView.setOnCallingCarListener((latLngs, start, startTitle, endTitle, isAccurate) -> {
            if (mOnStatusChangeListener != null
                    && TaxiInfoView.this.mCurrentStatus == TaxiInfoView.STATUS_SET_MODEL) {
                mOnStatusChangeListener.setCallingCar(latLngs, startTitle, endTitle, isAccurate);
            }
        });
        // The view reports (millis, selectDay) but the listener takes (selectDay, millis), so the
        // order is swapped here.
        newView.setTimeChangeListener((millis, selectDay) -> {
            if (mOnStatusChangeListener != null) {
                mOnStatusChangeListener.onDepartureTimeChange(selectDay, millis);
            }
        });
        return newView;
    }

    /**
     * 显示空
     *
     * @param status
     */
    public void showTaxiInfoEmpty(int status) {
        // For a status whose view was never created this is a no-op, and the same applies to
        // hideTaxiInfoEmptyPage and showTaxiInfoError.
        if (!mInfoMap.containsKey(status)) {
            return;
        }
        TaxiInfoBaseView infoView = mInfoMap.get(status);
        if (null != infoView) {
            infoView.showEmpty();
        }
    }

    /**
     * 隐藏空页面
     *
     * @param status
     */
    public void hideTaxiInfoEmptyPage(int status) {
        if (!mInfoMap.containsKey(status)) {
            return;
        }
        TaxiInfoBaseView infoView = mInfoMap.get(status);
        if (null != infoView) {
            infoView.hideEmptyPage();
        }
    }

    /**
     * 显示错误
     *
     * @param status
     */
    public void showTaxiInfoError(int status) {
        if (!mInfoMap.containsKey(status)) {
            return;
        }
        TaxiInfoBaseView infoView = mInfoMap.get(status);
        if (null != infoView) {
            infoView.showError();
        }
    }

}
