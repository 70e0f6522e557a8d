/*
 * Shows the game lobby as a paged, pull-to-refresh list. The list is filled first from
 * GameLobbyCache and then from the presenter's loadGames calls, and every first page starts with a
 * synthetic header item. The presenter answers through showLobby, finishRefresh and
 * finishLoadMore, which together keep pageIndex pointing at the next page to request. Video items
 * share one PlayerAssist instance: onVideoBind points it at a single item's container, and the
 * PlayerCallback installed in initView reacts to gestures, mute changes and release. Lifecycle and
 * visibility hooks pause, resume or stop that player.
 */
package wo.game.zhui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Preconditions;
import com.kk.taurus.playerbase.entity.DataSource;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.volokh.danylo.visibility_utils.calculator.DefaultSingleItemCalculatorCallback;
import com.volokh.danylo.visibility_utils.calculator.ListItemsVisibilityCalculator;
import com.volokh.danylo.visibility_utils.calculator.SingleListViewItemActiveCalculator;
import com.volokh.danylo.visibility_utils.scroll_utils.ItemsPositionGetter;
import com.volokh.danylo.visibility_utils.scroll_utils.RecyclerViewItemPositionGetter;

import java.util.ArrayList;
import java.util.List;

import wo.game.zhui.GamePlugGlobl;
import wo.game.zhui.R;
import wo.game.zhui.analytics.GamePointUtils;
import wo.game.zhui.component.GameLobbyComponentImpl;
import wo.game.zhui.db.GameLobbyCache;
import wo.game.zhui.mvp.contract.GameLobbyContract;
import wo.game.zhui.model.GameInfo;
import wo.game.zhui.model.GameLobbyInfo;
import wo.game.zhui.model.GameLobbyList;
import wo.game.zhui.player.PlayerAssist;
import wo.game.zhui.player.PlayerCallback;
import wo.game.zhui.player.ReceiverGroupFactory;
import wo.game.zhui.util.ScreenUtils;
import game.mvp.presenter.GameLobbyPresenter;
import wo.game.zhui.mvp.ui.activity.CategoryActivity;
import wo.game.zhui.mvp.ui.activity.RankingActivity;
import wo.game.zhui.mvp.ui.adapter.GameLobbyAdapter;

