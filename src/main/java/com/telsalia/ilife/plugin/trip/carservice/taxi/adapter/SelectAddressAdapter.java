package com.telsalia.ilife.plugin.trip.carservice.taxi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.common.service.entities.PickupAddressEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.PickupAddressContainerEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 关键字搜索地址结果列表: 每行为标题和地址, 有子地址时在下方列出子地址, 点击回调选中的地址
 */
public class SelectAddressAdapter extends RecyclerView.Adapter<SelectAddressAdapter.AddressViewHolder> {

    public interface SelectAddressListener {
        void onAddressSelected(PickupAddressEntity address);
    }

    public Context mContext;
    public List<PickupAddressContainerEntity> mDatas = new ArrayList<>();
    public SelectAddressListener mListener;

    public SelectAddressAdapter(Context context) {
        mContext = context;
    }

    public void setListener(SelectAddressListener listener) {
        this.mListener = listener;
    }

    /**
     * null按空列表处理
     */
    public void setDatas(List<PickupAddressContainerEntity> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = CollectionAddressAdapter.AddressRowViews.createRow(mContext);
        LinearLayout subContainer = new LinearLayout(mContext);
        subContainer.setOrientation(LinearLayout.HORIZONTAL);
        row.addView(subContainer);
        return new AddressViewHolder(row, subContainer);
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
        PickupAddressContainerEntity entity = mDatas.get(position);
        holder.tvTitle.setText(entity.title);
        holder.tvAddress.setText(entity.address);
        holder.tvAddress.setVisibility(TextUtils.isEmpty(entity.address) ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> notifySelected(entity));

        holder.subContainer.removeAllViews();
        if (entity.subAddresses != null && !entity.subAddresses.isEmpty()) {
            holder.subContainer.setVisibility(View.VISIBLE);
            float density = mContext.getResources().getDisplayMetrics().density;
            for (PickupAddressEntity sub : entity.subAddresses) {
                TextView tv = new TextView(mContext);
                tv.setText(sub.title);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tv.setTextColor(0xFF266EFF);
                tv.setSingleLine(true);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                int pad = (int) (6 * density);
                tv.setPadding(0, pad, pad * 2, 0);
                tv.setOnClickListener(v -> notifySelected(sub));
                holder.subContainer.addView(tv);
            }
        } else {
            holder.subContainer.setVisibility(View.GONE);
        }
    }

    private void notifySelected(PickupAddressEntity address) {
        if (mListener != null) {
            mListener.onAddressSelected(address);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public static class AddressViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvAddress;
        public LinearLayout subContainer;

        public AddressViewHolder(@NonNull LinearLayout row, LinearLayout subContainer) {
            super(row);
            tvTitle = (TextView) row.getChildAt(0);
            tvAddress = (TextView) row.getChildAt(1);
            this.subContainer = subContainer;
        }
    }
}
