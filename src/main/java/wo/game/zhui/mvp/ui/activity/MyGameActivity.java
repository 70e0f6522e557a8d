/*
 * Shows the user's games as a paged list with pull-to-refresh and load-more. The first load and
 * every refresh ask the presenter for page 1 as a refresh, and load-more asks for the current
 * page. The presenter answers through showGames, which replaces or extends the list backing the
 * adapter. It then calls finishRefresh or finishLoadMore, which move the page counter. Tapping a
 * row reports a history event and opens that game.
 */
package wo.game.zhui.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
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

import java.util.ArrayList;
import java.util.List;

import wo.game.zhui.GamePlugGlobl;
import wo.game.zhui.R;
import wo.game.zhui.analytics.GamePointUtils;
import wo.game.zhui.callback.EmptyPlayerListener;
import wo.game.zhui.component.MyGameComponentImpl;
import wo.game.zhui.model.GameInfo;
import wo.game.zhui.mvp.contract.MyGameContract;
import game.mvp.presenter.MyGamePresenter;
import wo.game.zhui.mvp.ui.adapter.MyGameAdapter;
import wo.game.zhui.view.TopBarView;

public class MyGameActivity extends BaseActivity<MyGamePresenter> implements MyGameContract.MyGameViewContract, OnRefreshListener, OnLoadMoreListener{
    private TopBarView topBar;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MyGameAdapter adapter;
    private List<GameInfo> games;
    /**
     * Next page for load-more to request. finishRefresh sets it to 2, and each finishLoadMore that
     * has more data adds one: after a refresh and two successful load-mores, pages 2 and 3 have
     * been requested and page is 4.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_game;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        topBar = (TopBarView) findViewById(R.id.topbar);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.act_mygame_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        games = new ArrayList<>();
        // The adapter holds this same list object, so rows change only by clearing or appending to
        // games and calling notifyDataSetChanged. Assigning a new list to the field would leave
        // the adapter showing the old one.
        adapter = new MyGameAdapter(games);
        recyclerView.setAdapter(adapter);

        // The listener's onPlayComplete callback acts as the top bar's back action and closes the
        // screen.
        topBar.initTopbar(0, getResourceString(R.string.my_game_title), "", new EmptyPlayerListener(){
            @Override
            public void onPlayComplete() {
                super.onPlayComplete();
                finish();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes games directly, which is correct because the adapter displays
                // that same list.
                reportHistory(games.get(position).getGameId());
                GamePlugGlobl.toGame(MyGameActivity.this, games.get(position));
            }
        });
    }

    private void reportHistory(String gameId) {
        GamePointUtils.getInstance().reportEvent("gameHist", 2, "game", gameId);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mPresenter.fetchMyGames(1, true);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent component) {
        MyGameComponentImpl.builder().appComponent(component).view(this).build().inject(this);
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
        mPresenter.fetchMyGames(1, true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mPresenter.fetchMyGames(page, false);
    }

    @Override
    public void showGames(List<GameInfo> gameInfos, boolean fromRefresh) {
        // A null result leaves the list untouched. With fromRefresh true the old rows are dropped
        // before the new page is added. Otherwise the page is appended.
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
        // Only a page that has more data behind it advances the counter. When none remain, the
        // layout stops offering load-more. The spinner is ended in both cases.
        if(hasMore) {
            page++;
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        refreshLayout.finishLoadMore();
    }

    @Override
    public void finishRefresh() {
        // Page 1 has just been shown, so the next load-more has to ask for page 2.
        page = 2;
        refreshLayout.finishRefresh();
    }
}
