/*
 * Lists strings with a checkbox each and keeps the checked states in booleanlist, a list parallel
 * to list that addData, deletingData and deleteAllData grow and shrink together. selectAll and
 * unSelectAll set every state and refresh the view. getCheckedData joins the checked strings with
 * commas, and deletingData removes them. A registered OnCheckChangListener hears after each toggle
 * whether every item is now checked.
 */
package com.telsalia.ilife.plugin.trip.adpter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.plugin.trip.R;

import java.util.ArrayList;
import java.util.List;

public class FindLostRecyclerViewAdapter extends RecyclerView.Adapter<FindLostRecyclerViewAdapter.MyViewHolder> implements View.OnClickListener {

    public Context context;

    /**
     * The two-argument constructor stores the caller's list object itself, so outside changes to
     * it alter the rows.
     */
    public List<String> list;
    /**
     * Index i holds the checked state of list.get(i), so both lists must stay the same length.
     */
    public List<Boolean> booleanlist = new ArrayList<>();
    public FindLostRecyclerViewAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public FindLostRecyclerViewAdapter(Context context, List<String> mlist){
        this.context = context;
        this.list = mlist;
        for (int i = 0;i<mlist.size();i++){
            booleanlist.add(false);
        }
    }
    public interface OnCheckChangListener {
        void onCheckedChange(boolean checkboxIsAllSelect);
    }

    public void addData(List<String> mlist){
        list.addAll(mlist);
        for (int i = 0;i<mlist.size();i++){
            booleanlist.add(false);
        }
        notifyDataSetChanged();
    }
    public OnCheckChangListener onCheckChangListener;

    public void setOnCheckChangListener(OnCheckChangListener onCheckChangListener) {
        this.onCheckChangListener = onCheckChangListener;
    }

    /**
     * Only sets the states and does not refresh; selectAll and unSelectAll add the notify.
     */
    public void initCheck(boolean isChecked) {
        for (int i=0; i < list.size(); i++) {
            booleanlist.set(i,isChecked);
        }
    }

    public void selectAll() {
        initCheck(true);
        notifyDataSetChanged();
    }

    public void unSelectAll() {
        initCheck(false);
        notifyDataSetChanged();
    }

    public void deletingData() {
        int count = 0;
        // After a removal the next item shifts into index i, so i steps back to check that index
        // again; e.g. with [a, b] both checked, a is removed at 0, then b, now at 0, is removed on
        // the next pass.
        for (int i=0; i < list.size(); i++) {
            if (booleanlist.get(i) != null && booleanlist.get(i)) {
                list.remove(i);
                booleanlist.remove(i);
                i--;
                count++;
            }
        }
        notifyDataSetChanged();
        // The toast appears only when nothing was checked; the refresh happens either way.
        if (count == 0) {
            Toast.makeText(context, "没有选中的要删除的数据", Toast.LENGTH_SHORT).show();
        }
    }

    public void deleteAllData(){
        list.clear();
        booleanlist.clear();
        notifyDataSetChanged();
    }
    /**
     * e.g. [a, b, c] with a and c checked gives "a,c", and nothing checked gives "".
     */
    public String getCheckedData() {
        StringBuilder sb = new StringBuilder();
        // 遍历list的长度，将已选的按照"，"分割添加到sb中
        for (int i = 0; i < list.size(); i++) {
            if (booleanlist.get(i)) {
                sb.append(list.get(i));
                sb.append(",");
            }
        }
        // 判断是否有选中数据
        if (sb.toString().endsWith(",")) {
            // 去掉最后一个","
            String userName = sb.substring(0, sb.length() - 1);
            return userName;
        } else {
            return "";
        }
    }

    @Override
    public void onClick(View view) {

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CheckBox cb;
        public TextView tv;

        public MyViewHolder(View view) {
            super(view);
            cb = view.findViewById(R.id.list_item1_cb);
            tv = view.findViewById(R.id.list_item1_tv);
        }
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.tv.setText(list.get(position));
        // The listener is replaced on each bind, so a recycled holder writes to this row's
        // position. It is attached before setChecked, so restoring a state different from the
        // checkbox's current one fires it, which writes the same value back and notifies the
        // callback.
        holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                booleanlist.set(position,isChecked);

                if (onCheckChangListener != null) {
                    // Passes whether every entry is now checked.
                    onCheckChangListener.onCheckedChange(!booleanlist.contains(false));
                }
            }
        });

        holder.cb.setChecked(booleanlist.get(position));
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.things_detail_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
