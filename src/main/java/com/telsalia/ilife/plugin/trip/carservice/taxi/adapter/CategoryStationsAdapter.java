package com.telsalia.ilife.plugin.trip.carservice.taxi.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.common.service.entities.PickupAddressEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐地址下的子地址栅格(如车站的各个出入口), 点击子地址回调onAddressSelected
 */
public class CategoryStationsAdapter extends RecyclerView.Adapter<CategoryStationsAdapter.StationViewHolder> {

    public Context mContext;
    public List<PickupAddressEntity> mList = new ArrayList<>();
    public AddressSelectAdapter.SelectAddressListener mListener;

    public CategoryStationsAdapter(Context context) {
        mContext = context;
    }

    /**
     * null按空列表处理
     */
    public void setData(List<PickupAddressEntity> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setmListener(AddressSelectAdapter.SelectAddressListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public StationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        float density = mContext.getResources().getDisplayMetrics().density;
        TextView tv = new TextView(mContext);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv.setTextColor(0xFF333333);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        int pad = (int) (6 * density);
        tv.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFF5F6F7);
        bg.setCornerRadius(4 * density);
        tv.setBackground(bg);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = (int) (3 * density);
        lp.setMargins(margin, margin, margin, margin);
        tv.setLayoutParams(lp);
        return new StationViewHolder(tv);
    }

    @Override
    public void onBindViewHolder(@NonNull StationViewHolder holder, int position) {
        PickupAddressEntity entity = mList.get(position);
        holder.tvName.setText(entity.title);
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onAddressSelected(entity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class StationViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;

        public StationViewHolder(@NonNull TextView itemView) {
            super(itemView);
            tvName = itemView;
        }
    }
}
