/*
 * Shows recommended books in a three-column grid under a search header, with pull-to-refresh,
 * load-more paging and a retry button, all driven through the injected RecomPresenter. initView
 * creates the header, the StateLayout, the books list and the adapter. initData then wires the
 * refresh layout, the header search click, the grid and item clicks, so it depends on initView
 * having run first. Each onResume scrolls to the top and reloads the list as a refresh. The
 * presenter answers through showBookInfos, setRefreshing, showEmpty and showPage. pageIndex is the
 * shared paging counter: refresh and resume reset it to 1, and setRefreshing(true) advances it.
 */
package com.ralrotra.reader.wo.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ralrotra.reader.wo.R;
import com.ralrotra.reader.wo.ReaderPlugGlobl;
import com.ralrotra.reader.wo.callback.TextCallback;
import com.ralrotra.reader.wo.di.component.DaggerRecomFragmentComponent;
import com.ralrotra.reader.wo.model.bean.BookInfoBean;
import com.ralrotra.reader.wo.model.bean.CollBookBean;
import com.ralrotra.reader.wo.mvp.contract.RecomContract;
import com.ralrotra.reader.wo.mvp.presenter.RecomPresenter;
import com.ralrotra.reader.wo.mvp.ui.activity.SearchActivity;
import com.ralrotra.reader.wo.mvp.ui.adapter.RecommendAdapter;
import com.ralrotra.reader.wo.stats.EventReporter;
import com.ralrotra.reader.wo.view.StateLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's RecomContract.View2 and as the listener for clicks, pull-to-refresh
 * and load-more.
 */
public class RecomFragment extends BaseFragment<RecomPresenter> implements RecomContract.View2, View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    public static final String LOG_TAG = "RecomFragment";

    public RecyclerView recyclerView;

    public RecommendAdapter adapter;

    public List<BookInfoBean> books;

    public View searchView;

    public View headerView;

    /**
     * An optional receiver for dispatchSelection. It stays null until setListener is called, and
     * while it is null, selections are dropped.
     */
    public TextCallback listener;

    /**
     * The page the grid has reached. Load-more asks for the page after it.
     */
    public int pageIndex=1;

    public SmartRefreshLayout refreshLayout;

    public StateLayout stateLayout;

    /**
     * Takes no arguments, so every instance starts at pageIndex 1 with no listener.
     */
    public static RecomFragment newInstance() {
        return new RecomFragment();
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        // headerView, adapter and books are all created in initView. If this ran before initView,
        // it would throw a NullPointerException on headerView.
        searchView = headerView.findViewById(R.id.act_recommend_search_view);
        searchView.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.act_recommend_rv);

        findViewById(R.id.act_recommend_rv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
                getActivity().overridePendingTransition(0, 0);
            }
        });
        // Lays the items out three to a row.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(),3);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter.addHeaderView(headerView);



        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the tapped item's CollBookBean in the reader, passing the string "1", and
                // then reports the read event with that item's book id.
                CollBookBean collBookBean = books.get(position).getCollBookBean();
                ReaderPlugGlobl.toRead(getActivity(), collBookBean, "1");
                EventReporter.getInstance().report("home.rec", 1, "read", books.get(position).getBookId(), "");
            }
        });
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Created here because initData attaches it to the adapter and reads its search view.
        headerView = inflater.inflate(R.layout.view_heard_recom, null);
        stateLayout = (StateLayout) findViewById(R.id.state_layout);
        // Starts in state 3. The retry button sets the same state again before it reloads.
        stateLayout.setViewState(3);

        // Retry reloads with page argument 0 as a refresh, the same request that onResume makes.
        stateLayout.setEmptyButtonIsShow(true).setEmptyTvContent(R.string.data_net_error).setEmptyButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    stateLayout.setViewState(3);
                    mPresenter.loadRecommendList(0, true);
                }
            }
        });

        // books is created once here. showBookInfos then changes it in place and notifies the
        // adapter.
        books = new ArrayList<>();
        adapter = new RecommendAdapter(getActivity(), books);

    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerRecomFragmentComponent.builder()
                .setAppComponent(appComponent)
                .setView(this)
                .build()
                .inject(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onClick(View view) {

        // Clicks from the header's search view are handled here; clicks from any other view are
        // ignored.
        if (view.getId()==R.id.act_recommend_search_view){

            startActivity(new Intent(getActivity(), SearchActivity.class));
            getActivity().overridePendingTransition(0,0);

            EventReporter.getInstance().report("home.srh", 2, "search", "", "");
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Resets paging to 1 and then asks for page 1 as a refresh.
        pageIndex=1;
        mPresenter.loadRecommendList(pageIndex, true);
    }

    /**
     * Replaces any earlier callback. Passing null turns dispatchSelection into a no-op.
     */
    public void setListener(TextCallback callback) {
        this.listener = callback;
    }

    @Override
    public void showPage(int status) {
        this.stateLayout.setViewState(status);
    }

    public void dispatchSelection(String text) {
        if (listener != null) {
            listener.onText(text);
        }
    }

    @Override
    public void showBookInfos(List<BookInfoBean> list, boolean isRefresh) {
        // Refresh results replace the list; other results are appended after the current items.
        // Example: with 9 books shown, a load-more returning 9 more leaves 18 and state 0, while a
        // refresh returning an empty list leaves 0 and state 1.
        if (isRefresh) {
            books.clear();
        }
        books.addAll(list);
        adapter.notifyDataSetChanged();
        if (adapter.getData().size() == 0) {
            showPage(1);
        } else {
            showPage(0);
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // pageIndex advances only when refreshing is true. The load-more indicator is closed
        // either way.
        if (refreshing){
            pageIndex++;
        }
        refreshLayout.finishLoadMore();

    }

    @Override
    public void showEmpty() {
        // Resets paging and closes the pull-to-refresh indicator. The list contents and the
        // StateLayout are left as they are.
        pageIndex=1;
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for the page after pageIndex without changing it; pageIndex moves only when
        // setRefreshing(true) comes back. Example: with pageIndex at 1, page 2 is requested, and a
        // success makes pageIndex 2.
        mPresenter.loadRecommendList(pageIndex+1, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // recyclerView is null until initData has run, and in that case the scroll is skipped.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }

        // Every resume resets pageIndex to 1 and reloads with page argument 0 as a refresh.
        // Nothing loads if the presenter has not been injected yet.
        if (mPresenter !=null){
            pageIndex=1;
            mPresenter.loadRecommendList(0,true);
        }
    }
}
