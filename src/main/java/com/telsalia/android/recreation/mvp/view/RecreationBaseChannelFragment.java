/*
 * Base for channel list fragments, built as one RecyclerView with pull-to-refresh, a loading view
 * and an empty or error page. onCreateView wires these up, hands the adapter and presenter to a
 * PullDownRefreshUtil, lets the subclass finish its views in initView, starts the first load and
 * begins watching the network. Results come back through refreshData, which turns each page type
 * into Cement models and fills the adapter. The show methods switch among loading, content, empty
 * and error states, each starting from hideAllViews. A broadcast receiver tracks Wi-Fi against
 * other networks and calls the transition hooks.
 */
package com.telsalia.android.recreation.mvp.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.RecreationDataManager;
import com.telsalia.android.recreation.data.dto.IPagedData;
import com.telsalia.android.recreation.data.dto.MidChannel;
import com.telsalia.android.recreation.data.network.FeedVideoResponse;
import com.telsalia.android.recreation.immerse.FeedsVideoListData;
import com.telsalia.android.recreation.leaderboard.cementmodel.LeaderBoardSectionItemModel;
import com.telsalia.android.recreation.model.VOBuilder;
import com.telsalia.android.recreation.model.cementmodel.SectionBaseRecreationCementModel;
import com.telsalia.android.recreation.mvp.RecommendPresenter;
import com.telsalia.android.recreation.mvp.page.IVideoDataProvider;
import com.telsalia.android.recreation.util.PullDownRefreshUtil;
import com.telsalia.android.recreation.util.RecreationReportUtil;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.uilib.view.CRGTCommonLoadView;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.SimpleCementAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uilib.components.swipetoload.SwipeToLoadLayout;
import uilib.emptypage.EmptyPageLayout;

import unnamed.OnRefreshListener;

public abstract class RecreationBaseChannelFragment extends BaseRecreationFragment implements RecreationBaseView, OnRefreshListener {

    public View mNetErrorView;
    public EmptyPageLayout emptyPageLayout;

    public SwipeToLoadLayout swipeToLoadLayout;

    public MyRecycleview recyclerView;

    /**
     * Never assigned here; a subclass's initView has to set it before any show or hide method
     * runs.
     */
    public View content;

    public CRGTCommonLoadView commonLoadView;

    public PullDownRefreshUtil mRefreshUtil;

    public boolean isFirst;

    /**
     * Collects MidChannel models across pages and is cleared on page 1. Feed page types go only to
     * the adapter, not into this list.
     */
    public List<CementModel<?>> data = new ArrayList<>();

    public SimpleCementAdapter simpleCementAdapter = new SimpleCementAdapter();

    public boolean isEventHookAdded;

