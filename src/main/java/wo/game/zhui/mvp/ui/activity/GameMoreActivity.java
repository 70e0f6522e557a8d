/*
 * Shows a pull-to-refresh, paged list of games for one category, using the category id, query type
 * and name passed as intent extras. The presenter's fetchGameList takes a page number and a clear
 * flag, and reports back through showGames, finishRefresh and finishLoadMore, which keep pageIndex
 * on the next page to request. Tapping a row reports a click event and opens that game. Opening
 * the screen records an analytics point carrying the category id.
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
import wo.game.zhui.analytics.event.GamePointBuilder;
import wo.game.zhui.analytics.GamePointUtils;
import wo.game.zhui.callback.EmptyPlayerListener;
import wo.game.zhui.di.component.DaggerGameMoreComponentImpl;
import wo.game.zhui.model.GameInfo;
import game.mvp.presenter.MoreGamePresenter;
import wo.game.zhui.mvp.contract.GameMoreContract;
import wo.game.zhui.mvp.ui.adapter.GameMoreAdapter;
import wo.game.zhui.view.TopBarView;

/**
 * 更多
 */
public class GameMoreActivity extends BaseActivity<MoreGamePresenter> implements GameMoreContract.GameMoreViewContract, OnRefreshListener, OnLoadMoreListener {

    public TopBarView topBar;
    public RecyclerView recyclerView;
    public GameMoreAdapter adapter;
    /**
     * The same list object is handed to the adapter, so changing it and calling
     * notifyDataSetChanged updates the rows.
     */
    public List<GameInfo> gameList;
    public SmartRefreshLayout refreshLayout;
    /**
     * The next page that load-more will request. It starts at 1, is set to 2 after a refresh, and
     * goes up by one after each successful load-more.
     */
    public int pageIndex = 1;
    public String categoryId, queryType, categoryName;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerGameMoreComponentImpl
                .builder()
                .appComponent(appComponent)
                .activity(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_more;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        categoryId = getIntent().getStringExtra("CATEGORY_ID");
        queryType = getIntent().getStringExtra("QTYPE");
        categoryName = getIntent().getStringExtra("CATEGORY_NAME");
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView = findViewById(R.id.game_more_rv);
        topBar = findViewById(R.id.topbar);
        // The top bar's listener finishes the activity when its onPlayComplete fires.
        topBar.initTopbar(0, categoryName, "", new EmptyPlayerListener() {
            @Override
            public void onPlayComplete() {
                super.onPlayComplete();
                finish();
            }
        });
        gameList = new ArrayList<>();
        adapter = new GameMoreAdapter(gameList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes gameList directly, which is the list the adapter displays.
                GamePointUtils.getInstance().reportEvent("moreClass", 1, "game", gameList.get(position).getGameId());
                GamePlugGlobl.toGame(GameMoreActivity.this, gameList.get(position));
            }
        });
        GamePointUtils.getInstance().insertPoint(new GamePointBuilder()
                .withLocation("homeClass-2-moreClass")
                .withCategoryId(categoryId)
                .build());
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The first load asks for page 1 with clearing on, just as a pull-to-refresh does.
        mPresenter.fetchGameList(categoryId, queryType, 1, true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.fetchGameList(categoryId, queryType, 1, true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Requests pageIndex without clearing, so the results are appended to the rows already
        // shown.
        mPresenter.fetchGameList(categoryId, queryType, pageIndex, false);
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
    public void showGames(List<GameInfo> games, boolean isClear) {
        // A null result leaves the list untouched. With isClear the old rows are dropped before
        // the new ones are added.
        if (games != null) {
            if (isClear) {
                gameList.clear();
            }
            gameList.addAll(games);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finishLoadMore(boolean success) {
        // Success moves to the next page: after a refresh pageIndex is 2, so the request is for
        // page 2 and success sets it to 3. Failure marks the list as having no more data. The
        // load-more spinner stops either way.
        if (success) {
            pageIndex++;
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        refreshLayout.finishLoadMore();
    }

    @Override
    public void finishRefresh() {
        // A refresh always loads page 1, so the next load-more must ask for page 2.
        pageIndex = 2;
        refreshLayout.finishRefresh();
    }
}
