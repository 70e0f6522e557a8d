/*
 * Option list rows with an icon from a resource id and a text. Each item's enable flag switches
 * the text color, the icon's alpha and the row's enabled state. Taps on enabled rows go to the
 * listener with the position and item.
 */
package com.telsalia.uilib.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.uilib.R;
import com.telsalia.uilib.dialog.model.ListItemHasIconConvertor;

/**
 * desc:带图标选项样式Adapter
 */
public class CRGTHasIconOptionAdapter<T extends ListItemHasIconConvertor> extends BaseDialogListAdapter<ListItemHasIconConvertor, CRGTHasIconOptionAdapter.ViewHolder> {

    /**
     * Icon alpha for disabled rows, against 255 for enabled rows. The field is static and not
     * final, so a change affects every instance.
     */
    public static int VALUE_ALPHA_UNENABLE = 153;

    public CRGTHasIconOptionAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.ivIcon.setImageResource(mList.get(position).getResId());
        holder.tvContent.setText(mList.get(position).getShowValue());
        // Both branches set color, alpha and enabled state, so a recycled row never keeps the look
        // of its last item.
        if (mList.get(position).getEnable()) {
            holder.tvContent.setTextColor(mContext.getResources().getColor(R.color.C_323233));
            // mutate gives this drawable its own state, so the alpha change stays on this icon and
            // does not reach other drawables loaded from the same resource.
            holder.ivIcon.getDrawable().mutate().setAlpha(255);
            holder.itemView.setEnabled(true);
        } else {
            holder.tvContent.setTextColor(mContext.getResources().getColor(R.color.C_C8C9CC));
            holder.ivIcon.getDrawable().mutate().setAlpha(VALUE_ALPHA_UNENABLE);
            // A disabled view does not run its click listener, so taps on this row are not
            // reported.
            holder.itemView.setEnabled(false);
        }

        // A recycled row gets a new listener on each bind, replacing the old one and capturing
        // this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (null != mListener) {
                    mListener.onSelect(position, mList.get(position));
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Not attached here, since RecyclerView adds the row view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_option_has_icon, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivIcon;
        public TextView tvContent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
