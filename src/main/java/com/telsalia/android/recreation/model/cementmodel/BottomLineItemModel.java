/*
 * Shows an end-of-list line whose warning text comes from the BottomLineVO passed to setData.
 */
package com.telsalia.android.recreation.model.cementmodel;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.viewobject.BottomLineVO;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;

/**
 * 底线提示
 */

public class BottomLineItemModel extends RecreationBaseCementModel<BottomLineItemModel.ViewHolder>{

    public BottomLineVO bottomLineVO;

    public BottomLineItemModel() {
        super(0, 0);
    }



    @Override
    public int getLayoutRes() {
        return R.layout.item_bottom_line;
    }

    @NonNull
    @Override
    public CementAdapter.IViewHolderCreator<ViewHolder> getViewHolderCreator() {
        return new CementAdapter.IViewHolderCreator<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder create(@NonNull View itemView) {
                return new ViewHolder(itemView);
            }
        };
    }

    public boolean hasData() {

        return bottomLineVO != null;
    }

    /**
     * Only stores the VO; it takes effect at the next bindData.
     */
    public void setData(BottomLineVO modelMessage) {
        this.bottomLineVO = modelMessage;
    }

    @Override
    public void bindData(@NonNull ViewHolder holder) {
        super.bindData(holder);


        // With no VO, or with an empty warning, the warning view keeps the text it already had.
        if(bottomLineVO == null) return;

        if(!TextUtils.isEmpty(bottomLineVO.getWaring())){

            holder.warning.setText(bottomLineVO.getWaring());

        }



    }

    /**
     * Returns false for every other model.
     */
    @Override
    public boolean isContentTheSame(@NonNull CementModel<?> other) {

        return other instanceof BottomLineItemModel && false;

    }

    public static class ViewHolder extends CementViewHolder {

        public TextView warning;

        public ViewHolder(View itemView) {
            super(itemView);

            warning = itemView.findViewById(R.id.warning);


        }
    }
}
