/*
 * Contract for a feed list that pairs pull-to-refresh and load-more triggers with a list view.
 * Callers register refresh and load-more listeners, can start either action in code, ask whether
 * it is running and stop it, and can switch pulling for each action on or off. The remaining
 * methods, mostly prefixed ListView, cover the list's adapter, click and recycler listeners,
 * selection, caching, over-scroll and visibility, and read back its visible positions, header
 * count and child views. The refresh header view, the load-more footer view and a touch handler
 * can also be swapped through it.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.ui;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.listener.IScrollListener;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.listener.SimpleItemClickListener;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.listener.SimpleRecyclerListener;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.qlistview.QPullListView;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.trigger.LoadMoreTrigger;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.trigger.QBaseLoadMoreFooterView;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.trigger.QBaseRefreshHeaderView;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.trigger.RefreshTrigger;

public interface AbsFeedsListView {

    public int getSectionPosition();

    public void setOnRefreshListener(RefreshTrigger.OnRefreshListener refreshListener);
    public void setOnLoadMoreListener(LoadMoreTrigger.OnLoadMoreListener loadMoreListener);

    public void startRefresh(boolean silent);
    public boolean isRefreshing();
    public void startLoadMore();
    public boolean isLoadingMore();
    public void stopRefresh();
    public void stopLoadMore();

    /**
     * Takes a standard AbsListView.OnScrollListener, whereas setSimpleScrollListener takes the
     * module's own IScrollListener callbacks.
     */
    public void setOnScrollListener2(AbsListView.OnScrollListener listener);

    public void setSimpleScrollListener(IScrollListener listener);

    public void setPullRefreshEnable(boolean enable);
    public void setPullLoadMoreEnable(boolean enable);

    public void setTouchEventHandler(QPullListView.TouchEventHandler handler);

    void setListViewAdapter(ListAdapter adapter);
    void setListViewOnItemClickListener(SimpleItemClickListener listener);

    void setListViewRecyclerListener(SimpleRecyclerListener listener);

    View getListViewChildAt(int i);
    int getListViewFirstVisiblePosition();
    int getListViewLastVisiblePosition();
    int getListViewHeaderViewsCount();

    void setListViewScrollingCacheEnabled(boolean enabled);
    void setListViewAnimationCacheEnabled(boolean enabled);
    void setListViewOverScrollMode(int overScrollMode);

    /**
     * Replacement header and footer views must extend the QBase refresh and load-more base types.
     */
    void setRefreshHeaderView(QBaseRefreshHeaderView refreshHeaderView);
    void setLoadMoreFooterView(QBaseLoadMoreFooterView loadMoreFooterView);


    void setListViewSelection(int position);

    void setListViewVisibility(int visibilityFlag);
    int getListViewVisibility();
}
