/*
 * Base view holder that inflates its layout without attaching it to the parent, lets the subclass
 * find its views in initView, and routes clicks on the whole row to a listener. refreshView
 * records the bound item and positions before handing drawing to onRefreshView, and onItemClick
 * later uses the stored itemPosition.
 */
package com.telsalia.android.news.view.pic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.android.news.view.NewsPicView;

public abstract class BaseRVHolder<T> extends RecyclerView.ViewHolder {
    public Context context;
    public BaseRVAdapter<T> adapter;
    public ViewGroup parent;
    public T bean;
    public int itemPosition;
    public int position;
    /**
     * Reads bean when the click happens, so it reports whatever item was bound last.
     */
    public View.OnClickListener mOnItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onItemClick(itemView, bean);
        }
    };

    public BaseRVHolder(Context context, ViewGroup parent, BaseRVAdapter<T> adapter, int viewType, int itemViewLayoutId) {
        super(inflate(context, itemViewLayoutId, parent));
        this.context = context;
        this.parent = parent;
        this.adapter = adapter;
        initView(itemView);
        itemView.setOnClickListener(mOnItemClickListener);
    }

    public void onItemClick(View v,T bean) {
        // The listener is looked up by itemPosition, the adapter-wide value rather than this row's
        // position, and that same value is passed on; with no listener registered the click does
        // nothing.
        NewsPicView.PicItemClickListener listener = NewsPicView.Companion.getItemClickListeners().get(itemPosition);
        if (listener != null) {
            listener.onItemClick(v, itemPosition);
        }
    }

    public abstract void initView(View convertView);

    public void refreshView(T bean, int position, int itemWidth, int itemPosition) {
        this.bean = bean;
        this.position = position;
        this.itemPosition = itemPosition;
        onRefreshView(bean, position, itemWidth);
    }

    public abstract void onRefreshView(T bean, int position, int itemWidth);

    public static View inflate(Context context, int layoutId, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

}
