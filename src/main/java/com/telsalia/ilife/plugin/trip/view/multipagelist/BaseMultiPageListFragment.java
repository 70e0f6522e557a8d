/*
 * Shows a paged list in a RecyclerView and loads further pages as the user scrolls to its end.
 * onCreateView builds the title bar and list, wraps the subclass's adapter in a header/footer
 * wrapper and asks the presenter for the first page at once. The presenter returns pages through
 * setData, appendData and setTotalSize. The reported total, compared with the number of loaded
 * items, decides whether scrolling fetches again and when the no-more footer appears. Subclasses
 * supply the presenter, the adapter and back handling.
 */
package com.telsalia.ilife.plugin.trip.view.multipagelist;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.framework.presentation.ui.mvp.MvpFragment;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.service.FragmentUtils;
import com.telsalia.ilife.plugin.trip.service.mvpview.IMultiPageListView;
import com.telsalia.ilife.view.recycleview.adapter.HeaderAndFooterWrapper;
import com.telsalia.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMultiPageListFragment extends
        MvpFragment<IMultiPageListView, MultiPageListPresenter>
        implements IMultiPageListView {

    public RecyclerView mRecyclerView;
    public LinearLayoutManager mLayoutManager;
    public MultiPageListAdapter mAdapter;
    public HeaderAndFooterWrapper mHeaderFooterAdapter;
    public View mNoMoreTripFooter;
    /**
     * Total item count reported by the presenter; it stays 0 until the first page arrives, so
     * hasMore is false and scrolling fetches nothing before then.
     */
    public int mTotalSize;

    @NonNull
    @Override
    public abstract MultiPageListPresenter createPresenter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_multi_page_list, container, false);
        //////////////////title bar//////////////////
        View titleBar = contentView.findViewById(R.id.title_bar);
        TextView tvTitle = (TextView) findViewById(contentView, R.id.tv_title);
        tvTitle.getPaint().setFakeBoldText(true);
        FragmentUtils.setupTitleBar(titleBar, this);
        ImageView ivBack = titleBar.findViewById(R.id.iv_back);
        if (ivBack != null) {
            ivBack.setOnClickListener(v -> {
                onBackPressed();
            });
        }
        /////////////////recycler view////////////
        mRecyclerView = contentView.findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerDecoration(DensityUtil.dip2px(getActivity(), 10.0F)));
        mAdapter = createAdapter();
        // The wrapper, not mAdapter, is set on the RecyclerView, so layout positions also count
        // any footer, while mAdapter.getItemCount counts only loaded items.
        mHeaderFooterAdapter = new HeaderAndFooterWrapper(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterAdapter);
        /////////////////////no more trip footer view////////
        mNoMoreTripFooter = LayoutInflater.from(getActivity())
                .inflate(R.layout.footer_no_more_history, mRecyclerView, false);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!hasMore()) {
                    return;
                }
                int lastVisiblePos = mLayoutManager.findLastVisibleItemPosition();
                // With 20 items loaded and a total of 45, making position 19 visible gives 19 + 1
                // >= 20 and requests the next page; repeated scroll events are dropped by the
                // presenter's loading flag.
                if (lastVisiblePos + 1 >= mAdapter.getItemCount()) {
                    getPresenter().fetchData();
                }
            }
        });
        // Requests page 1 as soon as the view exists; later pages come only from the scroll
        // listener.
        getPresenter().fetchData();
        return contentView;
    }

    public abstract boolean onBackPressed();

    private boolean hasMore() {
        // For example, 40 loaded of 45 gives true, and 45 of 45 gives false, which stops paging.
        return mAdapter.getItemCount() < mTotalSize;
    }

    @Override
    public void appendData(List data) {
        if (mAdapter != null) {
            mAdapter.addData(data);
        }
        if (mHeaderFooterAdapter != null) {
            // The RecyclerView is bound to the wrapper, so the wrapper is the adapter notified
            // here.
            mHeaderFooterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setData(List data) {
        if (mAdapter != null) {
            mAdapter.addData(data);
        }
        if (mHeaderFooterAdapter != null) {
            mHeaderFooterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setTotalSize(int size) {
        this.mTotalSize = size;
        // Adds the footer once, when the loaded count has reached the total; the hasFooterView
        // check stops a later call from adding it twice.
        if (!hasMore() && !mHeaderFooterAdapter.hasFooterView(mNoMoreTripFooter)) {
            mHeaderFooterAdapter.addFootView(mNoMoreTripFooter);
        }
    }

    public abstract MultiPageListAdapter createAdapter();

    public static abstract class MultiPageListAdapter extends RecyclerView.Adapter {
        public final LayoutInflater mInflater;
        public List mData;

        public void addData(List data) {
            // Created on the first page, so getItemCount reports 0 until data arrives.
            if (mData == null) {
                mData = new ArrayList();
            }
            mData.addAll(data);
            notifyDataSetChanged();
        }

        public MultiPageListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return mData == null ? 0 : mData.size();
        }
    }

    public class DividerDecoration extends RecyclerView.ItemDecoration {
        public final int space;

        public DividerDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Spaces each child, footer included, by the given top offset, 10dp as set up in
            // onCreateView.
            outRect.top = space;
        }
    }
}
