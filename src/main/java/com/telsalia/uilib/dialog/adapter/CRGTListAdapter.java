/*
 * A standalone RecyclerView adapter for IListDialogModel items that does not use
 * BaseDialogListAdapter. Each row of item_list_dialog shows the model's showValue() text. A tap is
 * reported to a DialogListItemClickListener with the position and model.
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
import com.telsalia.uilib.dialog.listener.DialogListItemClickListener;
import com.telsalia.uilib.dialog.model.IListDialogModel;

import java.util.ArrayList;
import java.util.List;

public class CRGTListAdapter<T> extends RecyclerView.Adapter<CRGTListAdapter.DialogViewHolder> {

    public Context mContext;
    /**
     * Starts empty when built with only a context.
     */
    public List<IListDialogModel> mList = new ArrayList<>();
    public DialogListItemClickListener mListener;

    public CRGTListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stores the given list by reference; a null list reads as zero rows.
     */
    public CRGTListAdapter(Context context, List<IListDialogModel> list) {
        mContext = context;
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list, which both the constructor and setList accept, counts as zero rows.
        return mList != null ? mList.size() : 0;
    }

    public void setList(List<IListDialogModel> list) {
        // Keeps the caller's list itself and redraws every row.
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setListener(DialogListItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull DialogViewHolder holder, final int position) {
        // The text comes from showValue() on the model.
        holder.mTextView.setText(mList.get(position).showValue());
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
    public DialogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Not attached here, since RecyclerView adds the row view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_list_dialog, parent, false);
        return new DialogViewHolder(view);
    }

    public static class DialogViewHolder extends RecyclerView.ViewHolder {

        public TextView mTextView;

        public DialogViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.text_view);
        }
    }
}
