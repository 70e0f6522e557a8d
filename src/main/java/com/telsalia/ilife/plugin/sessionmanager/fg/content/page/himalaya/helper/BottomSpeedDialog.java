/*
 * Bottom sheet that lists playback speed options as SpeedSingleBean rows. setSpeedData fills the
 * list and marks the initial selection. Tapping a row stores that row's title in selectedSpeed and
 * passes it to OnSpeedSelectedListener. The sheet is made non-hideable with a transparent
 * background in the overridden setContentView. The dialog does not close itself after a selection.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.page.himalaya.helper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.bean.SpeedSingleBean;

import java.util.List;

import unnamed.ResHelper;
import unnamed.SpeedAdapter;
import unnamed.OnItemClickListener;

/**
 * 设置倍速列表的对话框
 */
public class BottomSpeedDialog extends BottomSheetDialog {
    private RecyclerView speedListView;
    private SpeedAdapter speedAdapter;
    /**
     * Written only by the row click handler; holds the title text of the last tapped row.
     */
    private String selectedSpeed;
    private OnSpeedSelectedListener speedListener;

    public BottomSpeedDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    /**
     * 设置选中速度项回调监听器
     */
    public void setSpeedListener(OnSpeedSelectedListener listener) {
        speedListener = listener;
    }

    private void initView() {
        setCanceledOnTouchOutside(true);
        View view = ResHelper.inflate(getContext(), R.layout.single_check_view, null);
        setContentView(view);
        speedListView = (RecyclerView) ResHelper.findView(view, R.id.mSpeedView);
        speedAdapter = new SpeedAdapter(getContext());
        speedListView.setAdapter(speedAdapter);
        ResHelper.findView(view, R.id.tv_colse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        speedAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position) {
                SpeedSingleBean speed = speedAdapter.getItem(position);
                // The speed is passed as the row's title string, not as a number.
                selectedSpeed = speed.getTitle();
                if (speedListener != null) {
                    speedListener.onSpeedSelected(selectedSpeed);
                }
            }
        });
        speedListView.setAdapter(speedAdapter);
        speedListView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * 设置速度列表文案，以及初始化选中位置
     */
    public void setSpeedData(List<SpeedSingleBean> speedList, int speedIndex) {
        speedAdapter.setDatas(speedList);
        // Only this call moves the highlighted row. The tap handler does not change the selected
        // position.
        speedAdapter.setSelectedPosition(speedIndex);
        speedAdapter.notifyDataSetChanged();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Unlike the play list dialog, no peek height or expanded state is set here. Only hiding
        // is disabled, and the behavior is not kept in a field.
        ViewGroup mParentView = (ViewGroup) view.getParent();
        if (mParentView != null) {
            BottomSheetBehavior<ViewGroup> mBehavior = BottomSheetBehavior.from(mParentView);
            mBehavior.setHideable(false);
            mParentView.setBackgroundResource(android.R.color.transparent);
        }
    }

    /**
     * 速度列表内容点击回调函数
     */
    public interface OnSpeedSelectedListener {
        /**
         * Receives the title of the tapped row.
         */
        void onSpeedSelected(String speed);
    }
}
