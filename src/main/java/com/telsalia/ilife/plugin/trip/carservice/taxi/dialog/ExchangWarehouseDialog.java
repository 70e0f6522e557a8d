/*
 * Offers a bottom dialog for an order's locked car: it shows the merchant and level, driver,
 * price, discount and a countdown until the lock ends. onCreate inflates the views and calls
 * setData, which fills them from the OrderDetailEntity and asks OnComputeDistance to compute the
 * distance from the pickup point to the locked car. setDistanceToStart or setDistanceGone can
 * later update the distance row. The close button, the countdown finishing, or fewer than 5 s left
 * at creation each cancel the lock through cancelLockedCar and then dismiss. The pick-up button
 * calls confirmDriver and then dismisses.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.ilife.common.carbooking.lbs.protocol.Location;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderDetailEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderInfoEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.CommonUtils;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.PriceUtil;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.SpannableUtil;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.uilib.dialog.dialog.CRGTBaseDialog;
import com.tencent.tmmp.plugin.carservice.R;

import unnamed.ScreenUtil2;

public class ExchangWarehouseDialog extends CRGTBaseDialog implements View.OnClickListener {
    private static final String TAG = "ExchangWarehouseDialog";

    public ImageView mCloseView;
    public TextView mTvCountTime;
    public ImageView mCarIcon;
    public TextView mTvExchangeCar;
    public TextView mTvExchangeDriver;
    public TextView mTvExchangeEstimate;
    public TextView mTvExchangePreference;
    public TextView mTvExchangeDistance;
    public TextView mTvToStart;
    public TextView mTvToStartMeter;
    public TextView mTvPickUpMe;

    /**
     * Created only when at least 5 s of lock time remain. dialogDismiss cancels it.
     */
    public CountDownTimer mCountDown;

    public OrderDetailEntity mDetailEntity;
    /**
     * setData reads this during onCreate, so it must be set before the dialog is created.
     * Otherwise no distance request is made. The close, pick-up and expiry paths call it without a
     * null check whenever an order id is present.
     */
    public OnComputeDistance mOnComputeDistance;

    public interface OnComputeDistance{

        /**
         * 根据位置计算距离
         * @param from 起始位置
         * @param to 目标位置
         */
        void computerDistance(Location from, Location to);

        /**
         * 取消锁车
         */
        void cancelLockedCar(String orderId);

        /**
         * 确认等待司机接驾
         */
        void confirmDriver(String orderId);
    }


    /**
     * With a null entity, or one without orderInfo.lockedCarInfo, setData fills nothing and starts
     * no countdown.
     */
    public ExchangWarehouseDialog(@NonNull Context context,OrderDetailEntity orderDetailEntity) {
        super(context);
        mDetailEntity = orderDetailEntity;
    }

    public void setOnComputeDistance(OnComputeDistance onComputeDistance) {
        this.mOnComputeDistance = onComputeDistance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowAttributes(Gravity.BOTTOM);
        View view = getLayoutInflater().inflate(R.layout.layout_exchange_warehouse_dialog, null);
        initView(view);
        super.setContentView(view, new LinearLayout.LayoutParams(
                ScreenUtil2.DIALOG_WIDTH, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private void initView(View view) {
        TextView tvTitle = view.findViewById(R.id.tv_exchange_title);
        tvTitle.getPaint().setFakeBoldText(true);

        mCloseView = view.findViewById(R.id.iv_exchange_close);
        mCloseView.setOnClickListener(this);
        mTvCountTime = view.findViewById(R.id.tv_count_down_time);
        mCarIcon = view.findViewById(R.id.iv_car_icon);
        mTvExchangeCar = view.findViewById(R.id.tv_exchange_car_name);
        mTvExchangeCar.getPaint().setFakeBoldText(true);

        mTvExchangeDriver = view.findViewById(R.id.tv_exchange_driver);
        TextView tvPriceSymbol = view.findViewById(R.id.tv_exchange_price_symbol);
        tvPriceSymbol.getPaint().setFakeBoldText(true);

        mTvExchangeEstimate = view.findViewById(R.id.tv_exchange_price);
        mTvExchangeEstimate.getPaint().setFakeBoldText(true);
        mTvExchangePreference = view.findViewById(R.id.tv_exchange_preference_price);
        mTvExchangeDistance = view.findViewById(R.id.tv_exchange_to_start_distance);
        mTvExchangeDistance.getPaint().setFakeBoldText(true);

        mTvToStart = view.findViewById(R.id.tv_exchange_to_start_text);
        mTvToStartMeter = view.findViewById(R.id.tv_exchange_to_start_meter);
        mTvPickUpMe = view.findViewById(R.id.tv_pick_up_me);
        mTvPickUpMe.getPaint().setFakeBoldText(true);
        mTvPickUpMe.setOnClickListener(this);
        setData();
    }

    /**
     * 取消锁车
     */
    private void cancelExchange() {
        // The lock is cancelled remotely only when an order id exists. Without one, the dialog is
        // still dismissed below.
        if (mDetailEntity != null && mDetailEntity.basicOrder != null
                && mDetailEntity.basicOrder.orderId != null) {
            mOnComputeDistance.cancelLockedCar(mDetailEntity.basicOrder.orderId);
        }
        dialogDismiss();
    }
    /**
     * INVISIBLE rather than GONE keeps the row's space, so the layout does not shift when the
     * distance arrives later.
     */
    public void setDistanceGone() {
        mTvToStart.setVisibility(View.INVISIBLE);
        mTvExchangeDistance.setVisibility(View.INVISIBLE);
        mTvToStartMeter.setVisibility(View.INVISIBLE);
    }

    /**
     * 距离起点的距离文案设置
     * @param distance 距离（米）
     */
    public void setDistanceToStart(float distance) {
        mTvToStart.setVisibility(View.VISIBLE);
        mTvExchangeDistance.setVisibility(View.VISIBLE);
        mTvToStartMeter.setVisibility(View.VISIBLE);

        // Below 1000 m the value is cast to int, which truncates: 850.7 shows as "850" with the
        // meter label. From 1000 m up it is divided by 1000, so 2500 passes 2.5 to
        // CommonUtils.formatDistance with the kilometer label.
        if (distance < 1000) {
            mTvExchangeDistance.setText(String.valueOf((int) distance));
            mTvToStartMeter.setText(getContext().getResources()
                    .getString(R.string.taxi_exchange_warehouse_distance_to_start_meter));
        } else {
            String distanceStr = CommonUtils.formatDistance(distance / 1000);
            mTvExchangeDistance.setText(distanceStr);
            mTvToStartMeter.setText(getContext().getResources()
                    .getString(R.string.taxi_exchange_warehouse_distance_to_start_kilometer));
        }
    }

    private void setData() {
        if (mDetailEntity != null && mDetailEntity.orderInfo != null
                && mDetailEntity.orderInfo.lockedCarInfo != null) {
            if (!TextUtils.isEmpty(mDetailEntity.orderInfo.lockedCarInfo.merchantImg)) {
                ImageLoader.with(getContext())
                        .load(mDetailEntity.orderInfo.lockedCarInfo.merchantImg)
                        .show(mCarIcon);
            }

            // Builds "merchantName-requireLevelName" when both are present, either one alone when
            // only one is present, or an empty string when neither is.
            StringBuffer buffer = new StringBuffer();
            if (mDetailEntity.orderInfo.lockedCarInfo.merchantName != null) {
                buffer.append(mDetailEntity.orderInfo.lockedCarInfo.merchantName);
                if (mDetailEntity.orderInfo.lockedCarInfo.requireLevelName != null) {
                    buffer.append("-");
                    buffer.append(mDetailEntity.orderInfo.lockedCarInfo.requireLevelName);
                }
            } else{
                if (mDetailEntity.orderInfo.lockedCarInfo.requireLevelName != null) {
                    buffer.append(mDetailEntity.orderInfo.lockedCarInfo.requireLevelName);
                }
            }

            mTvExchangeCar.setText(buffer.toString());
            mTvExchangeDriver.setText(mDetailEntity.orderInfo.lockedCarInfo.driver);
            mTvExchangeEstimate.setText(PriceUtil.formatPrice(mDetailEntity.orderInfo.lockedCarInfo.price));

            // The discount is originPrice minus price. For example, 30.00 - 25.50 = 4.50 is shown
            // in the highlighted differ text. A difference within 0.00001 of zero hides the view.
            // A negative difference is still shown.
            float freePrice = mDetailEntity.orderInfo.lockedCarInfo.originPrice - mDetailEntity.orderInfo.lockedCarInfo.price;
            if (Math.abs(freePrice - 0.00f) < 0.00001) {
                mTvExchangePreference.setVisibility(View.INVISIBLE);
            } else {
                mTvExchangePreference.setVisibility(View.VISIBLE);
                String preText = getContext().getResources().getString(R.string.taxi_order_differ,
                        PriceUtil.formatPrice(freePrice));
                mTvExchangePreference.setText(SpannableUtil.getSpannable(this.getContext(),
                        preText, getContext().getResources().getColor(R.color.c_FFFF4E33)));
            }

            // orderInfo.addressInfo is read without a check, so it must be non-null whenever a
            // listener is set.
            if (mOnComputeDistance != null) {
                Location from = new Location(mDetailEntity.orderInfo.addressInfo.fromLat,
                        mDetailEntity.orderInfo.addressInfo.fromLng);
                Location to = new Location(mDetailEntity.orderInfo.lockedCarInfo.lockedLat,
                        mDetailEntity.orderInfo.lockedCarInfo.lockedLng);
                mOnComputeDistance.computerDistance(from, to);
            }

            // Remaining lock time in ms, from the server end time minus the device clock. An end
            // time 60,000 ms away gives a 60 s countdown. Anything under 5,000 ms cancels the lock
            // while the dialog is still being created.
            long totalTime = mDetailEntity.orderInfo.lockedCarInfo.endLockedTime
                    - System.currentTimeMillis();
            CRGTLog.d(TAG, "totalTime = " + totalTime);
            if (totalTime >= 5 * 1000) {
                //每秒触发一次，单位是毫秒
                mCountDown = new CountDownTimer(totalTime, 1000) {
                    @Override
                    public void onTick(long l) {
                        if (getContext() != null) {
                            String text = getContext().getString(R.string.taxi_exchange_warehouse_coutdown_time,
                                    String.valueOf(l / 1000));
                            mTvCountTime.setText(text);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Expiry is handled like the close button: cancel the lock, then dismiss.
                        cancelExchange();
                    }
                }.start();
            } else {
                cancelExchange();
            }
        }
    }

    /**
     * 取消倒计时并关闭弹窗
     */
    public void dialogDismiss() {
        // Stopping the timer keeps onFinish from firing after dismissal, which would call
        // cancelLockedCar a second time.
        if (mCountDown != null) {
            mCountDown.cancel();
        }
        // A failure to dismiss is logged and not rethrown.
        try {
            dismiss();
        } catch (Throwable ex) {
            CRGTLog.e(TAG, ex.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        if (vid == R.id.iv_exchange_close) {
            cancelExchange();
        } else if (vid == R.id.tv_pick_up_me) {
            if (mDetailEntity != null && mDetailEntity.basicOrder != null
                    && mDetailEntity.basicOrder.orderId != null) {
                mOnComputeDistance.confirmDriver(mDetailEntity.basicOrder.orderId);
            }
            dialogDismiss();
        }
    }
}
