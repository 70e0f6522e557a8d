/*
 * Lists games related to one game, whose id arrives in the launching Intent under "GAMEID".
 * initView reads the id and builds the list, then initData asks the presenter for page 1. The
 * presenter replies through showGames, finishRefresh and finishLoadMore, which update the shared
 * games list and the page counter. Refresh and load-more listeners are registered, but both
 * gestures are switched off, so a user pull cannot trigger onRefresh or onLoadMore while they stay
 * off. Tapping a row opens that game.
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

import wo.game.zhui.GamePlugGlobl;
import wo.game.zhui.R;
import wo.game.zhui.callback.EmptyPlayerListener;
import wo.game.zhui.component.CorrGameComponentImpl;
import wo.game.zhui.model.GameInfo;
import wo.game.zhui.mvp.contract.CorrGameContract;
import game.mvp.presenter.CorrGamePresenter;
import wo.game.zhui.mvp.ui.adapter.GameMoreAdapter;
import wo.game.zhui.view.TopBarView;

/**
 * Describe: 相关游戏页面
 */
public class CorrGameActivity extends BaseActivity<CorrGamePresenter> implements CorrGameContract.CorrGameViewContract, OnRefreshListener, OnLoadMoreListener {
    public TopBarView topBar;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public GameMoreAdapter adapter;
    public List<GameInfo> games;
    /**
     * Read from the Intent in initView; it is null if the extra is absent, and it is passed
     * unchanged to every presenter request.
     */
    public String gameId;
    /**
     * Next page for onLoadMore; finishRefresh resets it to 2 and each successful load-more adds 1.
     */
    public int page = 1;
    public String title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_corr_game;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Uses the gameId read in initView, so the view must be set up first; glean true makes the
        // result replace the list.
        mPresenter.loadGames(gameId, 1, true);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        gameId = getIntent().getStringExtra("GAMEID");
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // The listeners stay registered, but these two calls turn off both gestures.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        recyclerView = findViewById(R.id.corr_game_rv);
        topBar = findViewById(R.id.topbar);
        topBar.initTopbar(R.drawable.black_close_icon, getResourceString(R.string.corr_title), "", new EmptyPlayerListener() {
            @Override
            public void onPlayComplete() {
                super.onPlayComplete();
                finish();
            }
        });
        games = new ArrayList<>();
        adapter = new GameMoreAdapter(games);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // Position i indexes the same games list the adapter displays.
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> GamePlugGlobl.toGame(this, games.get(i)));
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // glean false appends the page to the games already shown.
        mPresenter.loadGames(gameId, page, false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Restarts at page 1, and glean true clears the list.
        mPresenter.loadGames(gameId, 1, true);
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
    public void showGames(List<GameInfo> games, boolean glean) {
        // A null result leaves the list untouched, even when glean asks for a clear, and skips the
        // adapter notify.
        if (null != games) {
            // With 10 games shown, glean true plus 10 new ones leaves 10; glean false leaves 20.
            if (glean) this.games.clear();
            this.games.addAll(games);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finishRefresh() {
        page = 2;
        refreshLayout.finishRefresh();
    }

    @Override
    public void finishLoadMore(boolean loadMore) {
        if (loadMore) {
            // A false result here does not mark the end of the data, unlike the category screen;
            // the loader only stops its animation.
            page++;
        }
        refreshLayout.finishLoadMore();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        CorrGameComponentImpl
                .builder()
                .component(appComponent)
                .view(this)
                .build()
                .inject(this);
    }
}
