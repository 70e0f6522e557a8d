/*
 * Multiple-choice option rows whose checked flag lives in each ListItemMultipleConvertor item. A
 * tap flips that flag and rebinds the row, which switches its selected state and text color. Taps
 * are not passed to mListener, so callers read the choices back from the items in getList().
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
import com.telsalia.uilib.dialog.model.ListItemMultipleConvertor;

/**
 * 多选框样式 Adapter
 */
public class CRGTMultipleOptionAdapter<T extends ListItemMultipleConvertor> extends BaseDialogListAdapter<ListItemMultipleConvertor, CRGTMultipleOptionAdapter.ViewHolder> {

    public CRGTMultipleOptionAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        ListItemMultipleConvertor listItemMultipleConvertor = mList.get(position);
        // A checked item gets the selected state and the highlight color, and an unchecked one is
        // reset. This way a recycled row never keeps its previous item's look.
        if (listItemMultipleConvertor.getIsChecked()) {
            holder.tvContent.setTextColor(mContext.getResources().getColor(R.color.C_266EFF));
            holder.tvContent.setSelected(true);
        } else {
            holder.tvContent.setSelected(false);
            holder.tvContent.setTextColor(mContext.getResources().getColor(R.color.C_323233));
        }
        // The text is set after the state, on every bind.
        holder.tvContent.setText(listItemMultipleConvertor.getShowValue());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag in the item itself, so the choice persists when the row scrolls
                // away and is rebound.
                listItemMultipleConvertor.setIsChecked(!listItemMultipleConvertor.getIsChecked());
                // Rebinds just this row so its color and selected state follow the new flag.
                notifyItemChanged(position);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Not attached here, since RecyclerView adds the row view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_multiple_pick, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvContent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
