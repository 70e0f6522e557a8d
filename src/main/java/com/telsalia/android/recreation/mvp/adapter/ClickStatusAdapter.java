/*
 * Tracks which row of a list was clicked and lets each row redraw itself as selected or clicked.
 * Setting a click listener wraps it: the wrapper records the click, refreshes the new and previous
 * rows, then passes the event on to the caller's listener. On each bind the adapter asks the
 * wrapper whether the row is the current selection and whether it was ever clicked, and hands both
 * flags to the holder's changeViewStatus, which subclasses override. Until a listener is set there
 * is no wrapper, so positions read -1 and no row counts as selected.
 */
package com.telsalia.android.recreation.mvp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;

import java.util.HashSet;

import unnamed.TinyAppJumper;

import xiao.framework.adapter.XGCRecyclerViewAdapter;
import xiao.framework.adapter.viewholder.XGCRecyclerViewHolder;

public abstract class ClickStatusAdapter<M, VH extends ClickStatusAdapter.ClickStatusHolder> extends XGCRecyclerViewAdapter<M, VH> {

    /**
     * Created only by setOnRVItemClickListener and null before that.
     */
    public XGCOnRVItemClickListenerWrapper mClickWrapper;

    public ClickStatusAdapter(Context context) {
        super(context);
    }

    public int getCurrentSelectPosition() {
        // Returns -1 when no listener is installed or nothing has been clicked yet.
        return mClickWrapper != null ? mClickWrapper.getCurrentClickPoition() : -1;
    }

    public int getLastSelectPosition() {
        return mClickWrapper != null ? mClickWrapper.getLastClickPosition() : -1;
    }

    public void onBindHolderRespondStatus(VH holder, int position, boolean isSelected, boolean isClicked) {
        // A negative position gets no status update, so the holder keeps its current look.
        if (position < 0) {
            return;
        }
        holder.changeViewStatus(isSelected, isClicked);
    }

    public void resetClickPosition(int position) {
        // Marks the position as clicked and selected without calling the outer listener. It needs
        // setOnRVItemClickListener to have run first, or the wrapper is null.
        mClickWrapper.onPositionClicked(position);
    }

    @Override
    public void setOnRVItemClickListener(TinyAppJumper onRVItemClickListener) {
        // Each call builds a new wrapper, so any earlier selection and click history is dropped.
        mClickWrapper = new XGCOnRVItemClickListenerWrapper(this, onRVItemClickListener);
        super.setOnRVItemClickListener(mClickWrapper);
    }


    @CallSuper
    @Override
    public final void onBindViewHolder(VH holder, int position) {
        super.onBindViewHolder(holder, position);
        final boolean isItemSelected = mClickWrapper != null && mClickWrapper.isPositionSelected(position);
        final boolean isItemClicked = mClickWrapper != null && mClickWrapper.isPositionClicked(position);
        // Runs after the super bind, so the status changes are applied on top of whatever the data
        // bind set.
        onBindHolderRespondStatus(holder, position, isItemSelected, isItemClicked);
    }

    public static abstract class ClickStatusHolder<M, Adpt extends XGCRecyclerViewAdapter> extends XGCRecyclerViewHolder<M, Adpt> {

        public ClickStatusHolder(Context context, Adpt xgcRecyclerViewAdapter, ViewGroup parent, View itemView, int type) {
            super(context, xgcRecyclerViewAdapter, parent, itemView, type);
        }

        public void changeViewStatus(boolean isSelected, boolean isClicked) {

        }
        
    }

    public static class XGCOnRVItemClickListenerWrapper implements TinyAppJumper {

        public TinyAppJumper mListener;
        public XGCRecyclerViewAdapter mAdapter;

        public int mCurrentClickPoition = -1;
        public int mLastClickPosition = -1;

        /**
         * A position is added on each click and never removed here, so a row counts as clicked
         * even after the selection moves elsewhere.
         */
        public HashSet<Integer> mClickedSet = new HashSet<>();

        public XGCOnRVItemClickListenerWrapper(XGCRecyclerViewAdapter adapter,
                TinyAppJumper listener) {
            mListener = listener;
            mAdapter = adapter;
        }

        public int getCurrentClickPoition() {
            return mCurrentClickPoition;
        }

        public int getLastClickPosition() {
            return mLastClickPosition;
        }

        public boolean isPositionClicked(int position) {
            return mClickedSet.contains(position);
        }

        public boolean isPositionSelected(int position) {
            return mCurrentClickPoition == position;
        }


        public void onPositionClicked(int position) {
            // Example: with row 3 selected, clicking row 5 sets last to 3 and current to 5,
            // redraws rows 5 and 3, and the set becomes {3, 5}. On the first click, last becomes
            // -1.
            mLastClickPosition = mCurrentClickPoition;
            mCurrentClickPoition = position;

            // 刷新单个 item
            mAdapter.notifyItemChanged(mCurrentClickPoition);
            mAdapter.notifyItemChanged(mLastClickPosition);
            mClickedSet.add(mCurrentClickPoition);
        }

        @Override
        public void onRVItemClick(ViewGroup vg, View itemView, int position) {
            // State is updated before the event is passed on, so the outer listener already sees
            // the new current position.
            onPositionClicked(position);

            if (mListener != null) {
                mListener.onRVItemClick(vg, itemView, position);
            }
        }


    }
}
