/*
 * Shows a two-pane game category screen: the left list holds categories and the right list holds
 * the games of the selected one. The presenter delivers categories through showCategories, which
 * at once requests page 1 of the first category. Tapping a category requests page 1 of that
 * category. Pulling up for more reuses the remembered categoryId with the page counter. The
 * presenter's callbacks showGames, finishRefresh and finishLoadMore update the shared games list
 * and the page counter that onLoadMore reads. The lists and adapters built in initView must exist
 * before any presenter callback arrives.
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

import java.util.ArrayList;
import java.util.List;

import wo.game.zhui.GamePlugGlobl;
import wo.game.zhui.R;
import wo.game.zhui.analytics.GamePointUtils;
import wo.game.zhui.analytics.event.GamePointBuilder;
import wo.game.zhui.callback.EmptyPlayerListener;
import wo.game.zhui.component.CategoryComponentImpl;
import wo.game.zhui.model.GameCategoryInfo;
import wo.game.zhui.model.GameInfo;
import wo.game.zhui.mvp.contract.GameCategoryContract;
import game.mvp.presenter.CategoryPresenter;
import wo.game.zhui.mvp.ui.adapter.CategoryLeftAdapter;
import wo.game.zhui.mvp.ui.adapter.CategoryRightAdapter;
import wo.game.zhui.view.TopBarView;

/**
 * Describe: 游戏分类Activity
 */
public class CategoryActivity extends BaseActivity<CategoryPresenter> implements GameCategoryContract.GameCategoryViewContract, OnLoadMoreListener {
    public TopBarView topBar;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView leftRecycler, rightRecycler;
    /**
     * Backing list shared with leftAdapter; it is filled in place so the adapter keeps seeing the
     * same instance.
     */
    public List<GameCategoryInfo> categories;
    /**
     * Backing list shared with rightAdapter; showGames replaces or extends its contents in place
     * rather than swapping the reference.
     */
    public List<GameInfo> games;
    public CategoryLeftAdapter leftAdapter;
    public CategoryRightAdapter rightAdapter;
    /**
     * Category whose games are on screen; every requestGames call sets it and onLoadMore reads it
     * back.
     */
    public String categoryId = "";
    /**
     * Next page that onLoadMore asks for; finishRefresh sets it to 2 and each successful load-more
     * adds 1.
     */
    public int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_category;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The presenter answers through showCategories, which in turn triggers the first games
        // request.
        mPresenter.loadCategories();
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        games = new ArrayList<>();
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off, so only load-more at the bottom of the right list is active.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this);
        topBar = findViewById(R.id.topbar);
        leftRecycler = findViewById(R.id.act_category_left);
        rightRecycler = findViewById(R.id.act_category_right);
        leftRecycler.setLayoutManager(new LinearLayoutManager(this));
        rightRecycler.setLayoutManager(new LinearLayoutManager(this));
        categories = new ArrayList<>();
        leftAdapter = new CategoryLeftAdapter(this, categories);
        rightAdapter = new CategoryRightAdapter(games);
        leftRecycler.setAdapter(leftAdapter);
        rightRecycler.setAdapter(rightAdapter);
        topBar.initTopbar(0, getResourceString(R.string.game_lobby_category), "", new EmptyPlayerListener() {
            @Override
            public void onPlayComplete() {
                super.onPlayComplete();
                finish();
            }
        });

        // The click listeners use leftAdapter and rightAdapter, so this must run after both are
        // created.
        bindItemClicks();
    }

    @Override
    public void showCategories(List<GameCategoryInfo> categories) {
        if (null != categories) {
            // Appends rather than replaces, so a second call would add its categories after the
            // existing ones.
            this.categories.addAll(categories);
            leftAdapter.notifyDataSetChanged();

            // Opens page 1 of the first category with glean true, so any earlier games are
            // cleared; an empty list gives an empty id.
            requestGames(1, firstCategoryId(categories), true);
        }
    }

    @Override
    public void showGames(List<GameInfo> games, boolean glean) {
        // With glean true the list is cleared first, so a new category or first page replaces it.
        // With false the page is appended: 10 shown plus a page of 10 gives 20.
        if (glean) {
            this.games.clear();
        }
        if (null != games) {
            this.games.addAll(games);
        }
        // The adapter is notified even when games is null, so a clear with null input leaves an
        // empty right pane.
        rightAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishRefresh() {
        // After a fresh first page, the next load-more must ask for page 2.
        page = 2;
        refreshLayout.finishRefresh();
    }

    @Override
    public void finishLoadMore(boolean loadMore) {
        // True means a page arrived, so the counter moves on. False marks the end of the data, so
        // further load-more gestures stop.
        if (loadMore) {
            page++;
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        refreshLayout.finishLoadMore();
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

    private void requestGames(int page, String categoryId, boolean glean) {
        // 记住当前分类，加载更多时使用
        this.categoryId = categoryId;
        // glean is passed through to the presenter, which hands it back to showGames to choose
        // between replacing and appending.
        mPresenter.loadGames(page, categoryId, glean);
    }

    private String firstCategoryId(List<GameCategoryInfo> list) {
        // Returns an empty id when the list is null or empty, so requestGames still runs with that
        // value.
        return (null != list && list.size() != 0) ? list.get(0).getGameCategoryId() : "";
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for the next page of the remembered category; glean false keeps the games already
        // shown.
        requestGames(page, getCategoryId(), false);
    }

    private void bindItemClicks() {
        leftAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            // The tracked id is the tapped category's, before requestGames makes it the current one.
            trackCategoryClick(categories.get(i).getGameCategoryId());
            requestGames(1, categories.get(i).getGameCategoryId(), true);
            // Selection moves after the request starts; position i indexes the same categories
            // list the adapter displays.
            leftAdapter.setSelectedPosition(i);
        });
        rightAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            trackGameClick(games.get(i).getGameId());
            // The tapped game is looked up by position in the shared games list.
            GamePlugGlobl.toGame(this, games.get(i));
        });
    }

    private void trackCategoryClick(String categoryId) {
        GamePointBuilder builder = new GamePointBuilder()
                .withLocation("class-1-classItem")
                .withCategoryId(categoryId);
        GamePointUtils.getInstance().insertPoint(builder.build());
    }

    private void trackGameClick(String gameId) {
        // Reports the tapped game's id through the analytics singleton.
        GamePointUtils.getInstance().reportEvent("class", 1, "game", gameId);
    }

    private String getCategoryId() {
        return this.categoryId;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        CategoryComponentImpl
                .builder()
                .component(appComponent)
                .view(this)
                .build()
                .inject(this);
    }
}
