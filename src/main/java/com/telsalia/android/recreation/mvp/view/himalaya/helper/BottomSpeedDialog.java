/*
 * Shows a bottom sheet with a single-choice list of SpeedSingleBean rows and reports the title of
 * a tapped row to one ValueSelectListener. The constructor inflates the layout and wires the
 * adapter. It reaches the overridden setContentView through initView, which clears the container
 * background and makes the sheet not hideable. setSelectData loads the rows and marks the selected
 * index.
 */
package com.telsalia.android.recreation.mvp.view.himalaya.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.bean.SpeedSingleBean;
import com.telsalia.android.recreation.mvp.adapter.HimalayaSpeedAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import unnamed.ResUtil;
import unnamed.TinyAppJumper;

public class BottomSpeedDialog extends BottomSheetDialog {
    public HimalayaSpeedAdapter mHimalayaSpeedAdapter;
    public RecyclerView mRecycleView;
    /**
     * Title of the last tapped row; null until a row is tapped.
     */
    public String itemTitle;
    public ValueSelectListener valueListener;

    public BottomSpeedDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setCanceledOnTouchOutside(true);
        View rootView = ResUtil.inflateView(getContext(), R.layout.single_check_view, null);
        setContentView(rootView);
        mRecycleView = rootView.findViewById(R.id.mSpeedView);
        mHimalayaSpeedAdapter = new HimalayaSpeedAdapter(getContext());
        mRecycleView.setAdapter(mHimalayaSpeedAdapter);
        rootView.findViewById(R.id.tv_colse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The tapped row's title is stored in itemTitle before the listener is called, so it is
        // kept even when no listener is set.
        mHimalayaSpeedAdapter.setOnRVItemClickListener(new TinyAppJumper() {
            @Override
            public void onRVItemClick(ViewGroup viewGroup, View view, int position) {
                SpeedSingleBean item = mHimalayaSpeedAdapter.getItem(position);
                itemTitle = item.getTitle();
                if (valueListener != null) {
                    valueListener.onValue(itemTitle);
                }
            }
        });
        mRecycleView.setAdapter(mHimalayaSpeedAdapter);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void addOnValueListener(ValueSelectListener valueListener) {
        this.valueListener = valueListener;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // The behavior is read from the container that the dialog wraps the content in. If there
        // is no parent, neither the hideable flag nor the background is changed.
        ViewGroup mParentView = (ViewGroup) view.getParent();
        if (mParentView != null) {
            final BottomSheetBehavior mBehavior = BottomSheetBehavior.from(mParentView);
            mBehavior.setHideable(false);
            mParentView.setBackgroundResource(android.R.color.transparent);
        }
    }

    public void setSelectData(List<SpeedSingleBean> itemData, int select) {
        mHimalayaSpeedAdapter.setDatas(itemData);
        // The selection is set after the data swap and takes effect with the full redraw.
        mHimalayaSpeedAdapter.resetClickPosition(select);
        mHimalayaSpeedAdapter.notifyDataSetChanged();
    }

    public interface ValueSelectListener {
        void onValue(String value);
    }
}
