/*
 * Shows a short confirmation list whose rows are styled by position. Row 0 is grey 14sp tip text
 * with no click listener, and row 1 is red 16sp text whose tap goes to the inherited listener with
 * its position and item. getItemViewType gives each position its own index as a type, and
 * onBindViewHolder switches on that type to pick the styling. Every row inflates the same layout
 * and looks up the same text view.
 */
package com.telsalia.uilib.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.uilib.R;
import com.telsalia.uilib.dialog.model.ListItemContentConvertor;

public class CRGTOptionEnsureAdapter<T> extends BaseDialogListAdapter<ListItemContentConvertor, CRGTOptionEnsureAdapter.ViewHolder> {

    /**
     * These values equal the positions returned by getItemViewType, so each one names a row index
     * rather than a free-standing type.
     */
    public static final int TYPE_TIP_INFO = 0;
    public static final int TYPE_DELETE_TV = 1;

    public CRGTOptionEnsureAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_TIP_INFO:
                holder.tvContent.setText(mList.get(position).getShowValue());
                // Colors are resolved through the base class context. The one-argument setTextSize
                // uses scaled pixels, so 14 here and 16 below are sp values.
                holder.tvContent.setTextColor(mContext.getResources().getColor(R.color.C_969799));
                holder.tvContent.setTextSize(14);
                break;
            case TYPE_DELETE_TV:
                holder.tvContent.setText(mList.get(position).getShowValue());
                holder.tvContent.setTextColor(mContext.getResources().getColor(R.color.C_FF4E33));
                holder.tvContent.setTextSize(16);
                // Only this row gets a listener. RecyclerView pools holders by view type, and each
                // position has its own type, so a holder made for row 0 is never rebound as row 1
                // and the tip row stays without a listener.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onSelect(position, mList.get(position));
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dialog_option_ensure, parent, false));
    }

    /**
     * 每个位置使用自身下标作为类型：0 为提示信息，1 为可点击的删除项
     */
    @Override
    public int getItemViewType(int position) {
        // Any list size is accepted. With three items, position 2 returns type 2, reaches the
        // default branch and keeps the inflated layout's own text and style.
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvContent;

        public ViewHolder(View contentView) {
            super(contentView);
            tvContent = contentView.findViewById(R.id.tv_content);
        }
    }
}
