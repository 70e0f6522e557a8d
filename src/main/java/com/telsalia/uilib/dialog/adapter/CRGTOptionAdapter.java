/*
 * Binds selectable options into a RecyclerView: each row shows an item's display text, and a tap
 * passes the row position and its item to the listener inherited from BaseDialogListAdapter.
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

public class CRGTOptionAdapter<T extends ListItemContentConvertor> extends BaseDialogListAdapter<ListItemContentConvertor, CRGTOptionAdapter.OptionViewHolder> {

    public CRGTOptionAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
        // mList and mListener are not declared here, so they come from the base class. The text is
        // set on every bind, so a recycled holder always shows the item at its new position.
        holder.tvContent.setText(mList.get(position).getShowValue());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is the one captured when the row was bound, and the item is
                    // looked up in mList again only at tap time. With no listener set, taps do
                    // nothing.
                    mListener.onSelect(position, mList.get(position));
                }
            }
        });
    }

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the layout's params from the parent
        // while leaving RecyclerView to add the row itself, as it requires.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_crgt_option, parent, false);
        return new OptionViewHolder(view);
    }

    public static class OptionViewHolder extends RecyclerView.ViewHolder {

        public TextView tvContent;

        public OptionViewHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
