/*
 * Shows each ListItemContentConvertor's display value as a row from item_card_blue_text_view, with
 * the text drawn in fake bold. A row tap is reported to the listener with its position and item.
 */
package com.telsalia.uilib.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.uilib.R;
import com.telsalia.uilib.dialog.model.ListItemContentConvertor;

/**
 * 卡片展示数据（字符串样式数据bean）抽象类的 adapter
 * 此样式必须继承 ListItemContentConvertor 对象 （因为有展示TextView，图标不变）
 */
public class CRGTCardBlueTextViewAdapter extends BaseDialogListAdapter<ListItemContentConvertor, CRGTCardBlueTextViewAdapter.ViewHolder> {

    public CRGTCardBlueTextViewAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // mList comes from the base class; position is within its size because getItemCount reads
        // the same list.
        holder.tvContent.setText(mList.get(position).getShowValue());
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_card_blue_text_view, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvContent;
        public LinearLayout llRoot;
        public View divider;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_content);
            llRoot = itemView.findViewById(R.id.ll_root);
            divider = itemView.findViewById(R.id.view_divider);
            // Set once in the holder, so every row created by this adapter keeps the bold paint
            // across rebinds.
            tvContent.getPaint().setFakeBoldText(true);
        }
    }

}
