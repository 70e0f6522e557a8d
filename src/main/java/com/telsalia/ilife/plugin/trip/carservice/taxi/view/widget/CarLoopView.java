/*
 * Shows a list of car strings either as a rotating WheelPicker or, for one or two entries, as up
 * to two static TextViews. setCarList chooses the mode. The rotating mode runs a Runnable on
 * mHandler that reschedules itself and advances mCurPosition every TIME_INTERVAL milliseconds.
 * loopCar, resetLooper, continueLooper and stopLooper share isLooping and mCurPosition. Both
 * public ways of starting a loop either check isLooping or call stopLooper first, so one timer
 * chain is pending at a time.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.view.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telsalia.uilib.wheelpicker.WheelPicker;
import com.obvidor.service.filesdownload.common.tools.CommonUtil;
import com.tencent.tmmp.plugin.carservice.R;

import java.util.ArrayList;
import java.util.List;

public class CarLoopView extends FrameLayout {

    /**
     * Delay in milliseconds between two selection steps. With three cars, started at time 0, the
     * picker selects index 0 at 1500 ms, 1 at 3000 ms and 2 at 4500 ms.
     */
    public static final long TIME_INTERVAL = 1500L;
    public Context mContext;
    public WheelPicker mWheelPicker;
    public TextView tvCarOne, tvCarTwo;
    /**
     * Index the next tick will select, kept within 0..mCarList.size()-1 by the wrap in loopCar.
     */
    public int mCurPosition = 0;
    public List<String> mCarList = new ArrayList<>();
    /**
     * The no-argument constructor binds to the looper of the thread that builds the view, so the
     * posted ticks run on that same thread.
     */
    public Handler mHandler = new Handler();
    /**
     * Set by loopCar and cleared only by stopLooper; continueLooper reads it so it does not start
     * a second chain.
     */
    public boolean isLooping = false;

    public CarLoopView(Context context) {
        this(context, null);
    }

    public CarLoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.view_car_loop, this);
        initWheelPicker();
        tvCarOne = (TextView) findViewById(R.id.tv_text_car_one);
        tvCarTwo = (TextView) findViewById(R.id.tv_text_car_two);
    }

    /**
     * 初始化 WheelPicker 控件属性
     */
    private void initWheelPicker() {
        mWheelPicker = (WheelPicker) findViewById(R.id.car_loop_view_picker);
        mWheelPicker.setIndicator(false);
        mWheelPicker.setVisibleItemCount(3);
        // getDimension returns pixels as a float, and the int cast truncates the fraction.
        mWheelPicker.setItemTextSize((int) mContext.getResources().getDimension(R.dimen.font_size_13));
        mWheelPicker.setSelectedItemTextSize((int) mContext.getResources().getDimension(R.dimen.font_size_14));
        mWheelPicker.setItemTextColor(mContext.getResources().getColor(R.color.C_969799));
        mWheelPicker.setSelectedItemTextColor(mContext.getResources().getColor(com.telsalia.uilib.R.color.C_323233));
        mWheelPicker.setCyclic(true);
    }

    /**
     * 轮播
     */
    private void loopCar() {
        isLooping = true;
        // Each run schedules exactly one successor through loopCar, so the chain lasts until
        // stopLooper removes the pending post.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mWheelPicker.setSelectedItemPosition(mCurPosition);
                // Wraps after the last index, so three cars are selected in the order 0, 1, 2, 0,
                // 1, and so on.
                if (mCurPosition == mCarList.size() - 1) {
                    mCurPosition = 0;
                } else {
                    mCurPosition++;
                }
                loopCar();
            }
        }, TIME_INTERVAL);
    }

    /**
     * 重置轮播
     */
    private void resetLooper() {
        // Removing the pending post first keeps a single chain; otherwise each new list would add
        // another Runnable and the picker would step more often.
        stopLooper();
        mCurPosition = 0;
        loopCar();
    }

    /**
     * 开始轮播
     */
    public void continueLooper() {
        if (isLooping) {
            return;
        }
        loopCar();
    }


    /**
     * 停止轮播
     */
    public void stopLooper() {
        // A null token removes every callback and message posted to mHandler; in this class that
        // is only the loop's Runnable.
        mHandler.removeCallbacksAndMessages(null);
        isLooping = false;
    }

    /**
     * 1.设置车辆数据
     */
    public void setCarList(List<String> carList) {
        // When CommonUtil.isListEmpty reports the list empty, the previous list, mode and loop
        // stay as they were.
        if (CommonUtil.isListEmpty(carList)) {
            return;
        }
        // The caller's list object is kept rather than copied, so later changes to it are seen by
        // the next tick.
        mCarList = carList;
        // Three or more entries rotate, while one or two are shown statically.
        if (mCarList.size() > 2) {
            showLoopCarList();
        } else {
            showNoLoopCarList();
        }
    }

    /**
     * 显示轮播车辆列表
     */
    private void showLoopCarList() {
        tvCarOne.setVisibility(GONE);
        tvCarTwo.setVisibility(GONE);
        mWheelPicker.setVisibility(VISIBLE);
        mWheelPicker.setData(mCarList);
        // Restarting from index 0 keeps a shorter new list from inheriting an index left over from
        // a longer old one.
        resetLooper();
    }

    /**
     * 车数量少，不进行轮播
     */
    private void showNoLoopCarList() {
        stopLooper();
        mWheelPicker.setVisibility(GONE);
        // setCarList only reaches here with one or two items, so this test passes and get(0) is in
        // range on that path.
        if (!CommonUtil.isListEmpty(mCarList) && mCarList.size() <= 2) {
            String carOne = mCarList.get(0);
            // An empty string hides its TextView instead of showing a blank line; for example,
            // ["A", ""] shows only tvCarOne with "A".
            if (!TextUtils.isEmpty(carOne)) {
                tvCarOne.setVisibility(VISIBLE);
                tvCarOne.setText(carOne);
            } else {
                tvCarOne.setVisibility(GONE);
            }
            if (mCarList.size() == 2) {
                String carTwo = mCarList.get(1);
                if (!TextUtils.isEmpty(carTwo)) {
                    tvCarTwo.setVisibility(VISIBLE);
                    tvCarTwo.setText(carTwo);
                } else {
                    tvCarTwo.setVisibility(GONE);
                }
            } else {
                tvCarTwo.setVisibility(GONE);
            }
        }
    }

}
