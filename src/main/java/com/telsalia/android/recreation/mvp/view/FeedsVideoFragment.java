/*
 * Shows a vertical feed of short videos and feed ads in a RecyclerView and decides which visible
 * item plays once the list settles. Scroll callbacks drive two paths. First,
 * calculateShowedPosition gathers every position seen during a scroll into showedPositions, and
 * reportShowedPositions turns these into exposure reports when scrolling stops. Second,
 * calculateChoose picks the first child whose top edge is on screen, reports play time for the
 * previous item, marks the new bean chosen and starts the player or the feed ad. currentPlayIndex,
 * lastPlayIndex, clickPosition and jumpCauseReset are shared between these steps, the
 * immersive-page jump and the lifecycle callbacks, while refreshData replaces or appends list data
 * and forces a new choice after a refresh.
 */
package com.telsalia.android.recreation.mvp.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.android.ad.AdvertManager;
import com.telsalia.android.recreation.FeedsVideoPresenter;
import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.RecreationDataManager;
import com.telsalia.android.recreation.bean.FeedsVideoPlayBean;
import com.telsalia.android.recreation.bean.IFeedsPlayVideoBean;
import com.telsalia.android.recreation.data.dto.IPagedData;
import com.telsalia.android.recreation.data.dto.MidChannel;
import com.telsalia.android.recreation.immerse.FeedsVideoListData;
import com.telsalia.android.recreation.immerse.ImmerseActivity;
import com.telsalia.android.recreation.interfase.InterfaceManager;
import com.telsalia.android.recreation.model.VOBuilder;
import com.telsalia.android.recreation.model.cementmodel.ChooseableViewHolder;
import com.telsalia.android.recreation.model.cementmodel.SectionAdvertItemModel;
import com.telsalia.android.recreation.model.cementmodel.SectionFeedsVideoItemModel;
import com.telsalia.android.recreation.mvp.RecommendPresenter;
import com.telsalia.android.recreation.mvp.page.CRGTCommonPlayerManager;
import com.telsalia.android.recreation.mvp.page.CRGTPlayerEvent;
import com.telsalia.android.recreation.mvp.page.DefaultVideoDataProvider;
import com.telsalia.android.recreation.mvp.page.IVideoDataProvider;
import com.telsalia.android.recreation.util.CRGTPlayerTrackUtil;
import com.telsalia.android.recreation.util.FeedsPullDownRefreshUtl;
import com.telsalia.android.recreation.util.FeedsVideoReportUtil;
import com.telsalia.android.recreation.videoplayer.controller.FeedsVideoListControlView;
import com.telsalia.protocol.Protocol_2;
import com.telsalia.uilib.toast.CRGTToastUtil;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.eventhook.OnClickEventHook;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Feed channel fragment whose source argument picks the player instance and whether the channel
 * counts as shown from creation; as the provider's FetchMoreCallback it loads further pages
 * through fetchMore.
 */
public class FeedsVideoFragment extends RecreationBaseChannelFragment implements DefaultVideoDataProvider.FetchMoreCallback {
    /**
     * Holds SOURCE_RECREATION_FRAGMENT or SOURCE_STANDALONE_ACTIVITY from the arguments,
     * defaulting to the former when the key is absent; with no arguments at all it stays 0.
     */
    public int mSource;
    /**
     * Adapter position whose like is applied when a login broadcast arrives, -1 meaning none;
     * calculateChoose and onResume clear it back to -1.
     */
    public int clickLikeIndex = -1;
    public CRGTCommonPlayerManager mPlayerManager;
    public BroadcastReceiver logInReceiver;
    public boolean mIsChannelShow;
    /**
     * Adapter position of the item chosen to play; calculateChoose updates it only outside full
     * screen, and scrollToTarget and shouldAutoStart read it.
     */
    public int currentPlayIndex;
    /**
     * Position chosen on the previous calculateChoose pass; comparing it with the new choice
     * decides between switching items and restarting the same one. A refresh sets it to -1 so the
     * next pass sees a change.
     */
    public int lastPlayIndex;
    /**
     * True from opening the immersive page until calculateChoose records a different item; while
     * set, the same item is not restarted and shouldAutoStart returns false.
     */
    public boolean jumpCauseReset;
    /**
     * Adapter positions visible at any moment of the current scroll, collected by
     * calculateShowedPosition and cleared after each exposure report.
     */
    public HashSet<Integer> showedPositions = new HashSet<>();
    public CRGTPlayerTrackUtil mTrackUtil = new CRGTPlayerTrackUtil();
    /**
     * With endPosition, the visible range captured at the first scroll-state change; -1 means not
     * yet captured, and reportShowedPositions skips positions inside this range.
     */
    public int startPosition = -1;
    public int endPosition = -1;
    /**
     * Position the next calculateChoose must pick instead of the first on-screen row;
     * scrollToTarget sets it for the last item and calculateChoose always consumes it back to -1.
     */
    public int clickPosition = -1;
    /**
     * Handler on the looper of the thread that builds the fragment; all its pending messages are
     * dropped when a drag starts.
     */
    public Handler handler = new Handler();
    /**
     * Row that opened the immersive page; onResume rebinds it on return.
     */
    public SectionFeedsVideoItemModel.ViewHolder clickedViewHolder;
    /**
     * Set by preRelease so that onDestroy skips releasing the player again.
     */
    public boolean mPlayerReleased = false;
    public static final String KEY_CID = "feeds_video_source_cid";
    public static final String KEY_SOURCE = "feeds_video_source";
    // 短视频来源 RecreationFragment StandaloneActivity
    public static final int SOURCE_RECREATION_FRAGMENT = 1;
    public static final int SOURCE_STANDALONE_ACTIVITY = 2;

