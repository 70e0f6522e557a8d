package com.mpaas.mriver.integration.view.menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.ariver.kernel.common.utils.DimensionUtil;
import com.mpaas.mriver.base.util.H5ImageListener;
import com.mpaas.mriver.base.util.H5ImageUtil;
import com.mpaas.mriver.integration.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the modal tiny menu: each item is an icon over its name. The item view has id
 * tiny_menu_item_layout and the TinyMenuItemData as its tag, which is what the window's click
 * listener reads.
 */
public class ModalMenuItemAdapter extends RecyclerView.Adapter<ModalMenuItemAdapter.ItemHolder> {

    public final Context mContext;
    public final String mAppId;
    public final List<TinyMenuItemData> mData = new ArrayList<TinyMenuItemData>();
    public View.OnClickListener mOnClickListener;

    public ModalMenuItemAdapter(Context context, String appId) {
        mContext = context;
        mAppId = appId;
    }

    public void setData(List<TinyMenuItemData> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setId(ResourceIds.id.tiny_menu_item_layout);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = DimensionUtil.dip2px(mContext, 8);
        layout.setPadding(pad, pad, pad, pad);
        int iconSize = DimensionUtil.dip2px(mContext, 48);
        ImageView icon = new ImageView(mContext);
        layout.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
        TextView name = new TextView(mContext);
        name.setGravity(Gravity.CENTER);
        name.setTextSize(11);
        name.setMaxLines(2);
        layout.addView(name, new LinearLayout.LayoutParams(DimensionUtil.dip2px(mContext, 64),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemHolder(layout, icon, name);
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        TinyMenuItemData item = mData.get(position);
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(mOnClickListener);
        holder.name.setText(item.menuName);
        holder.icon.setImageDrawable(item.h5MenuIcon);
        if (item.h5MenuIcon == null && !TextUtils.isEmpty(item.iconUrl)) {
            final Object boundTag = item;
            H5ImageUtil.loadImage(item.iconUrl, mAppId, new H5ImageListener() {
                @Override
                public void onImage(Bitmap bitmap) {
                    // The holder may have been rebound to another item meanwhile.
                    if (bitmap != null && holder.itemView.getTag() == boundTag) {
                        holder.icon.setImageBitmap(bitmap);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;

        public ItemHolder(View itemView, ImageView icon, TextView name) {
            super(itemView);
            this.icon = icon;
            this.name = name;
        }
    }
}
