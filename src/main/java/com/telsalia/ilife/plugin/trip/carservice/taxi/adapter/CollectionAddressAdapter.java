package com.telsalia.ilife.plugin.trip.carservice.taxi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.CollectedAddressEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏地址列表: 每行为名称和详细地址, 点击回调onCollectedAddressSelected
 */
public class CollectionAddressAdapter extends RecyclerView.Adapter<CollectionAddressAdapter.AddressViewHolder> {

    public Context mContext;
    public List<CollectedAddressEntity> mList = new ArrayList<>();
    public AddressSelectAdapter.SelectAddressListener mListener;

    public CollectionAddressAdapter(Context context) {
        mContext = context;
    }

    /**
     * null按空列表处理
     */
    public void setData(List<CollectedAddressEntity> list) {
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
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AddressViewHolder(AddressRowViews.createRow(mContext));
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
        CollectedAddressEntity entity = mList.get(position);
        holder.tvTitle.setText(entity.name);
        holder.tvAddress.setText(entity.address);
        holder.tvAddress.setVisibility(TextUtils.isEmpty(entity.address) ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCollectedAddressSelected(entity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class AddressViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvAddress;

        public AddressViewHolder(@NonNull LinearLayout row) {
            super(row);
            tvTitle = (TextView) row.getChildAt(0);
            tvAddress = (TextView) row.getChildAt(1);
        }
    }

    /**
     * 代码构建的地址行: 标题(15sp深色)与地址(12sp灰色)上下排列
     */
    static final class AddressRowViews {
        private AddressRowViews() {
        }

        static LinearLayout createRow(Context context) {
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            int padH = (int) (16 * density);
            int padV = (int) (10 * density);
            row.setPadding(padH, padV, padH, padV);
            row.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            title.setTextColor(0xFF333333);
            title.setSingleLine(true);
            title.setEllipsize(TextUtils.TruncateAt.END);
            TextView address = new TextView(context);
            address.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            address.setTextColor(Color.GRAY);
            address.setSingleLine(true);
            address.setEllipsize(TextUtils.TruncateAt.END);
            row.addView(title);
            row.addView(address);
            return row;
        }
    }
}
