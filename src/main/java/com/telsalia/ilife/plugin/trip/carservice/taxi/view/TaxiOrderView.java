/*
 * Order card that holds one child layout per order status inside a container. Each layout is
 * created the first time its status is shown; later switches only change visibility.
 * setOrderDetail and setDirection pass data only to the layout of the current status. Add-car
 * confirmations from the calling layout go to the listener given to setOrderViewOnAddCarListener.
 * Construction inflates the card and shows the calling status right away.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.telsalia.ilife.common.service.entities.OrderDetailEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.order.TaxiOrderCalledView;
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.order.TaxiOrderCallingView;
import com.tencent.tmmp.plugin.carservice.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务卡片
 */

public class TaxiOrderView extends LinearLayout {
    private Context mContext;
    /**
     * Keyed by status. Each layout is added to the container once and is never removed, so the map
     * and the container's children stay in step.
     */
    private Map<Integer, LinearLayout> statusViews = new HashMap<>(); //保存所有的ItemView

    public static final int STATUS_CALLING = 1;
    public static final int STATUS_CALLED = 2;
    public static final int STATUS_DRIVING = 3;

    private LinearLayout orderGroupLayout;

    /**
     * Starts at -1, meaning nothing is shown yet. Because setViewStatus rejects negative values,
     * it never returns to -1 once set.
     */
    private int viewStatus = -1;
    private AddCarListener addCarListener;

    /**
     * 根据订单状态，显示出对应的view
     */
    public void setViewStatus(int status) {
        // Repeating the current status, or passing a negative one, leaves everything unchanged.
        if (viewStatus == status || status < 0) {
            return;
        }
        // 把当前的view进行隐藏，并保存在map中
        if (viewStatus != -1) {
            // The old layout is hidden, not removed, so it keeps its state if that status comes
            // back later.
            statusViews.get(viewStatus).setVisibility(GONE);
        }

        // 显示或创建status对应的布局，并且存到map中
        if (statusViews.containsKey(status)) {
            statusViews.get(status).setVisibility(VISIBLE);
        } else {
            // Any non-negative status is accepted. For example, 3 or 7 adds a blank LinearLayout
            // to the container.
            statusViews.put(status, createStatusView(status));
            orderGroupLayout.addView(statusViews.get(status));
        }

        viewStatus = status;
    }

    /**
     * Builds the view for one status; STATUS_DRIVING and unknown values yield an empty layout.
     */
    private LinearLayout createStatusView(int status) {
        LinearLayout callingLayout = null;
        switch (status) {
            case STATUS_CALLING:
                TaxiOrderCallingView callingView = new TaxiOrderCallingView(mContext);
                callingView.setCallingViewOnAddCarListener(new TaxiOrderCallingView.AddCarListener() {
                    @Override
                    public void onAddCarConfirmed(OrderDetailEntity orderDetailEntity, List<String> tags) {
                        // addCarListener is read only when a confirmation arrives, so it must be
                        // set before the user confirms.
                        addCarListener.onAddCar(orderDetailEntity, tags);
                    }
                });
                callingLayout = callingView;
                break;
            case STATUS_CALLED:
                callingLayout = new TaxiOrderCalledView(mContext);
                break;
            case STATUS_DRIVING:
                break;
        }

        return callingLayout != null ? callingLayout : new LinearLayout(mContext);
    }

    public TaxiOrderView(Context context) {
        super(context);
        initView(context);
    }

    public TaxiOrderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_taxi_order, this);
        // mContext must be assigned before setViewStatus runs, because createStatusView uses it to
        // build the first layout.
        mContext = context;

        orderGroupLayout = (LinearLayout) findViewById(R.id.ll_taxi_order_group);

        // Runs in every constructor, so the calling layout is always in the map. stopCalling
        // relies on this.
        setViewStatus(STATUS_CALLING);
    }

    public int getViewStatus() {
        return viewStatus;
    }

    public void stopCalling() {
        // Works in any status, because the calling layout was created at construction even if it
        // is now hidden.
        TaxiOrderCallingView callingView = (TaxiOrderCallingView) statusViews.get(STATUS_CALLING);

        callingView.stopCalling();
    }

    public void setOrderDetail(OrderDetailEntity orderEntity) {
        // In any other status the order data is dropped.
        if (viewStatus == STATUS_CALLING) {
            ((TaxiOrderCallingView)statusViews.get(STATUS_CALLING)).setData(orderEntity);
        } else if (viewStatus == STATUS_CALLED) {
            ((TaxiOrderCalledView)statusViews.get(STATUS_CALLED)).setData(orderEntity);
        }
    }

    public void setDirection(float oldAngle, float distance){
        // Only the called layout shows direction; in every other status the call is ignored.
        if(viewStatus == STATUS_CALLED){
            TaxiOrderCalledView view = (TaxiOrderCalledView) statusViews.get(STATUS_CALLED);
            view.setDirection(oldAngle, distance);
        }
    }

    public void setOrderViewOnAddCarListener(AddCarListener addCarListener) {
        this.addCarListener = addCarListener;
    }

    public interface AddCarListener {
        void onAddCar(OrderDetailEntity orderDetailEntity, List<String> addParams);
    }
}
