/*
 * Binds ListItemCheckBoxConvertor items to rows holding a text and a CRGTCheckBox. The checkbox's
 * checked and enabled states come from the item's select status. Every row tap goes to the
 * listener with its position and item, because the listener sits on the row view and only the
 * checkbox is disabled.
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
import com.telsalia.uilib.dialog.model.ListItemCheckBoxConvertor;
import com.telsalia.uilib.view.CRGTCheckBox;

/**
 * desc: 有CheckBox并且样式可变的列表
 */
public class CRGTHasCheckBoxAdapter<T extends ListItemCheckBoxConvertor> extends BaseDialogListAdapter<ListItemCheckBoxConvertor, CRGTHasCheckBoxAdapter.ViewHolder> {

    public CRGTHasCheckBoxAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        ListItemCheckBoxConvertor listItemCheckBoxConvertor = mList.get(position);
        // The text is set on every bind, before the checkbox state.
        holder.tvContent.setText(listItemCheckBoxConvertor.getShowValue());
        // Status 1 gives an enabled, checked box, 2 an enabled, unchecked box, and 3 an unchecked,
        // disabled box. Any other value leaves the box as the reused holder last had it.
        switch (listItemCheckBoxConvertor.getSelectStatus()) {
            case 1://选中状态
                holder.checkBox.setEnabled(true);
                holder.checkBox.setChecked(true);
                break;
            case 2: //未选中状态
                holder.checkBox.setEnabled(true);
                holder.checkBox.setChecked(false);
                break;
            case 3: //不可选状态
                holder.checkBox.setChecked(false);
                holder.checkBox.setEnabled(false);
                break;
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_option_has_checkbox, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvContent;
        public CRGTCheckBox checkBox;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_content);
            // The checkbox is found under the iv_select_icon id in the row layout.
            checkBox = itemView.findViewById(R.id.iv_select_icon);
        }
    }
}