public class GameLobbyFragment extends BaseFragment<GameLobbyPresenter> implements GameLobbyContract.GameLobbyViewContract, GameLobbyAdapter.VideoCallback, OnRefreshListener,
        OnLoadMoreListener {

    public RecyclerView recyclerView;
    public GameLobbyAdapter adapter;
    /**
     * Passed to the adapter in initView; showLobby rebuilds it, with the header item at index 0
     * after each first page.
     */
    public List<GameLobbyInfo> lobbyInfos;
    /**
     * Built in initView over adapter.getData(); the scroll listener feeds it the visible range
     * whenever scrolling settles.
     */
    public ListItemsVisibilityCalculator visibilityCalculator;
    public ItemsPositionGetter positionGetter;
    public SmartRefreshLayout refreshLayout;
    /**
     * Next page for onLoadMore. finishRefresh sets it to 2 and each full page adds one, so a
     * refresh followed by a full page 2 leaves it at 3.
     */
    public int pageIndex = 1;
    /**
     * Container of the item most recently bound in onVideoBind, where the shared player is
     * attached.
     */
    public FrameLayout videoContainer;

    public View headerView;
    public View footerView;


    public static GameLobbyFragment newInstance() {
        GameLobbyFragment fragment = new GameLobbyFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_lobby;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Cached rows come first, then page 1 from the presenter; loadLocalData relies on initView
        // having already created lobbyInfos and the adapter.
        loadLocalData();
        mPresenter.loadGames(1, true);
    }

    @Override
    public void initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.frag_game_lobby_rv);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        lobbyInfos = new ArrayList<>();
        // The adapter gets this fragment as its VideoCallback, so binding a video item calls back
        // into onVideoBind.
        adapter = new GameLobbyAdapter(this, getActivity(), lobbyInfos);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        visibilityCalculator = new SingleListViewItemActiveCalculator(new DefaultSingleItemCalculatorCallback(), adapter.getData());
        setupScrollListener(manager);
        // The callback installed here is removed in onDestroyView, so it lives only as long as the
        // view.
        setupPlayerListener();

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the category button reports an analytics event before opening its activity;
                // other child views are ignored.
                if (view.getId() == R.id.game_category) {
                    trackClassButtonClick();
                    startActivity(new Intent(getActivity(), CategoryActivity.class));
                } else if (view.getId() == R.id.game_ranking) {
                    startActivity(new Intent(getActivity(), RankingActivity.class));
                }
            }
        });

    }

    private void trackClassButtonClick() {
        GamePointUtils.getInstance().reportEvent("homeClassBtn", 2, "class", "");
    }


    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // Throws on a null message before it reaches the snackbar.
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

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The callback from setupPlayerListener reads adapter and lobbyInfos, so it is detached
        // from the shared player before the view is destroyed.
        PlayerAssist.getInstance().setCallback(null);
        super.onDestroyView();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Requests pageIndex as a non-first page, so the result is appended to existing rows.
        mPresenter.loadGames(pageIndex, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A playing video is only paused, so onResume can continue it; otherwise the player is
        // stopped and the adapter forgets its playing position.
        if (PlayerAssist.getInstance().isPlaying()) {
            PlayerAssist.getInstance().pause();
        } else {
            stopPlayback();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh turns auto-play back on and requests page 1 as a first page.
        adapter.setAutoPlayEnabled(true);
        mPresenter.loadGames(1, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only while the fragment is marked visible to the user, matching
        // setUserVisibleHint.
        if (getUserVisibleHint()) {
            LogUtils.debugInfo(TAG, "onResume ListPlayer");
            PlayerAssist.getInstance().resume();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Same pause-or-stop rule as onPause, driven by visibility changes instead of the
        // lifecycle.
        if (isVisibleToUser) {
            PlayerAssist.getInstance().resume();
        } else {
            if (PlayerAssist.getInstance().isPlaying()) {
                PlayerAssist.getInstance().pause();
            } else {
                //关闭视频
                stopPlayback();
            }
        }
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the lobby component from the app component and this view, then injects the
        // presenter into this fragment.
        GameLobbyComponentImpl.builder()
                .appComponent(appComponent)
                .view(this)
                .build().inject(this);
    }

    private void stopPlayback() {
        // A null adapter means initView has not run yet, so there is nothing to stop or clear.
        if (adapter != null) {
            PlayerAssist.getInstance().stop();
            adapter.clearPlayingPosition();
        }
    }

    private GameLobbyInfo createHeaderInfo() {
        GameLobbyInfo gameLobbyInfo = new GameLobbyInfo();
        // The header type marks the synthetic first row that showLobby inserts for every first
        // page.
        gameLobbyInfo.setType("header");
        return gameLobbyInfo;
    }

    private void setupPlayerListener() {
        PlayerAssist.getInstance().setCallback(new PlayerCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onGestureScroll(float disX, float disY) {
                // The playing item's view type decides the action: type 4 opens its full video,
                // type 7 replays the promotion video and reports where the gesture landed, and any
                // other type is ignored.
                int position = adapter.getValidPlayingPosition();
                if (adapter.getItemViewType(position) == 4) {
                    adapter.openFullVideo(position);
                } else if (adapter.getItemViewType(position) == 7) {
                    adapter.playPromotionVideo(position);
                    reportPromotionProgress(disX, position);
                }
            }

            @Override
            public void onStateChanged(int state) {
                if (state == -99016) {
                    adapter.clearPlayingPosition();
                }
            }

            @Override
            public void onRelease() {
                // Opens the first game of the playing item and reports it; an item without games
                // does nothing.
                GameLobbyInfo lobbyInfo = lobbyInfos.get(adapter.getValidPlayingPosition());
                if (lobbyInfo != null && lobbyInfo.getGames() != null
                        && lobbyInfo.getGames().size() > 0) {
                    GamePlugGlobl.toGame(getActivity(), lobbyInfo.getGames().get(0));
                    GamePointUtils.getInstance().reportEvent("homePromotionVideo", 1, "game", lobbyInfo.getGames().get(0).getGameId());
                }
            }

            @Override
            public void onMuteChanged(boolean mute) {
                LogUtils.debugInfo(TAG, "onChangeMute isMumte = " + mute);
                // Stores the new mute choice on the playing item, so applyMuteSetting restores it
                // when that item is bound again.
                adapter.getData().get(adapter.getValidPlayingPosition()).setNeedMute(mute);
            }
        });
    }

    private void loadLocalData() {
        List<GameLobbyInfo> lobbyInfos = GameLobbyCache.getInstance().loadLobbyInfos();
        LogUtils.debugInfo(TAG, "loadLocalData = " + lobbyInfos.size());
        // Cached rows are wrapped in a GameLobbyList so they go through the same first-page path
        // in showLobby as a network response.
        GameLobbyList lobbyList = new GameLobbyList();
        lobbyList.setClassifiedGames(lobbyInfos);
        showLobby(lobbyList, true);
    }

    private void setupScrollListener(LinearLayoutManager layoutManager) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only an idle, non-empty list is measured, so the calculator gets a settled range
                // from the first to the last visible position.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !adapter.getData().isEmpty()) {
                    visibilityCalculator.onScrollStateIdle(
                            positionGetter,
                            layoutManager.findFirstVisibleItemPosition(),
                            layoutManager.findLastVisibleItemPosition()
                    );
                }
            }
        });
        // Created after the listener is registered; the listener reads it only when a scroll
        // settles, which happens after this assignment.
        positionGetter = new RecyclerViewItemPositionGetter(layoutManager, recyclerView);
    }

    private void reportPromotionProgress(float disX, int position) {
        // Each guard returns silently, so a missing adapter, list, item, game list or first game
        // just skips the report.
        if (adapter == null) {
            return;
        }
        List<GameLobbyInfo> list = adapter.getData();
        if (list == null) {
            return;
        }
        if (list.size() < 0 || list.size() <= position) {
            return;
        }

        if (list.get(position) == null) {
            return;
        }
        if (list.get(position).getGames() == null) {
            return;
        }
        if (list.get(position).getGames().size() == 0) {
            return;
        }
        if (list.get(position).getGames().get(0) == null) {
            return;
        }


        String gameId = list.get(position).getGames().get(0).getGameId();
        // ScreenUtils turns the gesture's horizontal distance into a region string that goes into
        // the event's extra field.
        String deltaStr = ScreenUtils.getHorizontalRegion(disX, getActivity());
        GamePointUtils.getInstance().reportEventWithExtra("homePromotionVideo", 1, "inside", deltaStr, gameId);
    }

    @Override
    public void showLobby(GameLobbyList list, boolean isFirstPage) {
        // A first page clears the list and restarts it with the header item; later pages are
        // appended after the existing rows.
        if (isFirstPage) {
            lobbyInfos.clear();
            lobbyInfos.add(createHeaderInfo());
        }
        lobbyInfos.addAll(list.getClassifiedGames());
        // Every lobby update drops the playing position and stops a playing video, whether the
        // page replaced or extended the list.
        adapter.clearPlayingPosition();
        if (PlayerAssist.getInstance().isPlaying()) {
            PlayerAssist.getInstance().stop();
        }
    }

    @Override
    public void finishLoadMore(boolean isFull) {
        // A full page means more may follow, so the next request moves on; a short page tells the
        // layout there is no more data.
        if (isFull) {
            pageIndex++;
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        refreshLayout.finishLoadMore();
    }

    @Override
    public void finishRefresh() {
        // Page 1 has just been loaded, so the next load-more asks for page 2.
        pageIndex = 2;
        refreshLayout.finishRefresh();
    }

    @Override
    public void onVideoBind(BaseViewHolder helper, GameLobbyInfo info, int position, float w_h_ratio) {
        // Only one video plays at a time: the shared player is stopped and given receivers and a
        // default receiver group, then moved into this item's container with its URL.
        PlayerAssist.getInstance().stop();
        PlayerAssist.getInstance().attachReceivers(getActivity(), 2);
        PlayerAssist.getInstance().setReceiverGroup(ReceiverGroupFactory.getInstance().createDefaultGroup(getActivity()));

        // The mute state comes from the item's own flag and is applied before the data source is
        // set.
        applyMuteSetting(info);
        videoContainer = helper.getView(R.id.layoutContainer);
        LogUtils.debugInfo(TAG, "video width = " + videoContainer.getMeasuredWidth());
        PlayerAssist.getInstance().attachContainer(videoContainer);
        PlayerAssist.getInstance().setDataSource(new DataSource(info.getVideoUrl()));

    }

    private void applyMuteSetting(GameLobbyInfo info) {
        LogUtils.debugInfo(TAG, "setNeedMute isMumte = " + info.isNeedMute());
        PlayerAssist.getInstance().setMute(info.isNeedMute());
        // Writes the same flag into the group value under key_volume_icon_mute, so receivers in
        // the group can read it.
        PlayerAssist.getInstance().getGroupValue().putBoolean("key_volume_icon_mute", info.isNeedMute());
    }

    @Override
    public void onVideoPositionClick(BaseViewHolder helper, GameLobbyInfo info, int position) {

    }
}
