/*
 * Shows a list of BookList entries under a search header and loads the first page through the
 * injected BookListPresenter. initView builds the StateLayout, the pull-to-refresh layout and a
 * RecyclerView whose adapter holds the shared books list, with the search header above it. The
 * first load waits until both onViewCreated and setUserVisibleHint(true) have happened, in either
 * order. Pull-to-refresh and the error-page retry button both request page 1 again. The presenter
 * answers through showBookLists, finishLoading and showPage: showBookLists replaces the list
 * contents and switches the StateLayout between state 0 (items present) and state 1 (no items).
 */
package com.ralrotra.reader.wo.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Preconditions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ralrotra.reader.wo.R;
import com.ralrotra.reader.wo.ReaderPlugGlobl;
import com.ralrotra.reader.wo.ads.AdCodeLoader;
import com.ralrotra.reader.wo.di.component.BookListComponentImpl;
import com.ralrotra.reader.wo.model.bean.BookList;
import com.ralrotra.reader.wo.mvp.contract.BookListContract;
import com.ralrotra.reader.wo.mvp.presenter.BookListPresenter;
import com.ralrotra.reader.wo.mvp.ui.activity.SearchActivity;
import com.ralrotra.reader.wo.mvp.ui.adapter.BookListAdapter;
import com.ralrotra.reader.wo.stats.EventReporter;
import com.ralrotra.reader.wo.tracenum.ReaderTrackerEnum;
import com.ralrotra.reader.wo.view.StateLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's BookListContract.View2, the click listener for the header's search
 * view, and the refresh listener for the SmartRefreshLayout.
 */
public class BookListFragment extends BaseFragment<BookListPresenter> implements BookListContract.View2, View.OnClickListener, OnRefreshListener {

    public RecyclerView recyclerView;

    public View headerView;

    public SmartRefreshLayout refreshLayout;

    public BookListAdapter adapter;

    /**
     * Kept as the same instance that was handed to the adapter in initView. showBookLists changes
     * it in place and then calls notifyDataSetChanged.
     */
    public List<BookList> books;

    public View searchView;

    public StateLayout stateLayout;

    /**
     * These two flags together gate loadDataIfReady. Each callback sets only its own flag, and
     * both flags are cleared after a load.
     */
    public boolean viewCreated;
    public boolean visibleToUser;

    @Override
    public void killMyself() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_book_list;
    }



    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Only the ad-code request happens here. Book data is loaded later, by loadDataIfReady.
        AdCodeLoader.requestMissingCodes();
    }

    @Override
    public void initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so it stays unattached until addHeaderView places it at the
        // top of the adapter.
        headerView = inflater.inflate(R.layout.view_heard_recom, null);
        stateLayout = (StateLayout) findViewById(R.id.state_layout);
        // Starts in state 3. The retry button sets the same state again before it reloads.
        stateLayout.setViewState(3);

        // The retry button on the empty page does nothing while mPresenter is null. Otherwise it
        // reloads page 1 as a refresh.
        stateLayout.setEmptyButtonIsShow(true).setEmptyTvContent(R.string.data_net_error).setEmptyButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    stateLayout.setViewState(3);
                    mPresenter.loadBookList(1, true);
                }
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.act_book_rv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        // Uses the divider_line drawable between rows in place of the default divider.
        decoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.divider_line));
        recyclerView.addItemDecoration(decoration);

        books = new ArrayList<>();
        adapter = new BookListAdapter(getActivity(), books);

        // The header is added before the adapter is attached, so the search row sits above the
        // first book.
        adapter.addHeaderView(headerView);

        recyclerView.setAdapter(adapter);


        // The search view lives inside the header layout, so it is looked up on headerView rather
        // than on the fragment root.
        searchView = headerView.findViewById(R.id.act_recommend_search_view);
        searchView.setOnClickListener(this);


    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        // Fails fast on a null intent instead of passing it on to ArmsUtils.
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        loadDataIfReady();

    }

    /**
     * Only a change to visible can trigger a load. Hiding the fragment just clears visibleToUser.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            visibleToUser = true;
            loadDataIfReady();
        } else {

            visibleToUser = false;

        }

    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the component with this fragment as the view; inject then fills mPresenter for
        // the presenter calls below.
        BookListComponentImpl.builder()
                .appComponent(appComponent)
                .view(this)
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

        // Only the header's search view is registered with this listener, but its id is still
        // checked before acting.
        if (view.getId() == R.id.act_recommend_search_view) {

            startActivity(new Intent(getActivity(), SearchActivity.class));
            // Passing 0 and 0 turns off the open animation for SearchActivity.
            getActivity().overridePendingTransition(0,0);

            // Reports the search tap to EventReporter after the search screen has been launched.
            EventReporter.getInstance().report("home.srh", 2, "search", "", "");
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Pull-to-refresh always reloads page 1 as a refresh. The indicator closes later, when the
        // presenter calls finishLoading.
        if (mPresenter != null) {
            mPresenter.loadBookList(1, true);
        }
    }

    // Loads data only once both the view exists and the fragment is visible.
    private void loadDataIfReady() {
        // Example: onViewCreated arrives first, giving viewCreated=true and visibleToUser=false,
        // so nothing loads. A later setUserVisibleHint(true) makes both true, loads, and clears
        // both. After that, a visibility change alone does not reload until onViewCreated runs
        // again.
        if (viewCreated && visibleToUser) {
            loadData();
            viewCreated = false;
            visibleToUser = false;
        }
    }

    private void loadData() {
        // If injection has not happened, the presenter call is skipped, but the log line and the
        // tracker point still fire.
        if (mPresenter != null) {
            mPresenter.loadBookList(1, true);
        }
        LogUtils.debugInfo(TAG, "loadData");

        ReaderPlugGlobl.trackerPoint(ReaderTrackerEnum.AMUSEMENT_CHANNEL_CLICK, "");
    }

    @Override
    public void finishLoading() {
        // Closes only the pull-to-refresh indicator. The StateLayout is changed separately,
        // through showPage.
        refreshLayout.finishRefresh();
    }

    @Override
    public void showBookLists(List<BookList> list, boolean isRefresh) {
        // The whole list is replaced on every call, whatever the value of isRefresh.
        this.books.clear();
        this.books.addAll(list);
        adapter.notifyDataSetChanged();
        // Example: if adapter.getData() reports 0 items, state 1 is shown; any positive count
        // shows state 0.
        if (adapter.getData().size() == 0) {
            showPage(1);
        } else {
            showPage(0);
        }
    }

    @Override
    public void showPage(int status) {
        stateLayout.setViewState(status);
    }

    @Override
    public void setRefreshing(boolean success) {

    }
}
