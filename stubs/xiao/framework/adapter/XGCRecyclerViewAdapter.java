// Stand-in for the xiao.framework adapter library (not served here): the members this app calls.
package xiao.framework.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.TinyAppJumper;
import xiao.framework.adapter.viewholder.XGCRecyclerViewHolder;

/** A RecyclerView adapter over a list; subclasses make holders and bind each item. */
public abstract class XGCRecyclerViewAdapter<M, VH extends XGCRecyclerViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context mContext;
    protected List<M> mDatas = new ArrayList<>();
    protected TinyAppJumper mOnRVItemClickListener;

    public XGCRecyclerViewAdapter(Context context) {
        this.mContext = context;
    }

    public abstract VH createViewHolder(Context context, ViewGroup parent, int viewType);

    public abstract void setItemData(int position, VH holder, M item, int viewType);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = mContext != null ? mContext : parent.getContext();
        return createViewHolder(context, parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.mOnRVItemClickListener = mOnRVItemClickListener;
        setItemData(position, holder, getItem(position), getItemViewType(position));
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public M getItem(int position) {
        return mDatas.get(position);
    }

    public List<M> getDatas() {
        return mDatas;
    }

    public void setDatas(List<M> datas) {
        mDatas = datas == null ? new ArrayList<>() : datas;
        notifyDataSetChanged();
    }

    public void setOnRVItemClickListener(TinyAppJumper onRVItemClickListener) {
        mOnRVItemClickListener = onRVItemClickListener;
    }

    public TinyAppJumper getOnRVItemClickListener() {
        return mOnRVItemClickListener;
    }

    protected unnamed.RVItemClickListener mOnRVItemLongClickListener;

    public void setOnRVItemLongClickListener(unnamed.RVItemClickListener onRVItemLongClickListener) {
        mOnRVItemLongClickListener = onRVItemLongClickListener;
    }

    public unnamed.RVItemClickListener getOnRVItemLongClickListener() {
        return mOnRVItemLongClickListener;
    }

    /** Removes every item. */
    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }
}
