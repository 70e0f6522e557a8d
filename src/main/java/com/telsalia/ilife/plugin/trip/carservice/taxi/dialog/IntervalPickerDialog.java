/*
 * Bottom sheet with a LoopView wheel that offers 15 values, 10 to 150 in steps of 10, starting at
 * the caller's default index. A preface line is chosen by comparing the two times given to the
 * constructor. Confirm reports the selected wheel position through IntervalTimeListener and
 * dismisses, and close only dismisses.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsalia.uilib.dialog.dialog.CRGTBaseDialog;
import com.tencent.tmmp.plugin.carservice.R;
import com.weigan.loopview.LoopView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ScreenUtil2;

public class IntervalPickerDialog extends CRGTBaseDialog implements View.OnClickListener {

    public LoopView mLoopIntervalView;
    public IntervalTimeListener mTimeListener;
    public int mDefaultIndex;
    public List<String> mIntervalItems = new ArrayList<>();

    public long mEndTime;
    public long mCurrent;
    public TextView mPreface;

    public IntervalPickerDialog(Context context, long startTime, long currentTime, int defaultIndex){
        super(context);
        // The startTime argument is stored as mEndTime. It is only compared with mCurrent in
        // setData to pick the preface text.
        this.mEndTime = startTime;
        this.mCurrent = currentTime;
        this.mDefaultIndex = defaultIndex;//当前值的index
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowAttributes(Gravity.BOTTOM);
        View view = getLayoutInflater().inflate(R.layout.layout_interval_picker_dialog, null);
        initView(view);
        super.setContentView(view, new LinearLayout.LayoutParams(
                ScreenUtil2.DIALOG_WIDTH, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private void initView(View view) {
        view.findViewById(R.id.iv_dg_close).setOnClickListener(this);
        mPreface = view.findViewById(R.id.tv_dg_preface);
        view.findViewById(R.id.tv_dg_confirm).setOnClickListener(this);
        mLoopIntervalView = view.findViewById(R.id.loopIntervalView);
        setData();
    }

    private void setData() {
        if (mEndTime > mCurrent) {
            mPreface.setText(getContext().getString(R.string.interval_preface_arrive));
        } else {
            mPreface.setText(getContext().getString(R.string.interval_preface_date));
        }
        // Clearing first keeps the list at exactly 15 items each time setData runs. The loop adds
        // 10, 20, ... 150.
        mIntervalItems.clear();
        for (int i=10; i<=150; i+=10) {
            mIntervalItems.add(String.valueOf(i));
        }
        setmIntervalItems(mDefaultIndex);
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        if (vid == R.id.iv_dg_close) {
            dismiss();
        } else if (vid == R.id.tv_dg_confirm) {
            // This reports the wheel position, not the label: position 2 corresponds to "30".
            // setIntervalTimeListener must be called before confirm is tapped.
            mTimeListener.onIntervalPicked(mLoopIntervalView.getSelectedItem());
            dismiss();
        }
    }

    public void setmIntervalItems(int intervalIndex) {
        // The index must be below the item count (15). A larger index skips both calls, so the
        // wheel is left without the items.
        if (mIntervalItems != null && mIntervalItems.size() > intervalIndex) {
            mLoopIntervalView.setItems(mIntervalItems);
            mLoopIntervalView.setInitPosition(intervalIndex);
        }
    }

    public void setIntervalTimeListener(IntervalTimeListener intervalTimeListener) {
        this.mTimeListener = intervalTimeListener;
    }

    public interface IntervalTimeListener {
        void onIntervalPicked(int timeIndex);
    }
}