    /**
     * The order matters: recyclerView and swipeToLoadLayout are set before initView, and
     * mRefreshUtil exists before reloadData uses it. EventBus registration is guarded because
     * registering the same subscriber twice throws.
     */
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.telsalia.android.recreation.R.layout.fragment_recreation_channel, container, false);
        recyclerView = view.findViewById(R.id.swipe_target);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        swipeToLoadLayout = view.findViewById(R.id.swipe_layout);
        emptyPageLayout = new EmptyPageLayout
                .Builder(getContext())
                .wrapTargetView(view.findViewById(R.id.root_view))
                .setClickEventText("暂无数据")
                .setOnEmptyClickListener(() -> reloadData(true, true, true, true))
                .setOnRetryListener(() -> reloadData(true, true, true, true))
                .build();
        mRefreshUtil = new PullDownRefreshUtil(channelId, recyclerView, simpleCementAdapter, presenter);
        // An exception from the subclass setup is only printed, and creation continues, possibly
        // with content or commonLoadView left unset.
        try {
            initView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Starts the first load with a reset refresh helper. The empty-page and retry actions
        // instead pass isFirstLoad as true.
        reloadData(true, false, true, true);

        initReceiver();
        tmpInitNet();

        return view;
    }

    /**
     * Undoes the EventBus and receiver registrations from onCreateView. The receiver is
     * unregistered only while an activity is still attached.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (getActivity() != null){
            getActivity().unregisterReceiver(netChangeReceiver);
        }
    }

    /**
     * Receives every String posted on EventBus, on the main thread. Only "homepage_refresh" has an
     * effect: it calls setIfCanScrool(true) on the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollStateChange(String scrollState) {
        if (recyclerView != null && scrollState.equals("homepage_refresh")){
            CRGTLog.e("收到刷新了！！！");
            recyclerView.setIfCanScrool(true);
        }
    }

    /**
     * Does nothing when recreationPresenter is null.
     */
    public void channelInvalid(Context context) {
        if (recreationPresenter != null) {
            recreationPresenter.getData(context, false, true);
        }
    }

    public void initView(View view) {

    }

    public int getSource() {
        return 0;
    }

    /**
     * hideAllViews turns pull-to-refresh back on, so it has to be turned off after that call.
     */
    @Override
    public void showLoading() {
        hideAllViews();
        commonLoadView.startLoading();
        swipeToLoadLayout.setRefreshEnabled(false);
    }

    @Override
    public void showContent() {
        hideAllViews();
        content.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError() {
        hideAllViews();
        emptyPageLayout.showError();
    }

    public void showEmpty() {
        hideAllViews();
        emptyPageLayout.showEmpty();
    }

    /**
     * Resets to a baseline: refresh enabled, spinner stopped, content and empty page hidden. Every
     * show method builds on this state.
     */
    public void hideAllViews() {
        swipeToLoadLayout.setRefreshing(false);
        content.setVisibility(View.GONE);
        commonLoadView.stopLoading();
        swipeToLoadLayout.setRefreshEnabled(true);
        emptyPageLayout.hide();
    }

    @NonNull
    @Override
    public RecommendPresenter createPresenter() {
        return new RecommendPresenter(RecreationDataManager.getInstance().getRecreationRepository2());
    }

    /**
     * Returns early if the activity is gone or finishing. The page is chosen by its runtime type,
     * and an unknown type adds nothing. Example: a first FeedData page with no items clears the
     * adapter, adds nothing, sees a count of 0 and shows the empty state.
     */
    public void refreshData(IPagedData data, int totalPage, IVideoDataProvider dataProvider) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        swipeToLoadLayout.setRefreshing(false);
        showContent();
        if (totalPage == 1) {
            simpleCementAdapter.clearData();
            this.data.clear();
        }

        if (data instanceof MidChannel) {
            List<CementModel<?>> dataList = VOBuilder.transformItemModel(getContext(), (MidChannel) data, getChildFragmentManager());
            dataList = processData(dataList);
            this.data.addAll(dataList);
            simpleCementAdapter.addDataList(dataList);
        } else if (data instanceof FeedVideoResponse.FeedData) {
            simpleCementAdapter.addDataList(
                    processData(VOBuilder.transformFeedItemModel(
                            getContext(),
                            (FeedVideoResponse.FeedData) data,
                            dataProvider,
                            getSource()
                    )));
        } else if (data instanceof FeedsVideoListData) {
            simpleCementAdapter.addDataList(
                    processData(VOBuilder.transformFeedsListItemModel(
                            getContext(),
                            (FeedsVideoListData) data,
                            dataProvider,
                            getSource(),
                            totalPage
                    ))
            );
        }

        if (totalPage == 1) {
            simpleCementAdapter.notifyDataSetChanged();
            if (simpleCementAdapter.getItemCount() <= 0) {
                showEmpty();
            }
        }
    }

    public void refreshData(IPagedData data, int totalPage) {
        refreshData(data, totalPage, null);
        // Posting delays the pass until after the current main-thread work, so leaderboard models
        // get their show call once the adapter holds them. getData() may be overridden by a
        // subclass.
        swipeToLoadLayout.post(() -> {
            for (CementModel<?> model : getData()){
                if (model instanceof LeaderBoardSectionItemModel){
                    ((LeaderBoardSectionItemModel) model).onItemModelShow();
                }
            }
        });
    }

    /**
     * Lets each leaderboard section react to the channel becoming visible again.
     */
    public void onShow() {
        if (getData() != null) {
            for (CementModel<?> model : getData()) {
                if (model instanceof LeaderBoardSectionItemModel) {
                    ((LeaderBoardSectionItemModel) model).onItemModelShow();
                }
            }
        }
    }

    public void onHide() {

    }

    /**
     * Called by netChangeReceiver only on a change from Wi-Fi to any non-Wi-Fi active network.
     */
    public void onWifiChangeTo4G() {

    }

    public void on4gChangeToWifi() {

    }

    @Override
    public void stopLoading() {
        commonLoadView.stopLoading();
    }

    /**
     * The spinner stays on until the presenter's callback reloads with isFirstLoad set and
     * saveAsHistory cleared.
     */
    @Override
    public void onRefresh() {
        RecreationReportUtil.reportChannelRefresh(channelId, channelType);
        swipeToLoadLayout.setRefreshing(true);
        presenter.refreshChannelData(getContext(), channelId, () -> reloadData(true, true, false, true));
    }

    /**
     * When showLoading is true, the refresh helper is reset before fetching. The other flags pass
     * straight to fetchData.
     */
    public void reloadData(boolean showLoading, boolean isFirstLoad, boolean saveAsHistory, boolean autoPlay) {
        if (showLoading) {
            mRefreshUtil.reset();
        }

        mRefreshUtil.fetchData(isFirstLoad, saveAsHistory, autoPlay);
    }

    /**
     * Changes the models in place, giving each section model the fragment's recreationPresenter,
     * and returns the same list.
     */
    public List<CementModel<?>> processData(List<CementModel<?>> data) {
        for (CementModel model : data) {
            if (model instanceof SectionBaseRecreationCementModel) {
                ((SectionBaseRecreationCementModel) model).setRecreationPresenter(recreationPresenter);
            }
        }
        return data;
    }

    @NonNull
    public List<CementModel<?>> getData() {
        return data;
    }

    /****************************** net restore *************************************/

    public boolean forNetIsWifi; // 网络切换前，是不是wifi网络

    /**
     * 网络变化监听
     */
    public BroadcastReceiver netChangeReceiver = new BroadcastReceiver() {
        // Every network type other than Wi-Fi takes the non-Wi-Fi branch. With no active network
        // it returns and keeps the old flag, so going from Wi-Fi to none to mobile still fires
        // onWifiChangeTo4G. Repeated broadcasts for the same type fire nothing.
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                return;
            }
            // 当前是WiFi
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                if (!forNetIsWifi) {
                    forNetIsWifi = true;
                    on4gChangeToWifi();
                }
            }
            // 当前是4G
            else
            {
                if (forNetIsWifi) {
                    forNetIsWifi = false;

                    onWifiChangeTo4G();
                }
            }
        }
    };

    /**
     * The receiver is registered on the host activity for three network actions, and only if the
     * fragment is attached.
     */
    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        if (getActivity() != null) {
            getActivity().registerReceiver(netChangeReceiver, filter);
        }
    }

    /**
     * 记录当前网络是否为WiFi
     */
    private void tmpInitNet() {
        // Seeds forNetIsWifi so the first broadcast is compared with the real starting state. With
        // no active network the flag stays false, so a later Wi-Fi connection fires
        // on4gChangeToWifi.
        if (getActivity() != null) {

            ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                return;
            }

            // 当前是WiFi
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                forNetIsWifi = true;
            }
            // 当前是4G
            else
            {
                forNetIsWifi = false;
            }
        }
    }
}
