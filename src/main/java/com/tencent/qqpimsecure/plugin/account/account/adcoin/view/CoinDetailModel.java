package com.tencent.qqpimsecure.plugin.account.account.adcoin.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.ilife.protocol.usercenter.response.CoinListResponse;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;
import com.tencent.qqpimsecure.plugin.account.R;

import pelmelix.common.utils.DateUtils;

public class CoinDetailModel extends CementModel<CoinDetailModel.ViewHolder> {

    public CoinListResponse.RecordsBean recordsBean;
    public Context mContext;

    public CoinDetailModel(Context context) {
        super();
        mContext = context;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.item_coindetail;
    }

    public void setData(CoinListResponse.RecordsBean recordsBean) {
        this.recordsBean = recordsBean;
    }

    @Override
    @NonNull
    public CementAdapter.IViewHolderCreator<ViewHolder> getViewHolderCreator() {
        return ViewHolder::new;
    }

    @Override
    public boolean isContentTheSame(@NonNull CementModel<?> anotherItem) {
        return false;
    }

    @Override
    public void bindData(@NonNull ViewHolder holder) {
        super.bindData(holder);

        holder.tv_time.setText(DateUtils.formatYYMMDDHHMMSS(recordsBean.time));
        holder.tv_action.setText(recordsBean.name);
        if (recordsBean.coin > 0) {
            holder.tv_coinDetail.setText("+" + recordsBean.coin);
            holder.tv_coinDetail.setTextColor(mContext.getResources().getColor(R.color.C_FF7640));
        } else {
            holder.tv_coinDetail.setText(String.valueOf(recordsBean.coin));
            holder.tv_coinDetail.setTextColor(mContext.getResources().getColor(R.color.C_969799));
        }
    }


    public static class ViewHolder extends CementViewHolder {

        public TextView tv_time;
        public TextView tv_action;
        public TextView tv_coinDetail;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.item_coindetail_tv_time);
            tv_action = itemView.findViewById(R.id.item_coindetail_tv_action);
            tv_coinDetail = itemView.findViewById(R.id.item_coindetail_tv_coindetail);
        }

    }


}
