package com.obvidor.cementadapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that asks its listener for the next page when the list is scrolled to the
 * load-more row of a SimpleCementAdapter, and shows the loading state on that row.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    public interface OnLoadMoreListener {
        void loadMore();
    }

    @Nullable
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loading;

    public LoadMoreRecyclerView(@NonNull Context context) {
        super(context);
        init();
    }

    public LoadMoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadMoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only a scroll towards the end asks for more; a layout pass (dy 0) does not.
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    private void checkLoadMore() {
        if (loading || onLoadMoreListener == null || !(getAdapter() instanceof SimpleCementAdapter)) {
            return;
        }
        SimpleCementAdapter adapter = (SimpleCementAdapter) getAdapter();
        int position = adapter.getLoadMorePosition();
        if (position >= 0 && findViewHolderForAdapterPosition(position) != null) {
            setLoadMoreStart();
            onLoadMoreListener.loadMore();
        }
    }

    public void setOnLoadMoreListener(@Nullable OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoadMoreStart() {
        loading = true;
        updateState(CementLoadMoreModel.START);
    }

    public void setLoadMoreComplete() {
        loading = false;
        updateState(CementLoadMoreModel.COMPLETE);
    }

    public void setLoadMoreFailed() {
        loading = false;
        updateState(CementLoadMoreModel.FAILED);
    }

    private void updateState(int state) {
        if (getAdapter() instanceof SimpleCementAdapter) {
            ((SimpleCementAdapter) getAdapter()).setLoadMoreState(state);
        }
    }
}
