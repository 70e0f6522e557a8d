/*
 * Shows a game ranking as a paged list with pull-to-refresh and load-more, driven by the
 * presenter. initData and onRefresh request page 1 as a refresh, and onLoadMore requests the
 * current page. The presenter answers through showGames, which fills the list the adapter
 * displays, and through finishRefresh or finishLoadMore, which advance the page counter. The top
 * bar closes the screen or opens a description page. An analytics event is sent each time the
 * activity is created.
 */
package wo.game.zhui.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import wo.game.zhui.R;
import wo.game.zhui.analytics.GamePointUtils;
import wo.game.zhui.callback.EmptyPlayerListener;
import wo.game.zhui.component.DaggerRankingComponent;
import wo.game.zhui.model.GameInfo;
import wo.game.zhui.mvp.contract.RankingContract;
import game.mvp.presenter.RankingPresenter;
import wo.game.zhui.mvp.ui.adapter.RankingAdapter;
import wo.game.zhui.view.TopBarView;

public class RankingActivity extends BaseActivity<RankingPresenter> implements RankingContract.RankingViewContract, OnRefreshListener, OnLoadMoreListener {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RankingAdapter adapter;
    private List<GameInfo> games;
    /**
     * Next page for load-more. finishRefresh resets it to 2, and each finishLoadMore with more
     * data adds one. A refresh followed by one successful load-more requests page 2 and leaves it
     * at 3.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ranking;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.act_ranking_rv);

        games = new ArrayList<>();
        // The adapter receives the same list that showGames clears and appends to, so the field
        // must never be reassigned to a new list.
        adapter = new RankingAdapter(this, games);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        TopBarView topBar = (TopBarView) findViewById(R.id.topbar);

        // The top bar gets both a title and the description text. Its onPlayComplete callback
        // finishes this screen, and onPlayPause opens WebViewActivity.
        topBar.initTopbar(0, getResourceString(R.string.ranking_title), getResourceString(R.string.activity_description), new EmptyPlayerListener(){
            @Override
            public void onPlayComplete() {
                super.onPlayComplete();
                finish();
            }

            @Override
            public void onPlayPause() {
                super.onPlayPause();
                startActivity(new Intent(RankingActivity.this, WebViewActivity.class));
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs again whenever the activity is re-created, so the "homeRank" event is
        // reported once per creation, not once per visit.
        GamePointUtils.getInstance().reportEvent("homeRank", 2, "moreRank", "");
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mPresenter.fetchRankingList(1, true);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent component) {
        DaggerRankingComponent.builder().appComponent(component).view(this).build().inject(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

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
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.fetchRankingList(1, true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mPresenter.fetchRankingList(page, false);
    }

    @Override
    public void showGames(List<GameInfo> gameInfos, boolean fromRefresh) {
        // A null result changes nothing. A refresh drops the old rows first, and a load-more
        // appends after them.
        if(gameInfos != null) {
            if(fromRefresh) {
                games.clear();
            }
            games.addAll(gameInfos);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finishLoadMore(boolean hasMore) {
        // Only a page with more data behind it advances the counter. Otherwise the layout is told
        // no more data exists. finishLoadMore stops the spinner either way.
        if(hasMore) {
            page++;
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        refreshLayout.finishLoadMore();
    }

    @Override
    public void finishRefresh() {
        // Page 1 is now on screen, so the next load-more must request page 2.
        page = 2;
        refreshLayout.finishRefresh();
    }
}
