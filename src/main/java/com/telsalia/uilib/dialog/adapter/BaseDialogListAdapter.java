/*
 * Base RecyclerView adapter for dialog option lists. It holds the context, the item list and an
 * option click listener for subclasses, which inflate and bind the rows. setList swaps the list by
 * reference and redraws every row, and getItemCount treats a null list as empty.
 */
package com.telsalia.uilib.dialog.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.uilib.dialog.listener.DialogOptionClickListener;
import com.telsalia.uilib.dialog.model.ListDialogConvertor;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:加入字符串显示和处理对象转换
 *
 * @param <T> : 带有字符串显示内容
 * @param <VH> : ViewHolder
 */
public abstract class BaseDialogListAdapter<T extends ListDialogConvertor, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {


    public Context mContext;
    /**
     * Starts empty, so a new adapter shows no rows until setList is called.
     */
    public List<T> mList = new ArrayList<>();
    public DialogOptionClickListener<T> mListener;

    public BaseDialogListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        // A null list, which setList accepts, counts as zero rows.
        return mList != null ? mList.size() : 0;
    }

    public List<T> getList() {
        return mList;
    }

    public void setList(List<T> list) {
        // Keeps the caller's list itself, so later changes to it appear after the next notify.
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setListener(DialogOptionClickListener listener){
        mListener = listener;
    }
}
