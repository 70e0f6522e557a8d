// Stand-in for the xiao.framework adapter library (not served here): the members this app calls.
package xiao.framework.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.TinyAppJumper;
import xiao.framework.adapter.XGCRecyclerViewAdapter;

/**
 * A holder that knows its adapter and parent; clicks on the item view go to the adapter's item
 * click listener. The constructor calls initWidgets().
 */
public abstract class XGCRecyclerViewHolder<M, Adpt extends XGCRecyclerViewAdapter> extends RecyclerView.ViewHolder {
    protected Context mContext;
    protected Adpt mAdapter;
    protected ViewGroup mParentView;
    protected int mViewType;
    public TinyAppJumper mOnRVItemClickListener;

    public XGCRecyclerViewHolder(Context context, Adpt adapter, ViewGroup parent, View itemView, int viewType) {
        super(itemView);
        mContext = context;
        mAdapter = adapter;
        mParentView = parent;
        mViewType = viewType;
        mOnRVItemClickListener = adapter == null ? null : adapter.getOnRVItemClickListener();
        itemView.setOnClickListener(v -> {
            TinyAppJumper l = mAdapter != null && mAdapter.getOnRVItemClickListener() != null
                    ? mAdapter.getOnRVItemClickListener() : mOnRVItemClickListener;
            int pos = getAdapterPosition();
            if (l != null && pos != RecyclerView.NO_POSITION) l.onRVItemClick(mParentView, v, pos);
        });
        itemView.setOnLongClickListener(v -> {
            unnamed.RVItemClickListener l = mAdapter != null ? mAdapter.getOnRVItemLongClickListener() : null;
            int pos = getAdapterPosition();
            return l != null && pos != RecyclerView.NO_POSITION && l.onRVItemLongClick(mParentView, v, pos);
        });
        initWidgets();
    }

    public abstract void initWidgets();

    public abstract void setData(M data);

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) itemView.findViewById(id);
    }

    public Adpt getAdapter() {
        return mAdapter;
    }
}
