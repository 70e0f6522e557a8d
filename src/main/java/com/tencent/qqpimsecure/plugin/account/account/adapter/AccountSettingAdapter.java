/*
 * Shows a list of account settings rows, each with a title and its own click handler, using the
 * item_account_setting layout. SettingModel holds one row's data and SettingViewHolder caches the
 * row's title and divider views.
 */
package com.tencent.qqpimsecure.plugin.account.account.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qqpimsecure.plugin.account.R;

import java.util.ArrayList;
import java.util.List;

public class AccountSettingAdapter extends RecyclerView.Adapter<AccountSettingAdapter.SettingViewHolder> {

    public List<SettingModel> mList;

    /**
     * The list is copied into a new ArrayList, so later adds or removes on the caller's list do
     * not reach the adapter. The elements themselves are shared. A null argument makes addAll
     * throw.
     */
    public AccountSettingAdapter(List<SettingModel> data) {
        mList = new ArrayList<>();
        mList.addAll(data);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SettingViewHolder holder, int position) {
        holder.titleView.setText(mList.get(position).title);
        // Only the last row hides its divider. INVISIBLE keeps the divider's space, so every row
        // keeps the same height.
        holder.divider.setVisibility(position == mList.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        // The listener is set again on every bind because holders are recycled. A model with a
        // null listener clears the one left from an earlier row.
        holder.itemView.setOnClickListener(mList.get(position).onClickListener);
    }

    @NonNull
    @Override
    public SettingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_setting, parent, false);
        return new SettingViewHolder(view);
    }

    public static class SettingViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public View divider;

        public SettingViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView)itemView.findViewById(R.id.tv_title);
            divider = itemView.findViewById(R.id.view_divider);
        }
    }

    public static class SettingModel {

        public String title;
        public View.OnClickListener onClickListener;

        public SettingModel(String title, View.OnClickListener onClickListener) {
            this.title = title;
            this.onClickListener = onClickListener;
        }
    }
}
