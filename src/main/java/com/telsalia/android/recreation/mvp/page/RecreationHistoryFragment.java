/*
 * Shows the user's video play history, with a strip of recommended videos when the history is
 * empty. Each login-state emission clears the list and loads history from the network (logged in)
 * or local storage (logged out). Both results go through onGetVideoBeans, which switches between
 * the empty, error and list views and appends entries under today, within-a-week and earlier
 * headers. A long click deletes one entry and prunes any header left without entries, and the
 * clear button empties everything. The three header flags persist across paged loads and are reset
 * only when login state changes.
 */
package com.telsalia.android.recreation.mvp.page;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.RecreationDataManager;
import com.telsalia.android.recreation.bean.VideoDataWrapper;
import com.telsalia.android.recreation.data.bean.VideoPlayHistoryBean;
import com.telsalia.android.recreation.data.domain.VideoDomainCID;
import com.telsalia.android.recreation.data.dto.TVideoCtrlInfo;
import com.telsalia.android.recreation.data.network.VideoHotVideosResponse;
import com.telsalia.android.recreation.data.storage.CRGTVideoDataRepository;
import com.telsalia.android.recreation.interfase.InterfaceManager;
import com.telsalia.android.recreation.model.bean.VideoCIDBean;
import com.telsalia.android.recreation.model.cementmodel.HotVideosItemModel;
import com.telsalia.android.recreation.usecase.DeleteHistoryUseCase;
import com.telsalia.android.recreation.usecase.GetRecommendVideosUseCase;
import com.telsalia.android.recreation.usecase.GetVideoHistoryUseCase;
import com.telsalia.android.recreation.util.RecreationJumpUtil;
import com.telsalia.android.recreation.util.RecreationReportUtil;
import com.telsalia.android.recreation.viewobject.DefaultLoadMoreItem;
import com.telsalia.android.recreation.viewobject.DefaultNoMoreItem;
import com.telsalia.android.recreation.viewobject.TitleItemModel;
import com.telsalia.android.recreation.viewobject.VideoHistoryItemModel;
import com.telsalia.android.recreation.viewobject.VideoHistoryViewModel;
import com.telsalia.android.recreation.viewobject.VideoViewModelFactory;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.framework.presentation.ui.BaseToolBarFragment;
import com.telsalia.ilife.view.recycleview.decotation.LinearPaddingItemDecoration;
import com.telsalia.protocol.Protocol_2;
import com.telsalia.router.ParamBuilder;
import com.telsalia.uilib.dialog.builder.CRGTCommonDialogBuilder;
import com.telsalia.uilib.dialog.listener.DialogTwoButtonClickListener;
import com.telsalia.uilib.view.CRGTCommonLoadView;
import com.telsalia.uilib.view.titlebar.ScreenHelper;
import com.telsalia.util.DensityUtil;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;
import com.obvidor.cementadapter.LoadMoreRecyclerView;
import com.obvidor.cementadapter.SimpleCementAdapter;
import com.obvidor.cementadapter.eventhook.OnClickEventHook;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecreationHistoryFragment extends BaseToolBarFragment implements LoadMoreRecyclerView.OnLoadMoreListener {

    public RelativeLayout recommendLayout;
    public TextView    recommendTitle;
    public LoadMoreRecyclerView mHistoryListView;
    public RecyclerView     mRecommendListView;
    public View             mEmptyHistoryView;
    public View             mNoHistoryIcon;
    public View             mNetErrorView;
    public View             mLoginLayout;
    public View             mClearHistoryView;
    public View             mLoginView;
    public CRGTCommonLoadView mCommonLoadView;

    public SimpleCementAdapter mHistoryAdapter;
    public SimpleCementAdapter mRecommendAdapter;

    public VideoHistoryViewModel mViewModel;

    /**
     * Set only by the login-state observer; it picks which loader the retry click reruns and
     * whether results may enable paging.
     */
    public boolean mHasLogined;
    /**
     * One footer instance reused for every "no more" state; it is removed before each add so it
     * appears at most once.
     */
    public DefaultNoMoreItem mNoMoreItem;
    public ReceiverUtil<Void> mReceiverUtil;
    /**
     * Latest recommendation response; an empty history result consults it to decide whether to
     * reveal the recommendation layout.
     */
    public VideoHotVideosResponse.HotVideos hotVideos;

    /**
     * Record which section headers were already emitted since the last resetTitle, so pages
     * appended by loadMore do not repeat a header for a section already on screen.
     */
    public boolean toadyAdded = false;
    public boolean weekAdded  = false;
    public boolean olderAdded = false;
    /**
     * Built in onViewCreated over the same repository instance and handed to the ViewModel
     * factory.
     */
    public GetVideoHistoryUseCase mGetVideoHistoryCase;
    public GetRecommendVideosUseCase mGetRecommendVideosUseCase;
    public DeleteHistoryUseCase mDeleteHistoryUseCase;

    @Override
    public int getLayout() {
        return R.layout.video_history_fragment_layout;
    }

    @Nullable
    @Override
    public String getPageTitle() {
        return getString(R.string.video_history);
    }

    @Override
    public void initViews() {
        mNoMoreItem = new DefaultNoMoreItem();
        recommendLayout = (RelativeLayout) findViewById(R.id.recommend_layout);
        recommendTitle = (TextView) findViewById(R.id.recommend_title);
        mRecommendListView = (RecyclerView) findViewById(R.id.recommend_recycler_view);

        mEmptyHistoryView = findViewById(R.id.no_history_layout);
        mNoHistoryIcon = mEmptyHistoryView.findViewById(R.id.no_history_icon);
        mLoginLayout = findViewById(R.id.login_layout);
        mLoginView = findViewById(R.id.login_btn);
        mClearHistoryView = findViewById(R.id.clear_history);
        // Stays disabled until onGetVideoBeans receives a non-empty list.
        mClearHistoryView.setEnabled(false);
        mNetErrorView = findViewById(R.id.rl_net_error_view);
        // Retrying from the error view hides it, shows the spinner and reruns the loader that
        // matches the current login state.
        mNetErrorView.setOnClickListener(v -> {
            mNetErrorView.setVisibility(View.GONE);
            mCommonLoadView.startLoading();
            if (mHasLogined) {
                mViewModel.getNetworkVideoPlayListBean();
            } else {
                mViewModel.getLocalVideoPlayListBean();
            }
        });

        mHistoryListView = (LoadMoreRecyclerView) findViewById(R.id.content_recycler_view);
        mCommonLoadView = (CRGTCommonLoadView) findViewById(R.id.common_load_view);
        mHistoryListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mHistoryListView.setOnLoadMoreListener(this);
        mRecommendListView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));
        // The guard keeps decorations from stacking if initViews runs again on the same
        // RecyclerView.
        if (mRecommendListView.getItemDecorationCount() == 0) {
            mRecommendListView.addItemDecoration(new LinearPaddingItemDecoration(DensityUtil.dip2px(getContext(), 0.0F),
                    DensityUtil.dip2px(getContext(), 0.0F),
                    DensityUtil.dip2px(getContext(), 2.0F)));
        }
        mHistoryAdapter = new SimpleCementAdapter();
        mHistoryAdapter.setLoadMoreModel(new DefaultLoadMoreItem());
        mRecommendAdapter = new SimpleCementAdapter();

        // Only history entries react: returning true consumes the long click, while headers and
        // footers return false.
        mHistoryAdapter.setOnItemLongClickListener(new CementAdapter.OnItemLongClickListener() {
            @Override
            public boolean onLongClick(@NonNull View view, @NonNull CementViewHolder cementViewHolder, int i, @NonNull CementModel<?> cementModel) {
                if (cementModel instanceof VideoHistoryItemModel) {
                    showRemoveHistoryDialog(i, (VideoHistoryItemModel) cementModel);
                    return true;
                }
                return false;
            }
        });

        mHistoryAdapter.setOnItemClickListener(new CementAdapter.OnItemClickListener() {
            @Override
            public void onClick(@NonNull View view, @NonNull CementViewHolder cementViewHolder, int i, @NonNull CementModel<?> cementModel) {
                if (cementModel instanceof VideoHistoryItemModel) {
                    VideoPlayHistoryBean historyBean = ((VideoHistoryItemModel) cementModel).getHistoryBean();
                    // Blocked entries ignore the click entirely: no record update, no playback
                    // jump and no report.
                    if (historyBean.isBlocked()) {
                        return;
                    }

                    //更新播放记录
                    CRGTVideoDataRepository dataRepository =
                            new CRGTVideoDataRepository(getContext());
                    // The record is rewritten before jumping, so it is stored even if the jump
                    // leaves this screen.
                    dataRepository.insertHistory(historyBean);

                    RecreationJumpUtil.historyJumpAndPlay(view.getContext(), historyBean.getCid(), historyBean.getVid(),historyBean.getTag());

                    //埋点
                    Map<String, String> maps = new HashMap<>();
                    maps.put("VID", historyBean.getVid() + "");
                    maps.put("TAG", historyBean.getTag() + "");
                    RecreationReportUtil.reportEvent("c_click_content_39", maps);
                }
            }
        });

        mHistoryListView.setAdapter(mHistoryAdapter);

        mRecommendListView.setAdapter(mRecommendAdapter);

        // The hook binds to the holder's content view only, so only taps on that view open the
        // video.
        mRecommendAdapter.addEventHook(new OnClickEventHook<HotVideosItemModel.ViewHolder>(HotVideosItemModel.ViewHolder.class) {
            @Nullable
            @Override
            public View onBind(@NonNull HotVideosItemModel.ViewHolder viewHolder) {
                return viewHolder.content;
            }

            @Override
            public void onClick(@NonNull View view, @NonNull HotVideosItemModel.ViewHolder viewHolder, int i, @NonNull CementModel cementModel) {
                if (cementModel instanceof HotVideosItemModel) {
                    VideoCIDBean cidBean = ((HotVideosItemModel)cementModel).getData();
                    RecreationJumpUtil.jumpAndPlay(view.getContext(), cidBean, cidBean.getVid(),cidBean.getSource());

                    //埋点
                    Map<String, String> maps = new HashMap<>();
                    maps.put("VID", cidBean.getVid() + "");
                    RecreationReportUtil.reportEvent("c_click_content_40", maps);
                }
            }
        });
        // Reported each time initViews runs.
        RecreationReportUtil.reportEvent("p_open_content_16", new HashMap<>());
    }

    /**
     * Invoked by the list when scrolled to its end while paging is enabled; the next page arrives
     * through the network LiveData and is appended by onGetVideoBeans.
     */
    @Override
    public void loadMore() {
        mViewModel.loadMoreHistory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mReceiverUtil.release();
    }

    /**
     * Wires use cases, the ViewModel and its observers, the buttons and the login broadcast
     * receiver. Observers use the view lifecycle, so they detach with the view while the ViewModel
     * survives.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mGetVideoHistoryCase = new GetVideoHistoryUseCase(
                RecreationDataManager.getInstance().getRecreationRepository2());
        mGetRecommendVideosUseCase = new GetRecommendVideosUseCase(
                RecreationDataManager.getInstance().getRecreationRepository2());
        mDeleteHistoryUseCase = new DeleteHistoryUseCase(
                RecreationDataManager.getInstance().getRecreationRepository2());
        mViewModel = ViewModelProviders.of(this, new VideoViewModelFactory(
                AppHolder.getApplication(),
                new CRGTVideoDataRepository(AppHolder.getContext()),
                mGetVideoHistoryCase,mGetRecommendVideosUseCase,mDeleteHistoryUseCase))
                .get(VideoHistoryViewModel.class);

        mViewModel.getNetworkVideoPlayListLiveData().observe(getViewLifecycleOwner(), new Observer<VideoDataWrapper<List<VideoPlayHistoryBean>>>() {
            @Override
            public void onChanged(@Nullable VideoDataWrapper<List<VideoPlayHistoryBean>> listVideoDataWrapper) {
                // Null emissions are ignored; network and local results share the same handler,
                // which tells them apart only through mHasLogined.
                if (listVideoDataWrapper != null) {
                    onGetVideoBeans(listVideoDataWrapper);
                }
            }
        });

        mViewModel.getLocalVideoPlayListLiveData().observe(getViewLifecycleOwner(), new Observer<VideoDataWrapper<List<VideoPlayHistoryBean>>>() {
            @Override
            public void onChanged(@Nullable VideoDataWrapper<List<VideoPlayHistoryBean>> listVideoDataWrapper) {
                if (listVideoDataWrapper != null) {
                    onGetVideoBeans(listVideoDataWrapper);
                }
            }
        });

        // Recommendations are requested once per view, keyed by the car id from the current Wi-Fi
        // status info.
        mViewModel.getRecommendVideoBean(InterfaceManager.getInstance().getWifiStatusInfo().getCarId())
                .observe(getViewLifecycleOwner(), hotVideos -> onRecommendVideoBeans(hotVideos));

        // Every login-state emission restarts the list: models are removed and header flags reset
        // so the new list gets its headers again. Logged in enables network paging; logged out
        // disables paging, shows the login prompt and loads local history.
        mViewModel.hasLogined().observe(getViewLifecycleOwner(), isLogined -> {
            mHistoryAdapter.removeAllModels();
            resetTitle();
            mCommonLoadView.startLoading();
            // A null value is treated as logged out.
            if (isLogined != null && isLogined) {
                mHasLogined = true;
                mLoginLayout.setVisibility(View.GONE);
                mHistoryAdapter.clearData();
                mViewModel.getNetworkVideoPlayListBean();
            } else {
                mHasLogined = false;
                mHistoryAdapter.setHasMore(false);
                mLoginLayout.setVisibility(View.VISIBLE);
                mViewModel.getLocalVideoPlayListBean();
            }
        });

        mLoginView.setOnClickListener(v -> jumpToLogin());

        mClearHistoryView.setOnClickListener(v -> clearAllHistory());

        // Releasing the earlier helper first keeps a recreated view from leaving a second
        // registration active.
        if (mReceiverUtil != null) {
            mReceiverUtil.release();
        }
        mReceiverUtil = new ReceiverUtil<>(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(InterfaceManager.getInstance().getAccountInfo().getMobileLoginedAction());

        // The lambda given to the callback calls updateLogin on the mobile-login action; onReceive
        // has the Void type argument and returns null.
        mReceiverUtil.registerReceiver(new ReceiverUtil.CallbackRunnable<Void>(args -> {
            mViewModel.updateLogin();
        }) {
            @Override
            public Void onReceive(Intent intent) {
                return null;
            }
        }, intentFilter);
    }

    /**
     * Lets the next getItemModels call emit all three headers again.
     */
    private void resetTitle() {
        toadyAdded = false;
        weekAdded = false;
        olderAdded = false;
    }

    /**
     * Null hides the strip. Otherwise the strip is shown only while the history adapter holds no
     * models, and the data is stored and rendered; a later non-empty history hides it again.
     */
    private void onRecommendVideoBeans(VideoHotVideosResponse.HotVideos videos) {

        if (videos == null) {
            recommendLayout.setVisibility(View.GONE);
        }
        else {
            if (mHistoryAdapter.getModels() == null || mHistoryAdapter.getModels().size() == 0) {
                recommendLayout.setVisibility(View.VISIBLE);
            }
            this.hotVideos = videos;
            setRecommendData();
        }
    }

    private void clearAllHistory() {
        showClearHistoryDialog();
    }

    /**
     * Routes to the login page with FLAG_ACTIVITY_SINGLE_TOP, so an instance already on top of the
     * task is reused instead of stacked.
     */
    private void jumpToLogin() {
        ParamBuilder builder = new ParamBuilder();
        builder.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Protocol_2.to(getActivity(), "account/login", builder);
    }

    /**
     * Ends the spinner and the load-more state first, so both stop on every outcome. Empty means
     * the new page and the adapter are both empty, so an empty later page over existing rows takes
     * the else branch and only updates paging.
     */
    private void onGetVideoBeans(@NonNull VideoDataWrapper<List<VideoPlayHistoryBean>> wrapper) {
        mCommonLoadView.stopLoading();
        mHistoryListView.setLoadMoreComplete();
        List<VideoPlayHistoryBean> beans = wrapper.getData();

        if (isEmptyData(beans)) {
            mClearHistoryView.setEnabled(false);
            if (hotVideos != null) {
                recommendLayout.setVisibility(View.VISIBLE);
            }
            mEmptyHistoryView.setVisibility(View.VISIBLE);
            mNetErrorView.setVisibility(View.GONE);
            // Result code 1 swaps the empty-state view for the network error view; any other code
            // shows the empty state.
            if (wrapper.getResultCode() == 1) {
                mEmptyHistoryView.setVisibility(View.GONE);
                mNetErrorView.setVisibility(View.VISIBLE);
            } else {
                mEmptyHistoryView.setVisibility(View.VISIBLE);
                mNetErrorView.setVisibility(View.GONE);
            }
            mHistoryListView.setVisibility(View.GONE);
            mClearHistoryView.setEnabled(false);
        } else {
            mClearHistoryView.setEnabled(true);
            recommendLayout.setVisibility(View.GONE);
            mEmptyHistoryView.setVisibility(View.GONE);
            mNetErrorView.setVisibility(View.GONE);
            mHistoryListView.setVisibility(View.VISIBLE);
            mHistoryAdapter.addDataList(getItemModels(beans));
            // For logged-in results, code 2 stops paging and shows the no-more footer, code 0
            // keeps paging on, and any other code stops paging without the footer. Local history
            // never pages.
            if (mHasLogined) {
                if (wrapper.getResultCode() == 2) {
                    mHistoryAdapter.setHasMore(false);
                    mHistoryAdapter.removeFooter(mNoMoreItem);
                    mHistoryAdapter.addFooter(mNoMoreItem);
                } else if (wrapper.getResultCode() == 0) {
                    mHistoryAdapter.setHasMore(true);
                } else {
                    mHistoryAdapter.setHasMore(false);
                }
            } else {
                mHistoryAdapter.setHasMore(false);
            }
            mClearHistoryView.setEnabled(true);
        }
        // The 50 ms delay lets the visibility changes above take effect before the empty view is
        // measured; layoutEmptyView checks visibility itself.
        mEmptyHistoryView.postDelayed(this::layoutEmptyView, 50L);
    }

    /**
     * Splits one page into sections using two boundary indexes. Example: 5 beans with todayEnd 2
     * and lastWeekEnd 4 give today header, beans 0–1, week header, beans 2–3, earlier header, bean
     * 4. A later page with both indexes 0 puts every bean under earlier, with no new header if
     * olderAdded is already true.
     */
    private Collection<CementModel<?>> getItemModels(List<VideoPlayHistoryBean> data) {
        int todayEnd;   //今日最后结束的位置
        int lastWeekEnd;    //一周内最后结束的位置
        List<CementModel<?>> adapterData = new ArrayList<>();
        if (data == null || data.size() <= 0) {
            return adapterData;
        }
        todayEnd = findTodayEnd(data);
        lastWeekEnd = findLastWeekEnd(data);
        if (todayEnd > 0) {
            if (!toadyAdded) {
                adapterData.add(new TitleItemModel(getString(R.string.video_today)));
                toadyAdded = true;
            }
            for (int i = 0; i < todayEnd; i++) {
                adapterData.add(new VideoHistoryItemModel(data.get(i)));
            }
        }
        // The week section exists only when its boundary lies past the today boundary.
        if (lastWeekEnd > 0 && lastWeekEnd - todayEnd > 0) {
            if (!weekAdded) {
                adapterData.add(new TitleItemModel(getString(R.string.video_one_week)));
                weekAdded = true;
            }
            for (int i = todayEnd; i < lastWeekEnd; i++) {
                adapterData.add(new VideoHistoryItemModel(data.get(i)));
            }
        }
        // Everything from lastWeekEnd to the end of the page falls under earlier.
        if (data.size() > 0 && data.size() - lastWeekEnd > 0) {
            if (!olderAdded) {
                adapterData.add(new TitleItemModel(getString(R.string.video_earlier)));
                olderAdded = true;
            }
            for (int i = lastWeekEnd; i < data.size(); i++) {
                adapterData.add(new VideoHistoryItemModel(data.get(i)));
            }
        }
        return adapterData;
    }

    /**
     * True only when the incoming page is empty and the adapter also holds nothing.
     */
    private boolean isEmptyData(List<VideoPlayHistoryBean> data) {
        return (data == null || data.size() == 0) && mHistoryAdapter.getModels().isEmpty();
    }

    /**
     * Positions the empty icon about a third of the free height down. Example, density 3: measured
     * 792 px with topMargin 0 minus 64 dp (192) gives content 600. Then 1920 screen − 44 dp (132)
     * − 600 = 1188, minus 256 dp (768) with recommendations shown = 420, so topMargin = 140.
     */
    private void layoutEmptyView() {
        if (mEmptyHistoryView.getVisibility() == View.VISIBLE) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mNoHistoryIcon.getLayoutParams();
            mEmptyHistoryView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int topMargin = params.topMargin;
            // The current top margin is subtracted so earlier adjustments do not inflate the
            // content height on later runs.
            int emptyContentHeight = mEmptyHistoryView.getMeasuredHeight() - topMargin;
            if (topMargin == 0) {
                emptyContentHeight -= ScreenHelper.dp2px(getContext(), 64);
            }
            int emptyTopHeight = ScreenHelper.getScreenHeight(getContext()) - ScreenHelper.dp2px(getContext(), 44)
                    - emptyContentHeight;
            if (mRecommendAdapter.getItemCount() > 0) {
                emptyTopHeight -= ScreenHelper.dp2px(getContext(), 256);
            }
            params.topMargin = emptyTopHeight / 3;
            mNoHistoryIcon.setLayoutParams(params);
        }
    }

    private int findTodayEnd(List<VideoPlayHistoryBean> data) {
        return VideoPlayHistoryDateUtil.getTodayEndIndex(data);
    }

    private int findLastWeekEnd(List<VideoPlayHistoryBean> data) {
        return VideoPlayHistoryDateUtil.getLastWeekEndIndex(data);
    }

    /**
     * Removes an entry and any header it leaves empty. If the model at pos is not this instance,
     * the entry alone is removed. Example: in [Today, A, Week, B], deleting A (pos 1) sees Today
     * before and Week after, so Today and then A are removed, leaving [Week, B].
     */
    private void removeModels(int pos, VideoHistoryItemModel cementModel) {
        List models = mHistoryAdapter.getModels();
        if (models.get(pos) == cementModel) {
            int previous = pos - 1;
            int next = pos + 1;
            // An entry at position 0 has no header before it to prune.
            if (previous < 0 || previous >= models.size()) {
                mHistoryAdapter.removeData(cementModel);
                return;
            }
            if (next < models.size()) {
                if (models.get(previous) instanceof TitleItemModel
                        && models.get(next) instanceof TitleItemModel ) {
                    // The entry was the only one between two headers, so its header goes.
                    mHistoryAdapter.removeData((CementModel) models.get(previous));
                } else if (models.get(previous) instanceof TitleItemModel
                        && (models.get(next) instanceof DefaultNoMoreItem
                        || models.get(next) instanceof DefaultLoadMoreItem)) {
                    // The entry was the last one before a paging footer, so header and footer are
                    // removed and paging turned off.
                    CementModel p = (CementModel) models.get(previous);
                    CementModel n = (CementModel) models.get(next);
                    mHistoryAdapter.removeData((CementModel<?>) p);
                    mHistoryAdapter.removeFooter((CementModel<?>) n);
                    mHistoryAdapter.setHasMore(false);
                }
            } else if (next == models.size()){
                // The entry is the final model; its header goes if nothing else was under it.
                if (models.get(previous) instanceof TitleItemModel) {
                    mHistoryAdapter.removeData((CementModel) models.get(previous));
                }
            }
            mHistoryAdapter.removeData((CementModel<?>) cementModel);
        } else {
            mHistoryAdapter.removeData((CementModel<?>) cementModel);
        }
    }

    /**
     * Confirming asks the ViewModel to delete the stored record, then updates the adapter. After
     * that it shows the empty state if nothing remains and rechecks the load-more footer, in that
     * order. The cancel button does nothing here.
     */
    private void showRemoveHistoryDialog(final int position, final VideoHistoryItemModel cementModel) {
        CRGTCommonDialogBuilder builder = new CRGTCommonDialogBuilder(getActivity(), 7);
        builder.buildContent("\u786e\u5b9a\u8981\u5220\u9664\u64ad\u653e\u8bb0\u5f55\u5417?")
                .buildLeftText("\u53d6\u6d88")
                .buildRightText("\u786e\u5b9a")
                .buildTwoButtonClickListener(new DialogTwoButtonClickListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        VideoPlayHistoryBean bean = cementModel.getHistoryBean();
                        mViewModel.removeRecreationHistory(bean.getVid(),bean.getCid());
                        removeModels(position, cementModel);
                        checkIsEmpty();
                        checkShowLoading();
                    }
                });
        builder.createDialog().show();
    }

    /**
     * Reuses the empty-state path by feeding a wrapper with null data, which isEmptyData treats as
     * empty because the adapter is already empty.
     */
    private void checkIsEmpty() {
        if (mHistoryAdapter.getModels() == null || mHistoryAdapter.getModels().size() == 0) {
            onGetVideoBeans(new VideoDataWrapper<>(null));
        }
    }

    /**
     * Inspects the last attached child; if its adapter position is the load-more footer's, paging
     * is switched off. With no attached children there is nothing to check.
     */
    private void checkShowLoading() {
        if (mHistoryListView.getChildCount() == 0) {
            return;
        }
        View view = mHistoryListView.getChildAt(mHistoryListView.getChildCount() - 1);
        int position = mHistoryListView.getChildAdapterPosition(view);
        if (position == mHistoryAdapter.getLoadMorePosition()) {
            mHistoryAdapter.setHasMore(false);
        }
    }

    /**
     * Confirming clears stored history via the ViewModel, empties the adapter, stops paging, drops
     * the no-more footer, then shows the empty state through checkIsEmpty.
     */
    private void showClearHistoryDialog() {
        CRGTCommonDialogBuilder builder = new CRGTCommonDialogBuilder(getActivity(), 7);
        builder.buildContent("\u786e\u5b9a\u8981\u6e05\u7a7a\u5168\u90e8\u8bb0\u5f55\u5417?")
                .buildLeftText("\u53d6\u6d88")
                .buildRightText("\u786e\u5b9a")
                .buildTwoButtonClickListener(new DialogTwoButtonClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                mViewModel.clearAllHistory();
                mHistoryAdapter.clearData();
                mHistoryAdapter.setHasMore(false);
                mHistoryAdapter.removeFooter(mNoMoreItem);
                checkIsEmpty();
            }
        });

        builder.createDialog().show();
    }

    /**
     * Renders only when the response, its title and its node list are all present and non-empty;
     * otherwise the strip keeps its previous content.
     */
    private void setRecommendData() {
        if (hotVideos == null) {
            return;
        }
        String title = hotVideos.title;
        if (TextUtils.isEmpty(title)) {
            return;
        }
        List<VideoHotVideosResponse.HotNode> recommendNodes = hotVideos.nodes;
        if (recommendNodes == null || recommendNodes.size() == 0) {
            return;
        }

        recommendTitle.setText(title);
        List<CementModel<?>> models = transformHotVideo(hotVideos.nodes);
        mRecommendAdapter.clearData();
        mRecommendAdapter.addDataList(models);
        mRecommendAdapter.notifyDataSetChanged();
        // Recommendation count changes the empty icon's offset by 256 dp in layoutEmptyView, so
        // the layout is recomputed.
        mEmptyHistoryView.postDelayed(this::layoutEmptyView, 50L);
    }


    /**
     * Converts nodes into recommendation models, skipping any node without control info, so the
     * result may be shorter than the input or empty. The cid, description and title copied into
     * the attached VideoDomainCID travel with the bean that the click hook reads through getData.
     */
    private List<CementModel<?>> transformHotVideo(List<VideoHotVideosResponse.HotNode> nodes) {
        List<CementModel<?>> data = new ArrayList<>();

        for (VideoHotVideosResponse.HotNode hotNode: nodes) {
            if (hotNode.control == null) {
                continue;
            }
            VideoCIDBean bean = new VideoCIDBean(1);
            bean.setVid(hotNode.vid);
            bean.setTitle(hotNode.control.title);
            bean.setCoverUrl(hotNode.control.getCoverVtUrl());
            bean.setDownCornerText(VideoCIDBean.buildCornerText(hotNode.control));

            HotVideosItemModel itemModel = new HotVideosItemModel();
            VideoDomainCID videoDomainCID = new VideoDomainCID();
            TVideoCtrlInfo videoCtrlInfo = hotNode.control;
            videoDomainCID.cid = videoCtrlInfo.cid;
            videoDomainCID.des = videoCtrlInfo.desc;
            videoDomainCID.name = videoCtrlInfo.title;

            bean.setVideoDomainCID(videoDomainCID);
            itemModel.setData(bean);
            data.add(itemModel);
        }

        return data;
    }
}
