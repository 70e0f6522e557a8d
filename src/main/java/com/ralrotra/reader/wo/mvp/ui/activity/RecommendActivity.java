/*
 * Shows a three-column grid of recommended books under a header that holds a search entry, loaded
 * in pages through pull-to-refresh and load-more. initView inflates the header; initData wires the
 * list, header and refresh listeners, then reports a view event. onRefresh asks the presenter for
 * page 1 with the first-load flag set, and onLoadMore asks for the page after the current one. The
 * presenter answers through appendBookInfos, which clears the list on a first load, and through
 * setRefreshing or showEmpty, which move or reset the page counter. Tapping the search box opens
 * SearchActivity.
 */
package com.ralrotra.reader.wo.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ralrotra.reader.wo.R;
import com.ralrotra.reader.wo.stats.EventReporter;
import com.ralrotra.reader.wo.analytics.ParamsBuilder;
import com.ralrotra.reader.wo.di.component.DaggerRecommendActivityComponent;
import com.ralrotra.reader.wo.model.bean.BookInfoBean;
import com.ralrotra.reader.wo.mvp.contract.RecommendContract;
import com.ralrotra.reader.wo.mvp.presenter.RecommendPresenter;
import com.ralrotra.reader.wo.mvp.ui.adapter.RecommendAdapter;
import com.ralrotra.reader.wo.mvp.ui.fragment.RecomFragment;
import com.ralrotra.reader.wo.widget.DividerItemDecoration2;

import java.util.ArrayList;
import java.util.List;

public class RecommendActivity extends BaseActivity<RecommendPresenter> implements RecommendContract.View2, View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Last page loaded. onLoadMore asks for page + 1 and setRefreshing(true) then records it.
     * Example: from page 1, load-more asks for 2 and success makes page 2, so the next scroll asks
     * for 3; a refresh sets it back to 1.
     */
    public int page=1;
    public RecyclerView recyclerView;
    public RecommendAdapter adapter;
    public List<BookInfoBean> books;
    /**
     * Inflated in initView and used in initData, so initView has to run first or headerView is
     * still null there.
     */
    public View headerView;
    public View searchView;
    public SmartRefreshLayout refreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        books = new ArrayList<>();
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        // The search box is inside the header, not the activity layout, so it is looked up on
        // headerView.
        searchView = headerView.findViewById(R.id.act_recommend_search_view);
        searchView.setOnClickListener(this);
        recyclerView = findViewById(R.id.act_recommend_rv);
        adapter = new RecommendAdapter(this, books);
        recyclerView.addItemDecoration(new DividerItemDecoration2(this));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The header takes the adapter's first position, ahead of the book rows.
        adapter.addHeaderView(headerView);

        recyclerView.setAdapter(adapter);
        // debug text is built here but not written anywhere
        String tag = TAG;
        String presenterText = "mPresenter = " + mPresenter;
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        RecomFragment.newInstance();
        // Reports a view event with location home-2-home each time initData runs.
        EventReporter.getInstance().report(new ParamsBuilder().put("location","home-2-home").getParams());
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        headerView = View.inflate(this, R.layout.view_heard_recom, null);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerRecommendActivityComponent //如找不到该类,请编译一下项目
                .builder()
                .setAppComponent(appComponent)
                .setView(this)
                .build()
                .inject(this);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.act_recommend_search_view:
                startActivity(new Intent(this, SearchActivity.class));
                // Zero animations make the search screen appear without a transition.
                overridePendingTransition(0, 0);
                break;
        }
    }


    @Override
    public void showRecommendBooks(List<BookInfoBean> bookInfoBeans){
        // Null or empty results leave the list and adapter untouched. Other results are appended
        // and never replace earlier rows.
        if (bookInfoBeans != null &&bookInfoBeans.size()>0){
            books.addAll(bookInfoBeans);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void appendBookInfos(List<BookInfoBean> bookList, boolean isFirst) {
        // isFirst marks the page-1 load from onRefresh, so the old rows are dropped before the new
        // ones are added.
        if (isFirst){
            books.clear();
        }
        books.addAll(bookList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setRefreshing(boolean isAdd) {
        if (isAdd){
            page++;
        }
        // Closes only the load-more spinner. The page moves on only when isAdd is true, so a
        // failed page is asked for again.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showEmpty() {
        // With nothing to show, paging starts over and the refresh spinner is closed.
        page=1;
        refreshLayout.finishRefresh();

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting first keeps later load-more calls counting on from page 1.
        page=1;
        mPresenter.loadRecommendBooks(page,true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mPresenter.loadRecommendBooks(page+1,false);
    }
}