    public static final String SHIELD_KEY = "feeds_video_like_shield_key";
    public static final long SHIELD_INTERVAL = 1000;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments are read after the base onCreate; mSource keeps its field value if there are
        // none.
        super.onCreate(null);
        if (getArguments() != null) {
            // 短视频的来源用于页面处理的逻辑
            mSource = getArguments().getInt(KEY_SOURCE, SOURCE_RECREATION_FRAGMENT);
        }

        // The recreation-tab source uses player instance 6 and any other value uses 4, passed
        // unchanged to getPlayerInstance.
        int instance = mSource == SOURCE_RECREATION_FRAGMENT ? 6 : 4;
        mPlayerManager = CRGTCommonPlayerManager.getPlayerInstance(instance);
        // The standalone activity counts as shown immediately, while the tab source waits for
        // onShow to set the flag.
        mIsChannelShow = mSource == SOURCE_STANDALONE_ACTIVITY;

        // The receiver only forwards to onLogIn; it listens for the account's mobile-login action
        // and onDestroy unregisters it.
        if (logInReceiver == null) {
            logInReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onLogIn();
                }
            };
        }

        // Registration needs a host activity; without one no login broadcast reaches onLogIn.
        if (getActivity() != null && logInReceiver != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(InterfaceManager.getInstance().getAccountInfo().getMobileLoginedAction());
            getActivity().registerReceiver(logInReceiver, intentFilter);
        }

    }

    /**
     * Marks the item at clickLikeIndex as liked after login, redraws that row and reruns
     * calculateChoose without forcing, which also resets clickLikeIndex so a later login does not
     * repeat the like. Indices outside the list are ignored.
     */
    public void onLogIn() {
        if (clickLikeIndex != -1 && clickLikeIndex < simpleCementAdapter.getDataList().size()) {
            CementModel model = simpleCementAdapter.getDataList().get(clickLikeIndex);
            if (model instanceof SectionFeedsVideoItemModel) {
                ((SectionFeedsVideoItemModel) model).mVideoBean.setLiked(true);
            }
            simpleCementAdapter.notifyItemChanged(clickLikeIndex);
            calculateChoose(false);
        }
    }

    @Override
    public int getSource() {
        return mSource;
    }

    /**
     * Builds the pull-down refresh helper, attaches the adapter and wires scroll and click
     * handling. The click hook is guarded by isEventHookAdded, so repeated initView calls do not
     * stack click handlers on the shared adapter.
     */
    @Override
    public void initView(View view) {
        mRefreshUtil = new FeedsPullDownRefreshUtl(channelId, recyclerView, simpleCementAdapter, presenter);
        recyclerView.setAdapter(simpleCementAdapter);
        // Posting the scroll waits until the list has laid out, so the feed starts at the top
        // item.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(0);
            }
        });
        swipeToLoadLayout = view.findViewById(R.id.swipe_layout);
        swipeToLoadLayout.setOnRefreshListener(this);
        content = recyclerView;
        commonLoadView = view.findViewById(R.id.full_load);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll step adds the current visible range, so rows that only flash past
                // during a fling still count as shown.
                calculateShowedPosition();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The range is captured only while it is -1, so it holds what was on screen when
                // the scroll began; reportShowedPositions and reportFeedsExpose reset it
                // afterwards.
                if (startPosition == -1) {
                    LinearLayoutManager linearLayoutManager =
                            (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (linearLayoutManager != null) {
                        startPosition = linearLayoutManager.findFirstVisibleItemPosition();
                        endPosition = linearLayoutManager.findLastVisibleItemPosition();
                    }
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When scrolling stops, the choice is forced in full screen or when
                    // scrollToTarget left a clickPosition, because then the target may equal
                    // currentPlayIndex and still need choosing; exposure for newly seen rows is
                    // then reported.
                    calculateChoose(mPlayerManager.isFullScreenPlaying() || clickPosition != -1);
                    reportShowedPositions();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Starting a drag pauses both the video and the feed ad and drops pending
                    // handler work.
                    mPlayerManager.pause(false);
                    //feed AdvertManager
                    AdvertManager.getInstance().pauseFeedAd(56);
                    handler.removeCallbacksAndMessages(null);
                }
            }
        });

        if (!isEventHookAdded) {
            isEventHookAdded = true;
            simpleCementAdapter.addEventHook(new OnClickEventHook<SectionFeedsVideoItemModel.ViewHolder>(SectionFeedsVideoItemModel.ViewHolder.class) {
                @Override
                public void onClick(@NonNull View v, @NonNull SectionFeedsVideoItemModel.ViewHolder viewHolder, int position, @NonNull CementModel item) {
                    if (v.getId() == R.id.transparent_cover) { // 透明覆盖层，进入沉浸式视频播放
                        jumpImmerseVideo(viewHolder, item);
                    } else if (v.getId() == R.id.feeds_video_control_share) {
                        IFeedsPlayVideoBean feedsBean = null;
                        if (item instanceof SectionFeedsVideoItemModel) {
                            feedsBean = ((SectionFeedsVideoItemModel) item).mVideoBean;
                        }
                        if (feedsBean != null) {
                            // Shares only when the clicked item is a video row; other models leave
                            // the bean null and nothing happens.
                            FeedsShareUtil.shareFeedsBean(feedsBean, getActivity(), false);
                        }
                    } else if (v.getId() == R.id.resume_play) {
                        // Agreeing to mobile-data playback sets the global allow flag and posts
                        // PlayCostAgreeEvent before opening the immersive page, so EventBus
                        // subscribers learn of the consent.
                        CRGTCommonPlayerManager.allow4gCost = true;
                        EventBus.getDefault().post(new CRGTPlayerEvent.PlayCostAgreeEvent());
                        jumpImmerseVideo(viewHolder, item);
                    } else if (v.getId() == R.id.replay_button) {
                        jumpImmerseVideo(viewHolder, item);
                    }
                }

                @Nullable
                @Override
                public List<? extends View> onBindMany(@NonNull SectionFeedsVideoItemModel.ViewHolder viewHolder) {
                    List<View> views = new ArrayList<>();
                    views.add(viewHolder.mTransparentCover);
                    views.add(viewHolder.mShareView);
                    FeedsVideoListControlView listControlView = (FeedsVideoListControlView) viewHolder.controller.mVideoControlView;
                    views.add(listControlView.continuePlay);
                    views.add(listControlView.mReplayButton);
                    return views;
                }

            });
        }

    }

    /**
     * Walks the attached children top to bottom. Rows partly above the top edge are unchosen; the
     * first row with a non-negative top becomes the target unless clickPosition overrides it;
     * later rows are unchosen. If the target differs from currentPlayIndex or forceReChoose is
     * set, the last played bean is reported and reset, the new bean is marked chosen and the old
     * one unmarked. The tail then starts the feed ad or rebinds the video when the choice changed,
     * or restarts the same item.
     */
    private void calculateChoose(boolean forceReChoose) {
        clickLikeIndex = -1;
        // willPlayIndex starts at the current choice, so if no row qualifies the tail compares the
        // old choice with lastPlayIndex.
        int willPlayIndex = currentPlayIndex;
        int targetIndex = -1;
        // Example: child tops -120, 40 and 600 at positions 3, 4 and 5 with currentPlayIndex 3.
        // Row 3 is unchosen, row 4 becomes the target, bean 4 is chosen and bean 3 unchosen,
        // currentPlayIndex becomes 4, and row 5 falls to the final unchoose branch.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder viewHolder =
                    recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (viewHolder instanceof ChooseableViewHolder) {
                if (child.getTop() < 0) {
                    ((ChooseableViewHolder) viewHolder).onUnChoose();
                } else if (child.getTop() >= 0 && targetIndex == -1) {
                    targetIndex = viewHolder.getAdapterPosition();
                    // A pending clickPosition wins over the position-based choice and is consumed
                    // here whether or not it was used.
                    if (clickPosition != -1 && targetIndex != clickPosition) {
                        targetIndex = clickPosition;
                    }
                    clickPosition = -1;
                    if (targetIndex != willPlayIndex || forceReChoose) {
                        // A target of -1 lets the next qualifying row be tried; a target past the
                        // list end keeps targetIndex set, so later rows are unchosen.
                        if (targetIndex == -1 || targetIndex < 0
                                || targetIndex >= simpleCementAdapter.getDataList().size()) {
                            continue;
                        }
                        List<CementModel> dataList = simpleCementAdapter.getDataList();
                        CementModel itemModel = dataList.get(targetIndex);
                        if (itemModel instanceof SectionFeedsVideoItemModel) {
                            // Play time is reported for the previous bean before the new one is
                            // marked chosen.
                            updateLastPlayBean(lastPlayIndex);
                            ((SectionFeedsVideoItemModel) itemModel).mVideoBean.setChoose(true);
                            // In full screen the row's chosen state is switched right away to
                            // match the target.
                            if (mPlayerManager.isFullScreenPlaying()) {
                                if (viewHolder.getAdapterPosition() == targetIndex) {
                                    ((ChooseableViewHolder) viewHolder).onChoose();
                                } else {
                                    ((ChooseableViewHolder) viewHolder).onUnChoose();
                                }
                            }
                        } else {
                            // 上一次播放的更新
                            updateLastPlayBean(lastPlayIndex);
                        }
                        // Unmarks the previously chosen bean and rebinds its row, guarding against
                        // indices the list no longer holds.
                        if (willPlayIndex >= 0 && willPlayIndex != targetIndex && willPlayIndex < dataList.size()) {
                            CementModel dataModel = dataList.get(willPlayIndex);
                            if (dataModel instanceof SectionFeedsVideoItemModel) {
                                ((SectionFeedsVideoItemModel) dataModel).mVideoBean.setChoose(false);
                                ((ChooseableViewHolder) viewHolder).onUnChoose();

                                simpleCementAdapter.notifyItemChanged(willPlayIndex);
                                if (mPlayerManager.isFullScreenPlaying()) {
                                    if (viewHolder.getAdapterPosition() == targetIndex) {
                                        ((ChooseableViewHolder) viewHolder).onChoose();
                                    } else {
                                        ((ChooseableViewHolder) viewHolder).onUnChoose();
                                    }
                                }

                            }
                        }

                        // During full-screen play currentPlayIndex keeps its value; only
                        // willPlayIndex follows the target for the tail logic.
                        if (!mPlayerManager.isFullScreenPlaying()) {
                            currentPlayIndex = targetIndex;
                        }
                        willPlayIndex = targetIndex;
                    }
                } else {
                    ((ChooseableViewHolder) viewHolder).onUnChoose();
                }
            }
        }
        // A changed choice starts the feed ad for an ad row; for a video row it pauses the ad and
        // rebinds the row on the next frame so the bind sees the chosen flag.
        if (willPlayIndex != lastPlayIndex) {
            List<CementModel> dataList = simpleCementAdapter.getDataList();
            if (willPlayIndex < dataList.size()) {
                if (dataList.get(willPlayIndex) instanceof SectionAdvertItemModel) {
                    // 上次播的和当前播的不一样就播广告
                    AdvertManager.getInstance().startFeedAd(56);
                } else {
                    // 选中非广告时暂停广告
                    AdvertManager.getInstance().pauseFeedAd(56);
                    if (dataList.get(willPlayIndex) instanceof SectionFeedsVideoItemModel) {
                        final int chooseIndex = willPlayIndex;
                        content.post(() -> simpleCementAdapter.notifyItemChanged(chooseIndex));
                    }
                }
            }
            // Recording the choice and clearing jumpCauseReset lets a later pass on the same item
            // restart playback.
            lastPlayIndex = willPlayIndex;
            jumpCauseReset = false;
        } else {
            // Same item as before: outside full screen the last list item is rebound, and playback
            // restarts only when not returning from the immersive page and when on Wi-Fi or mobile
            // data was allowed.
            if (!mPlayerManager.isFullScreenPlaying()) {
                if (willPlayIndex == simpleCementAdapter.getDataList().size() - 1) {
                    final int chooseIndex = willPlayIndex;
                    content.post(() -> simpleCementAdapter.notifyItemChanged(chooseIndex));
                }
                // 同一个需要重新启动一次播放
                if (!jumpCauseReset && (CRGTCommonPlayerManager.allow4gCost || InterfaceManager.getInstance().getWifiStatusInfo().isWifi())) {
                    mPlayerManager.start(false);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void updateLastPlayBean(int lastPlayIndex) {
        List<CementModel> dataList = simpleCementAdapter.getDataList();
        if (lastPlayIndex != -1 && lastPlayIndex < dataList.size()) {
            CementModel cementModel = dataList.get(lastPlayIndex);
            if (cementModel instanceof SectionFeedsVideoItemModel) {
                IFeedsPlayVideoBean playVideoBean = ((SectionFeedsVideoItemModel) cementModel).mVideoBean;
                reportPlaySecond(playVideoBean);
                reportPlayPercent(playVideoBean);
                // 已播放到结尾的视频把播放位置重置为0
                if (playVideoBean.getCurrentPlayPosition() >= playVideoBean.getVideoTotalDurationMs()) {
                    playVideoBean.updateCurrentPlayPosition(0);
                }
            }
        }
    }

    private void reportPlayPercent(IFeedsPlayVideoBean playVideoBean) {
        // The percentage is the furthest position over the total duration, e.g. 30000 ms of 120000
        // ms gives 25.0; nothing is sent when either the duration or the played seconds are zero.
        if (playVideoBean.getVideoTotalDurationMs() != 0 && mPlayerManager.getPlaySecond()!=0) {
            FeedsVideoReportUtil.INSTANCE.reportFeedsVideoPlayTime(playVideoBean.getCid(), mPlayerManager.getPlaySecond(),
                    playVideoBean.getAlgorithm(), 100f * playVideoBean.getMaxPlayPosition() / playVideoBean.getVideoTotalDurationMs());
            mPlayerManager.resetPlaySecond();
        }
    }

    private void reportPlaySecond(IFeedsPlayVideoBean playVideoBean) {
        // Uses the same zero guards as reportPlayPercent, then sends the player's current position
        // and getEachPlaySecondAndReset for this bean.
        if (playVideoBean.getVideoTotalDurationMs() != 0
                && mPlayerManager.getPlaySecond() != 0) {
            // 这里应该上报和这个视频有关的最后一次播放信息
            mTrackUtil.reportPlayTime(mPlayerManager.getCurrentPlayPosition(),
                    mPlayerManager.getEachPlaySecondAndReset(), playVideoBean);
        }
    }

    /**
     * Opens the immersive player for a video row that has a router URL; other rows do nothing. It
     * sets jumpCauseReset so the list does not restart on return, resets every attached row and
     * appends page_source and haveFirstData. The appended text starts with an ampersand, so the
     * router URL must already carry a query.
     */
    private void jumpImmerseVideo(@NonNull SectionFeedsVideoItemModel.ViewHolder viewHolder, @NonNull CementModel item) {
        IFeedsPlayVideoBean feedsBean = null;
        if (item instanceof SectionFeedsVideoItemModel) {
            feedsBean = ((SectionFeedsVideoItemModel) item).mVideoBean;
        }
        if (feedsBean != null && feedsBean.getRouterUrl() != null) {
            jumpCauseReset = true;
            viewHolder.resetState();
            if (feedsBean instanceof FeedsVideoPlayBean) {

                // 把已知的视频时长（秒）同步到传递的视频数据中
                FeedsVideoPlayBean feedsVideoPlayBean = (FeedsVideoPlayBean) feedsBean;
                FeedsVideoListData.MaterialWrapData wrap = feedsVideoPlayBean.getWrapData();
                if (feedsVideoPlayBean.getVideoTotalDurationMs() != 0 && wrap != null &&
                        wrap.getVideoData() != null && wrap.getVideoData().getVideoObject() != null) {
                    // Milliseconds divided by 1000 give seconds, e.g. 95000 ms becomes 95.
                    wrap.getVideoData().getVideoObject().setDurationTime(feedsVideoPlayBean.getVideoTotalDurationMs() / 1000);
                }

                ImmerseActivity.Companion.setFirstData(wrap);

            }

            clickedViewHolder = viewHolder;
            resetAllViewHolder();
            Protocol_2.to(getContext(), feedsBean.getRouterUrl()+"&page_source=short_video&haveFirstData=true", null);
        }
    }

    /**
     * Reports exposure for every item now on screen when the channel is shown: video rows send cid
     * and algorithm, and ad rows send their node tag. The range is reread from the layout manager,
     * then startPosition, endPosition and showedPositions are reset so the next scroll starts
     * fresh.
     */
    private void reportFeedsExpose() {
        if (recyclerView == null) {
            return;
        }
        LinearLayoutManager linearLayoutManager =
                (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager != null) {
            startPosition = linearLayoutManager.findFirstVisibleItemPosition();
            endPosition = linearLayoutManager.findLastVisibleItemPosition();
        }
        if (startPosition != -1 && endPosition != -1) {
            List<CementModel> dataList = simpleCementAdapter.getDataList();
            if (dataList.isEmpty()) {
                startPosition = -1;
                endPosition = -1;
                return;
            }
            // The size check keeps a stale visible range from reading past a shorter list.
            for (int i = startPosition; i <= endPosition && i < dataList.size(); i++) {
                if (dataList.get(i) instanceof SectionFeedsVideoItemModel) {
                    SectionFeedsVideoItemModel itemModel = (SectionFeedsVideoItemModel) dataList.get(i);
                    IFeedsPlayVideoBean videoBean = itemModel.mVideoBean;
                    FeedsVideoReportUtil.INSTANCE.reportFeedsVideoExpose(videoBean.getCid(), videoBean.getAlgorithm());
                } else if (dataList.get(i) instanceof SectionAdvertItemModel) { //feeds广告上报
                    SectionAdvertItemModel itemModel = (SectionAdvertItemModel) dataList.get(i);
                    MidChannel.VideoAdNode videoAdNode = itemModel.getNode();
                    AdvertManager.getInstance().reportFeedAdShowed(56, videoAdNode.tag);
                }
            }
            startPosition = -1;
            endPosition = -1;
            showedPositions.clear();
        } else {
            showedPositions.clear();
        }
    }

    /**
     * Reports exposure for positions seen during the scroll that lie outside the range visible
     * when it began, so rows already on screen are left out. For example, start range 2..4 and
     * seen 2..7 reports 5, 6 and 7. Nothing is reported unless the first list item is a video row,
     * and the tracked state is cleared after each non-empty pass.
     */
    private void reportShowedPositions() {
        List<CementModel> dataList = simpleCementAdapter.getDataList();
        if (dataList.isEmpty()) {
            startPosition = -1;
            endPosition = -1;
            return;
        }
        if (dataList.get(0) instanceof SectionFeedsVideoItemModel) {
            for (int i : showedPositions) {
                // Negative positions, added when the layout manager reports no visible item, are
                // dropped here.
                if (i < dataList.size() && i >= 0 && (i < startPosition || i > endPosition)) {
                    if (dataList.get(i) instanceof SectionFeedsVideoItemModel) {
                        SectionFeedsVideoItemModel itemModel = (SectionFeedsVideoItemModel) dataList.get(i);
                        IFeedsPlayVideoBean videoBean = itemModel.mVideoBean;
                        FeedsVideoReportUtil.INSTANCE.reportFeedsVideoExpose(videoBean.getCid(), videoBean.getAlgorithm());
                    } else if (dataList.get(i) instanceof SectionAdvertItemModel) {
                        SectionAdvertItemModel itemModel = (SectionAdvertItemModel) dataList.get(i);
                        MidChannel.VideoAdNode videoAdNode = itemModel.getNode();
                        AdvertManager.getInstance().reportFeedAdShowed(56, videoAdNode.tag);
                    }
                }
            }
        }
        startPosition = -1;
        endPosition = -1;
        showedPositions.clear();
    }

    /**
     * Adds each position in the visible range; when nothing is visible both ends are -1, so only
     * -1 is added.
     */
    private void calculateShowedPosition() {
        LinearLayoutManager linearLayoutManager =
                (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager != null) {
            int startPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int endPosition = linearLayoutManager.findLastVisibleItemPosition();
            for (int i = startPosition; i <= endPosition; i++) {
                showedPositions.add(i);
            }
        }
    }

    private void resetAndLoadFeedAd() {
        ////feed AdvertManager
        AdvertManager.getInstance().releaseAd(56);
        AdvertManager.getInstance().preload(56);
    }

    /**
     * Resets every attached video row before the immersive page opens; detached rows are
     * untouched.
     */
    private void resetAllViewHolder() {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder viewHolder =
                    recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (viewHolder instanceof SectionFeedsVideoItemModel.ViewHolder)
                ((SectionFeedsVideoItemModel.ViewHolder) viewHolder).resetState();
        }
    }

    @Override
    public void onWifiChangeTo4G() {
        super.onWifiChangeTo4G();
        EventBus.getDefault().post(new CRGTPlayerEvent.VideoNetChangeEvent(false, mPlayerManager.getInstanceType()));
    }

    @Override
    public void on4gChangeToWifi() {
        super.on4gChangeToWifi();
        EventBus.getDefault().post(new CRGTPlayerEvent.VideoNetChangeEvent(true, mPlayerManager.getInstanceType()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeClick(CRGTPlayerEvent.ClickLikeEvent clickLikeEvent) {
        if (clickLikeEvent.mIndex >= 0 && clickLikeEvent.mIndex < simpleCementAdapter.getDataList().size()) {
            simpleCementAdapter.notifyItemChanged(clickLikeEvent.mIndex);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayPre(CRGTPlayerEvent.PlayPreEvent playPreEvent) {
        // Handled like playPre: scrolls toward the previous item.
        scrollToTarget(false,2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayNext(CRGTPlayerEvent.PlayNextEvent playNextEvent) {
    }

    /**
     * Smooth-scrolls so the neighbouring item becomes the first row with a non-negative top. The
     * distance is the child's top minus half its height, and in full screen one more height in the
     * scroll direction, e.g. top 800 and height 600 give 500, or 1100 for next in full screen. An
     * unattached target row gives no scroll, and a target past the end returns at once.
     */
    public void scrollToTarget(boolean next, int playNextCompletion) {
        int targetIndex = next ? currentPlayIndex + 1 : currentPlayIndex - 1;
        int itemCount = simpleCementAdapter.getDataList().size();
        if (targetIndex >= itemCount) {
            return;
        }

        // Going to the last item sets clickPosition, so the next calculateChoose picks it even if
        // another row's top is the first on screen.
        if (targetIndex == itemCount - 1) {
            clickPosition = targetIndex;
        }

        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            int childAdapterPosition = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(i));
            if (childAdapterPosition == targetIndex) {
                View child = recyclerView.getChildAt(i);
                int top = child.getTop() - child.getMeasuredHeight() / 2;
                if (mPlayerManager.isFullScreenPlaying()) {
                    if (next) {
                        top = top + child.getMeasuredHeight();
                    } else {
                        top = top - child.getMeasuredHeight();
                    }
                }
                recyclerView.smoothScrollBy(0, top);
                break;
            }
        }
    }



    @Override
    public void fetchMore() {
        reloadData(false, false, false, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Activity activity = getActivity();
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (!mPlayerReleased) {
            mPlayerManager.release();
        }
        //feed AdvertManager
        AdvertManager.getInstance().releaseAd(56);
        RecreationFragment.shouldFeedsAutoPlay = false;
        if (getActivity() != null) getActivity().unregisterReceiver(logInReceiver);
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder viewHolder =
                    recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (viewHolder instanceof SectionFeedsVideoItemModel.ViewHolder)
                ((SectionFeedsVideoItemModel.ViewHolder) viewHolder).release();
        }
    }

    @Override
    public void onRefresh() {
        // The standalone source resets the player, shows the spinner and reloads itself; the tab
        // source defers to the base refresh and then resets the player.
        if (mSource == 2) {
            if (mPlayerManager != null) {
                mPlayerManager.reset();
            }
            swipeToLoadLayout.setRefreshing(true);
            reloadData(true, true, false, true);
        } else {
            super.onRefresh();
            if (mPlayerManager != null) {
                mPlayerManager.reset();
            }
        }
    }

    @Override
    public void refreshData(IPagedData data, int status_code, IVideoDataProvider dataProvider) {
        swipeToLoadLayout.setRefreshing(false);
        showContent();
        List<CementModel> models = (List) VOBuilder.transformFeedsListItemModel(
                getContext(), (FeedsVideoListData) data, dataProvider, getSource(), status_code);
        if (status_code == 1) { // 是否是刷新
            if (models.size() <= 0) {
                if (simpleCementAdapter.getDataList().size() == 0) {
                    showEmpty();
                    return;
                }
                CRGTToastUtil.showToast(getString(R.string.load_fail));
            } else {
                simpleCementAdapter.clearData();
                simpleCementAdapter.updateDataList(models);
                simpleCementAdapter.notifyDataSetChanged();
            }
        } else {
            simpleCementAdapter.addDataList(models);
        }
        // 是刷新就全部重置处理
        if (status_code == 1) {
            if (mPlayerManager != null) {
                mPlayerManager.reset();
            }
            lastPlayIndex = -1;
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    calculateChoose(true);
                }
            }, 100);
        }
        Activity activity = getActivity();
        if (activity != null) {
            // Set after each delivered page; onDestroy clears it.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

    }

    @Override
    public void reloadData(boolean needLoadMore, boolean needRemoveOldList, boolean focusPullDownRefresh, boolean isStart) {
        super.reloadData(needLoadMore, needRemoveOldList, focusPullDownRefresh, isStart);
    }

    @Override
    public void onShow() {
        super.onShow();
        mIsChannelShow = true;
        if (shouldAutoStart()) {
            mPlayerManager.start(false, false);
        }
        RecreationFragment.shouldFeedsAutoPlay = true;
        reportFeedsExpose();
    }

    /**
     * True only when currentPlayIndex points at a video row in range, the list is not returning
     * from the immersive page, and Wi-Fi is on or mobile data was allowed; an ad row at that index
     * never auto-starts.
     */
    private boolean shouldAutoStart() {
        return currentPlayIndex >= 0
                && currentPlayIndex < simpleCementAdapter.getDataList().size()
                && !jumpCauseReset
                && simpleCementAdapter.getDataList().get(currentPlayIndex) instanceof SectionFeedsVideoItemModel
                && (InterfaceManager.getInstance().getWifiStatusInfo().isWifi() || CRGTCommonPlayerManager.allow4gCost);
    }

    @Override
    public void onHide() {
        super.onHide();
        mIsChannelShow = false;
        mPlayerManager.pause(false);
        RecreationFragment.shouldFeedsAutoPlay = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reruns onShow for a visible channel, so returning to the screen resumes under the same
        // auto-start rules.
        if (mIsChannelShow) onShow();
        clickLikeIndex = -1;
        // 从沉浸式页面返回后重新绑定点击过的条目
        if (clickedViewHolder != null) {
            // Rebinds the row that opened the immersive page, since jumpImmerseVideo reset its
            // state.
            clickedViewHolder.bindData();
        }
    }

    @Override
    public void showError() {
        super.showError();
        mPlayerManager.reset();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only a visible channel; a hidden one was already paused in onHide.
        if (mIsChannelShow) mPlayerManager.pause(false);
    }

    public void playNext(CRGTPlayerEvent.PlayNextEvent event) {
        // Passes the event's play type through to scrollToTarget.
        scrollToTarget(true, event.mPlayType);
    }

    public void playPre() {
        scrollToTarget(false, 2);
    }

    /**
     * Releases the player before onDestroy and records this so onDestroy skips a second release.
     */
    public void preRelease() {
        mPlayerReleased = true;
        mPlayerManager.release();
    }

    @NonNull
    @Override
    public RecommendPresenter createPresenter() {
        FeedsVideoPresenter feedsVideoPresenter = new FeedsVideoPresenter(
                RecreationDataManager.getInstance().getRecreationRepository2(), null
        );
        if (getArguments() != null) {
            // The initial cid comes from KEY_CID, -1 when absent; with no arguments the presenter
            // keeps its own default.
            feedsVideoPresenter.setInitCid(getArguments().getInt(KEY_CID, -1));
        }
        return feedsVideoPresenter;
    }

}
