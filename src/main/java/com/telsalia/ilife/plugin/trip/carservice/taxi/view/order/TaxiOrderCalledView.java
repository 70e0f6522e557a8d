/*
 * Shows the title and subtitle for an order that has been called, has a driver on the way or has a
 * driver waiting. setData picks the texts from the order status and type, and setDirection then
 * updates the distance and time subtitle, but only while the driver is on the way.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.view.order;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsalia.ilife.common.service.entities.OrderDetailEntity;
import com.tencent.tmmp.plugin.carservice.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 描述：已呼叫页面
 */
public class TaxiOrderCalledView extends LinearLayout {
    private int mStatus;
    private boolean onWay = false;

    private TextView mTitleView;
    private TextView subtitleView;

    public TaxiOrderCalledView(Context context) {
        super(context);
        initView(context);
    }

    public TaxiOrderCalledView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    protected void initView(Context context) {
        inflate(context, R.layout.view_taxi_order_called, this);
        mTitleView = (TextView) findViewById(R.id.tv_order_called_title);
        subtitleView = (TextView) findViewById(R.id.tv_order_called_subtitle);
    }

    public void setData(OrderDetailEntity info) {
        mStatus = info.orderInfo.bizOrder.exactOrderStatus;
        // Reset on every call, so a later status change stops setDirection from overwriting the
        // subtitle.
        onWay = false;
        //设置标题
        // 10201/10202: 已呼叫, 10203: 司机在路上, 10301: 司机等待中
        if (mStatus == 10201 || mStatus == 10202) {
            mTitleView.setText(R.string.taxi_order_status_title_called);
            subtitleView.setVisibility(View.VISIBLE);
            SimpleDateFormat sf = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
            // Order type 4 gets a fixed subtitle. Every other type shows the departure time, and
            // type 1 also changes the title.
            if (info.orderInfo.bizOrder.orderType == 4) {
                subtitleView.setText(R.string.taxi_order_status_subtitle_called_receive);
            } else {
                if (info.orderInfo.bizOrder.orderType == 1) {
                    mTitleView.setText(R.string.taxi_order_status_title_called_now);
                }
                // The departure time is treated as epoch milliseconds, as the Date constructor
                // requires.
                String date = sf.format(new Date(info.orderInfo.bizOrder.departureTime));
                String content = getResources().getString(R.string.taxi_order_status_subtitle_called, date);
                subtitleView.setText(content);
            }
        } else if (mStatus == 10203) {
            onWay = true;
            mTitleView.setText(R.string.taxi_order_status_title_on_way);
            subtitleView.setVisibility(View.GONE);
        } else if (mStatus == 10301) {
            mTitleView.setText(R.string.taxi_order_status_title_waiting);
            subtitleView.setVisibility(View.GONE);
        }
    }

    public void setDirection(double distance, float time) {
        if (onWay) {
            // The distance is divided by 1000 and floored at 0.1, and the time is floored at 1.
            // Example: 50 gives 0.05, shown as 0.1, and a time of 0.4 is shown as 1.
            double dis = Math.max(distance / 1000, 0.1f);
            float tim = Math.max(time, 1);
            String content = getResources().getString(R.string.taxi_order_status_subtitle_on_way, dis, tim);
            subtitleView.setText(content);
            subtitleView.setVisibility(View.VISIBLE);
        }
    }
}
