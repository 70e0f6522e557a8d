package com.telsalia.ilife.plugin.trip.carservice.taxi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;


import java.util.ArrayList;
import java.util.List;

/**
 * 车型标签列表(横向), 每个标签一个描边小文字
 */
public class CarTagsAdapter extends RecyclerView.Adapter<CarTagsAdapter.TagViewHolder> {

    public static final int TAG_COLOR = 0xFFFF7A00;

    public Context mContext;
    public List<String> mTags = new ArrayList<>();

    public CarTagsAdapter(Context context) {
        mContext = context;
    }

    /**
     * null按空列表处理
     */
    public void setData(List<String> tags) {
        mTags.clear();
        if (tags != null) {
            mTags.addAll(tags);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tv = new TextView(mContext);
        float density = mContext.getResources().getDisplayMetrics().density;
        int padH = (int) (4 * density);
        int padV = (int) (1 * density);
        tv.setPadding(padH, padV, padH, padV);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tv.setTextColor(TAG_COLOR);
        tv.setSingleLine(true);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.TRANSPARENT);
        bg.setStroke(Math.max(1, (int) (0.5f * density)), TAG_COLOR);
        bg.setCornerRadius(2 * density);
        tv.setBackground(bg);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = (int) (4 * density);
        tv.setLayoutParams(lp);
        return new TagViewHolder(tv);
    }

    @Override
    public void onBindViewHolder(@NonNull TagViewHolder holder, int position) {
        holder.tvTag.setText(mTags.get(position));
    }

    @Override
    public int getItemCount() {
        return mTags.size();
    }

    public static class TagViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTag;

        public TagViewHolder(@NonNull TextView itemView) {
            super(itemView);
            tvTag = itemView;
        }
    }
}
