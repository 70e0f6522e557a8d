/*
 * Hosts the recreation tab: a TabLayout over a ViewPager with one child page per supported
 * channel, built from the channel list the presenter loads. showContent turns the MidChannel list
 * into titleBeanList, builds fragmentList from it, and styles the selected tab; the code assumes
 * both lists line up index for index. currentIndex, preIndex and showTimeStamp track the visible
 * channel for show and leave reports. Wi-Fi changes are delayed, passed through mWifiChanged and
 * trigger a data reload. A Ximalaya player status listener shares mCid, mVid, mStartTime and
 * hasSample with CloseReceive and reportEvent to store audio play history and report listening
 * time; lazyInit creates all registrations, which onDestroy undoes only once the page is loaded.
 */
package com.telsalia.android.recreation.mvp.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.telsalia.android.recreation.AutoJumpRecreationUtil;
import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.RecreationRepositoryImpl;
import com.telsalia.android.recreation.data.RecreationRepository2;
import com.telsalia.android.recreation.data.bean.VideoPlayHistoryBean;
import com.telsalia.android.recreation.data.dto.MidChannel;
import com.telsalia.android.recreation.data.dto.TVideoNode;
import com.telsalia.android.recreation.data.storage.CRGTVideoDataRepository;
import com.telsalia.android.recreation.interfase.InterfaceManager;
import com.telsalia.android.recreation.model.bean.RecreationTitleBean;
import com.telsalia.android.recreation.mvp.RecreationPresenter;
import com.telsalia.android.recreation.mvp.page.CRGTAlternativePlayerManager;
import com.telsalia.android.recreation.mvp.page.RecreationHistoryActivity;
import com.telsalia.android.recreation.mvp.view.himalaya.HimalayaPlayingInfo;
import com.telsalia.android.recreation.mvp.view.himalaya.helper.AudioAuditionCheck;
import com.telsalia.android.recreation.util.BruyingPointReportUtil;
import com.telsalia.android.recreation.util.RecreationReportUtil;
import com.telsalia.android.rn.LoadConfig;
import com.telsalia.android.rn.internal.RNFragment;
import com.telsalia.android.web.browser.module.LaunchData;
import com.telsalia.android.web.browser.module.WebBrowserModule;
import com.telsalia.android.wifi.FixWifiConnectService;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.common.report.event.EventCenter;
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.ilife.framework.presentation.ui.BaseMainTabLazyFragment;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.uilib.view.CRGTCommonLoadView;
import com.google.android.material.tabs.TabLayout;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.appnotification.NotificationColorUtils;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import uilib.emptypage.EmptyPageLayout;

public class RecreationFragment extends BaseMainTabLazyFragment<RecreationBaseView, RecreationPresenter>
        implements RecreationBaseView, FixWifiConnectService.OnNetWorkChangeListener, RecreationRepositoryImpl.VideoTabClickListener {

    /**
     * Intent extra keys for onNewIntent; their values must be decimal integers and end up in
     * channelId1 and channelId2.
     */
    public static final String CHANNEL1 = "channel1";
    public static final String CHANNEL2 = "channel2";
    public static boolean shouldAlternativeAutoPlay;
    public static boolean shouldFeedsAutoPlay;
    public static String CRGT_SSID_NAME = "高铁WiFi";
    public ViewPager viewPager;
    public List<Fragment> fragmentList = new ArrayList<>();
    public List<RecreationTitleBean> titleBeanList = new ArrayList<>();
    public TabLayout tabLayout;
    public LinearLayout content;
    public RelativeLayout recreation_title_rl;
    public LinearLayout wifiIcon;
    public CRGTCommonLoadView commonLoadView;
    public EmptyPageLayout emptyPageLayout;
    public View mVideoHistoryEntry;
    public RelativeLayout mNetErrorView;
    /**
     * Pending jump targets; 0 means no jump is pending, and jumpToChannel resets both to 0 once
     * channels exist.
     */
    public int channelId1;
    public int channelId2;
    /**
     * Position of the visible channel, used as an index into both titleBeanList and fragmentList.
     */
    public int currentIndex;
    /**
     * Moment the current channel became visible; leave reports send now minus this value in
     * milliseconds, and 0 suppresses them.
     */
    public long showTimeStamp;
    public RecreationPagerAdapter pagerAdapter;
    /**
     * Previously selected page, whose tab is restyled and whose leave is reported when another
     * page is selected.
     */
    public int preIndex;
    /**
     * The first show report for channel 0 needs both the content built and the tab selected;
     * whichever of showContent or onSelected sees the other flag already set sends it.
     */
    public AtomicBoolean isContentShow = new AtomicBoolean(false);
    public AtomicBoolean isPageShow = new AtomicBoolean(false);
    public RecreationRepository2 recreationRepository2;
    /**
     * Markers stored into the player listener's mPlayStatue; onSoundSwitch skips its duration
     * report when the last state was onPlayPause, since onPlayPause already reported.
     */
    public int onPlayPause = -1;
    public int notPlayPause = 2;
    /**
     * Set from CloseReceive intents that carry isUserControl, and set back to true on every pause.
     */
    public boolean mUserControl = true;
    /**
     * Keeps the page load time to one report per data load; the Wi-Fi change observer clears it
     * before reloading.
     */
    public boolean isPageLoadTimeReported;
    /**
     * Selects the first-load branch of reportPageLoadTime, which waits for a layout pass; cleared
     * once that branch reports.
     */
    public boolean isVideoFirstLoad = true;
    public static String ACTION_VIDEO_CHANNEL_FIRST_SHOW = "action_video_channel_first_show";
    public boolean isSelected;
    /**
     * Whether the current track has a sample or is authorized; reportEvent drops play reports
     * while it is false.
     */
    public boolean hasSample = false;
    /**
     * Written from a background post in onChange and observed in initView, so the handling runs on
     * the main thread under the fragment lifecycle.
     */
    public MutableLiveData<Boolean> mWifiChanged = new MutableLiveData<>();

    @NonNull
    @Override
    public RecreationPresenter createPresenter() {
        return new RecreationPresenter();
    }

    /**
     * Views come first because showContent, reached through getData, and updateWifiIcon both need
     * them; recreationRepo is created before initXimalaya because onSoundPrepared reads the last
     * play position from it.
     */
    @Override
    public void lazyInit(@Nullable ViewGroup root) {
        initView(root);
        registerReceiver(getActivity());
        presenter.getData(getContext(), true, false);
        recreationRepo = new CRGTVideoDataRepository(getActivity());
        initXimalaya();
    }

    @Override
    public void onChange(final boolean isCrgt) {
        CRGTLog.d("jdoe","onChange isCrgt = "+isCrgt);
        if (content != null) {
            content.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mWifiChanged.postValue(isCrgt);
                }
            }, 1500);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InterfaceManager.getInstance().getAccountInfo().getAccountId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isLoaded()) {
            unRegisterReceiver(getContext());
            RecreationRepositoryImpl.getInstance().removeVideoTabClickListerner(this);
            FixWifiConnectService.getInstance().removeNetWorkChangeListener(this);
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mCloseReceive);
            mPlayerManager.removePlayerStatusListener(mPlayerStatusListener);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(intent.getStringExtra(CHANNEL1))) {
                channelId1 = Integer.parseInt(intent.getStringExtra(CHANNEL1));
            }
            if (!TextUtils.isEmpty(intent.getStringExtra(CHANNEL2))) {
                channelId2 = Integer.parseInt(intent.getStringExtra(CHANNEL2));
            }
            jumpToChannel();
        } catch (NumberFormatException e) {
            CRGTLog.d("RecreationFragment", "频道id格式有问题，无法进行跳转");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isSelected) {
            reportChannelLeave(currentIndex);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showTimeStamp = System.currentTimeMillis();
    }

    @Override
    public void onSelected() {
        super.onSelected();
        isSelected = true;
        showTimeStamp = System.currentTimeMillis();
        EventCenter.getInstance().reportEvent("1011");
        // Runs once per fragment; if content was already built before the tab was first selected,
        // channel 0's show report is sent here, otherwise showContent sends it later.
        if (!isPageShow.get()) {
            isPageShow.set(true);
            if (isContentShow.get()) {
                CRGTLog.d("jdoe", "page 第一次强制上报");
                if (titleBeanList == null || titleBeanList.size() == 0) {
                    return;
                }
                RecreationTitleBean titleBean = titleBeanList.get(0);
                if (titleBean != null) {
                    RecreationReportUtil.reportChannelShow(titleBean.getChannelId(), titleBean.getChannelType());
                    BruyingPointReportUtil.reportRecreationChannel(String.valueOf(titleBean.getChannelId()), titleBean.getTitle());
                    isContentShow.set(true);
                }
            }
        }
        if (currentIndex < fragmentList.size()) {
            Fragment fragment = fragmentList.get(currentIndex);
            if (fragment instanceof RecreationBaseChannelFragment) {
                ((RecreationBaseChannelFragment) fragment).onShow();
            }
        }
        RecreationRepositoryImpl.getInstance().onVideoTabClick();
    }

    @Override
    public void unSelected() {
        super.unSelected();
        isSelected = false;
        if (titleBeanList.size() > currentIndex) {
            RecreationTitleBean titleBean = titleBeanList.get(currentIndex);
            if (titleBean != null && showTimeStamp != 0) {
                RecreationReportUtil.reportChannelLeave(titleBean.getChannelId(), titleBean.getChannelType(), "" + (System.currentTimeMillis() - showTimeStamp));
            }
        }
        if (currentIndex < fragmentList.size()) {
            Fragment fragment = fragmentList.get(currentIndex);
            if (fragment instanceof RecreationBaseChannelFragment) {
                ((RecreationBaseChannelFragment) fragment).onHide();
            }
        }
        RecreationRepositoryImpl.getInstance().onVideoTabUnClick();
    }

    @Override
    public void onTabClick() {
        if (!isPageLoadTimeReported) {
            if (content.getVisibility() == View.VISIBLE) {
                reportPageLoadTime(0);
            } else {
                presenter.setStartLoadTime(System.currentTimeMillis());
            }
        }
    }

    @Override
    public void onTabUnClick() {

    }

    /**
     * Only channel types 1 to 10 except 8 and 9 become tabs, since buildFragment makes no
     * fragment for types 8 and 9.
     */
    private boolean isChannelTypeSupport(int channelType) {
        return channelType <= 10 && channelType >= 1 && channelType != 8 && channelType != 9;
    }

    /**
     * The loop does not stop at the first match, so with duplicate channel ids the last matching
     * tab ends up selected.
     */
    public void changeTab(int channelId) {
        for (int i = 0; i < titleBeanList.size(); i++) {
            if (titleBeanList.get(i).getChannelId() == channelId) {
                viewPager.setCurrentItem(i);
            }
        }
    }

    public void setChannel(int channelId1, int channelId2) {
        this.channelId1 = channelId1;
        this.channelId2 = channelId2;
        jumpToChannel();
    }

    /**
     * Rebuilds every tab and page from scratch each time; an empty list shows the empty page
     * instead of the content.
     */
    public void showContent(List<MidChannel> data) {
        hideAllViews();
        if (data.size() <= 0) {
            showEmpty();
            return;
        }

        content.setVisibility(View.VISIBLE);
        tabLayout.removeAllTabs();
        fragmentList.clear();
        getTitleBeanList(data);
        // Up to three tabs are fixed and centered; four or more scroll, e.g. 4 titles gives
        // MODE_SCROLLABLE with GRAVITY_FILL.
        if (titleBeanList.size() <= 3) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        }
        // A title whose type builds no fragment adds no page, which would shift later pages
        // relative to titleBeanList.
        for (int i = 0; i < titleBeanList.size(); i++) {
            Fragment fragment = buildFragment(titleBeanList.get(i));
            if (fragment != null) {
                fragmentList.add(fragment);
            }
        }
        // A new adapter replaces the old pages; clearing listeners keeps repeated loads from
        // stacking selection handlers, and also drops the TabLayout's own listener, which
        // setupWithViewPager adds back below.
        pagerAdapter = new RecreationPagerAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                final TabLayout.Tab tab = tabLayout.getTabAt(position);
                if (tab == null) {
                    return;
                }
                RecreationTitleBean titleBean = titleBeanList.get(position);
                RecreationReportUtil.reportChannelShow(titleBean.getChannelId(), titleBean.getChannelType());
                BruyingPointReportUtil.reportRecreationChannel(String.valueOf(titleBean.getChannelId()), titleBean.getTitle());
                Fragment fragment = fragmentList.get(position);
                if (fragment instanceof RecreationBaseChannelFragment) {
                    // Only the movie page triggers this local broadcast, sent before its onShow
                    // call.
                    if (fragment instanceof MovieFragment) {
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(ACTION_VIDEO_CHANNEL_FIRST_SHOW));
                    }
                    ((RecreationBaseChannelFragment) fragmentList.get(position)).onShow();
                }

                // getTabAt returns null when preIndex is past the tab count, which skips the
                // restyle and the leave report.
                if (tabLayout.getTabAt(preIndex) != null) {
                    View preCustomView = tabLayout.getTabAt(preIndex).getCustomView();
                    TextView preTextView = preCustomView.findViewById(R.id.channel_title);
                    preTextView.setTextColor(Color.parseColor("#FF525866"));
                    preTextView.setTextSize(15);
                    preTextView.getPaint().setFakeBoldText(false);
                    View preView = preCustomView.findViewById(R.id.line);
                    preView.setVisibility(View.GONE);

                    reportChannelLeave(preIndex);
                    if (fragmentList.get(preIndex) instanceof RecreationBaseChannelFragment) {
                        ((RecreationBaseChannelFragment) fragmentList.get(preIndex)).onHide();
                    }
                }

                View customView = tab.getCustomView();
                TextView textView = customView.findViewById(R.id.channel_title);
                textView.setTextColor(Color.parseColor("#FF266EFF"));
                textView.setTextSize(20);
                textView.getPaint().setFakeBoldText(true);
                View view = customView.findViewById(R.id.line);
                view.setVisibility(View.VISIBLE);

                // preIndex equals the newly selected page afterwards, so the next selection
                // restyles this tab.
                currentIndex = position;
                showTimeStamp = System.currentTimeMillis();
                preIndex = currentIndex;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Creates one tab per adapter page, which is why custom tab views can only be attached
        // after this call.
        tabLayout.setupWithViewPager(viewPager);
        // Covers the case where the tab was selected before content arrived; the clock is
        // restarted so the first leave report measures from now.
        if (!isContentShow.get()) {
            isContentShow.set(true);
            if (isPageShow.get() && !titleBeanList.isEmpty()) {
                RecreationTitleBean titleBean = titleBeanList.get(0);
                if (titleBean != null) {
                    RecreationReportUtil.reportChannelShow(titleBean.getChannelId(), titleBean.getChannelType());
                    BruyingPointReportUtil.reportRecreationChannel(String.valueOf(titleBean.getChannelId()), titleBean.getTitle());
                    CRGTLog.d("jdoe", "fragment 第一次强制上报");
                    showTimeStamp = System.currentTimeMillis();
                }
            }
        }

        // Attaches the shared tab layout and the title for each page; getTitle indexes
        // titleBeanList with the page index.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            final TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.tab_item_recreation);
                TextView textView = tab.getCustomView().findViewById(R.id.channel_title);
                textView.setText(getTitle(i));
            }
        }
        // Deferred to after layout; the page listener is not called for the initial page, so the
        // current page's tab is highlighted here and currentIndex and preIndex are synced to it.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    final TabLayout.Tab tab = tabLayout.getTabAt(i);
                    if (tab != null && tab.getCustomView() != null) {
                        TextView textView = tab.getCustomView().findViewById(R.id.channel_title);
                        if (i == viewPager.getCurrentItem()) {
                            textView.setTextColor(Color.parseColor("#FF266EFF"));
                            textView.getPaint().setFakeBoldText(true);
                            View view = tab.getCustomView().findViewById(R.id.line);
                            view.setVisibility(View.VISIBLE);
                            currentIndex = viewPager.getCurrentItem();
                            preIndex = viewPager.getCurrentItem();
                        } else {
                            textView.setTextSize(15);
                            textView.getPaint().setFakeBoldText(false);
                        }
                    }
                }
            }
        });
        // The current time is passed as the moment content became visible.
        reportPageLoadTime(System.currentTimeMillis());

        // A jump requested before the channels loaded is carried out now that titles exist.
        if (channelId1 != 0 || channelId2 != 0) {
            jumpToChannel();
        }
    }

    /**
     * An index past the titles, or a title that is null or empty, gives "".
     */
    private String getTitle(int position) {
        if (position >= titleBeanList.size()) {
            return "";
        }
        String result = titleBeanList.get(position).getTitle();
        return TextUtils.isEmpty(result) ? "" : result;
    }

    @Override
    public void showLoading() {
        hideAllViews();
        commonLoadView.startLoading();
    }

    @Override
    public void showError() {
        hideAllViews();
        emptyPageLayout.showError();
    }

    @Override
    public void showContent() {
    }

    @Override
    public void stopLoading() {
        hideAllViews();
    }

    private void showEmpty() {
        hideAllViews();
        emptyPageLayout.showEmpty();
    }

    private void hideAllViews() {
        content.setVisibility(View.GONE);
        emptyPageLayout.hide();
        commonLoadView.stopLoading();
    }

    /**
     * Clears and refills titleBeanList in server order, dropping channels convertTitleBean
     * rejects.
     */
    private void getTitleBeanList(List<MidChannel> midChannelList) {
        titleBeanList.clear();
        for (MidChannel midChannel : midChannelList) {
            RecreationTitleBean recreationTitleBean = convertTitleBean(midChannel);
            if (recreationTitleBean != null) {
                titleBeanList.add(recreationTitleBean);
            }
        }
    }

    private RecreationTitleBean convertTitleBean(MidChannel midChannel) {
        // Type 5 also needs clickData because buildFragment reads its actionUrl; e.g. type 5
        // without clickData, or type 8, gives null.
        if (isChannelTypeSupport(midChannel.getChannelType())
                && (midChannel.getChannelType() != 5 || midChannel.clickData != null)) {

            RecreationTitleBean recreationTitleBean = new RecreationTitleBean(midChannel.getChannelType(), midChannel.getChannelId(), midChannel.title);
            MidChannel.TClickH5 tClickH5 = midChannel.clickData;
            if (tClickH5 != null) {
                recreationTitleBean.settClickH5(tClickH5);
            }
            return recreationTitleBean;
        }
        return null;
    }

    /**
     * channelId1 is tried first and channelId2 is the fallback; once channels exist both ids are
     * cleared whether or not a tab matched, so a request made before the channels load waits.
     */
    private void jumpToChannel() {
        if (!titleBeanList.isEmpty()) {
            for (int i = 0; i < titleBeanList.size(); i++) {
                if (titleBeanList.get(i).getChannelId() == channelId1) {
                    viewPager.setCurrentItem(i);
                    channelId1 = 0;
                    channelId2 = 0;
                    break;
                }
            }
            for (int i = 0; i < titleBeanList.size(); i++) {
                if (titleBeanList.get(i).getChannelId() == channelId2) {
                    viewPager.setCurrentItem(i);
                    channelId1 = 0;
                    channelId2 = 0;
                    break;
                }
            }
            channelId1 = 0;
            channelId2 = 0;
        }
    }

    /**
     * Channel id and type travel to native pages as arguments; the web page (type 5) and the React
     * Native "Headline" page (type 7) get neither the arguments nor the presenter, and unknown
     * types give null.
     */
    private Fragment buildFragment(RecreationTitleBean recreationTitleBean) {
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        bundle.putInt("channelId", recreationTitleBean.getChannelId());
        bundle.putInt("channelType", recreationTitleBean.getChannelType());
        switch (recreationTitleBean.getChannelType()) {
            case 10:
                fragment = new FeedsVideoFragment();
                ((FeedsVideoFragment) fragment).setRecreationPresenter(presenter);
                fragment.setArguments(bundle);
                break;
            case 2:
                fragment = new MovieFragment();
                ((MovieFragment) fragment).setRecreationPresenter(presenter);
                fragment.setArguments(bundle);
                break;
            case 3:
                fragment = new SeriesFragment();
                ((SeriesFragment) fragment).setRecreationPresenter(presenter);
                fragment.setArguments(bundle);
                break;
            case 4:
                fragment = new ShortVideoFragment();
                ((ShortVideoFragment) fragment).setRecreationPresenter(presenter);
                fragment.setArguments(bundle);
                break;
            case 6:
                fragment = new AudioFragment();
                ((AudioFragment) fragment).setRecreationPresenter(presenter);
                fragment.setArguments(bundle);
                break;
            case 1:
                fragment = new RecommendFragment();
                ((RecommendFragment) fragment).setRecreationPresenter(presenter);
                fragment.setArguments(bundle);
                break;
            case 5:
                LaunchData data = new LaunchData();
                data.setUrl(recreationTitleBean.gettClickH5().actionUrl);
                fragment = WebBrowserModule.getInstance().getFragment(data);
                break;
            case 7:
                LoadConfig loadConfig = new LoadConfig();
                loadConfig.setModuleName("Headline");
                fragment = RNFragment.launch(loadConfig);
                break;
            default:
                break;
        }
        return fragment;
    }

    /**
     * Registers two context receivers, login actions and Wi-Fi network state, which
     * unRegisterReceiver removes as a pair.
     */
    public void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("mobile_account_logouted");
        filter.addAction(InterfaceManager.getInstance().getAccountInfo().getMobileLoginedAction());
        context.registerReceiver(mUserLoginReceiver, filter);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        context.registerReceiver(wifiConnectedReceiver, intentFilter);
    }

    public BroadcastReceiver mUserLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                intent.getAction();
            }
        }
    };

    public BroadcastReceiver wifiConnectedReceiver = new BroadcastReceiver() {
        // Every network state change rechecks the connection and toggles the Wi-Fi icon.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                updateWifiIcon();
            }
        }
    };

    public void unRegisterReceiver(Context context) {
        context.unregisterReceiver(mUserLoginReceiver);
        context.unregisterReceiver(wifiConnectedReceiver);
    }

    /**
     * Forces a reload and reports one of two event ids depending on whether the CRGT Wi-Fi is
     * connected, passing 5 * 60 * 1000 = 300000 ms to the report service.
     */
    private synchronized void updateData() {
        presenter.getData(getContext(), true, true);
        Map<String, String> map = new HashMap<>();
        map.put("CP", "VideoMainPageV3");
        if (InterfaceManager.getInstance().getWifiStatusInfo().isConnectedCrgtWifi()) {
            ReportStartService.reportEvent("340003", 5 * 60 * 1000, map);
        } else {
            ReportStartService.reportEvent("340002", 5 * 60 * 1000, map);
        }
    }

    private void reportChannelLeave(int channelIdIndex) {
        // An empty list or an index past the titles sends nothing.
        if (titleBeanList == null || titleBeanList.size() == 0 || channelIdIndex >= titleBeanList.size()) {
            return;
        }
        RecreationTitleBean titleBean = titleBeanList.get(channelIdIndex);
        if (showTimeStamp != 0 && titleBean != null) {
            RecreationReportUtil.reportChannelLeave(titleBean.getChannelId(), titleBean.getChannelType(), "" + (System.currentTimeMillis() - showTimeStamp));
        }
    }

    /**
     * Player state shared by the status listener, CloseReceive and reportEvent; mStartTime is 0
     * when no listening session is open, and mCid or mVid of 0 means no track.
     */
    public XmPlayerManager mPlayerManager;
    public CRGTVideoDataRepository recreationRepo;
    public long mStartTime;
    public long mEndTime;
    public int mCid;
    public int mVid;
    public long mCurrentPosition;

    /**
     * Uses a local broadcast registration, which onDestroy removes with the same
     * LocalBroadcastManager.
     */
    private void initBroadcast() {
        mCloseReceive = new CloseReceive();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.telsalia.ilife.android.Action_Close");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mCloseReceive, filter);
    }

    public CloseReceive mCloseReceive;

    public class CloseReceive extends BroadcastReceiver {
        /**
         * An intent carrying isUserControl only updates that flag; any other intent closes the
         * session, reporting the time played when isPlay is true, re-adding the player listener
         * and clearing the ids so later reports are dropped.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("isUserControl")) {
                mUserControl = intent.getBooleanExtra("isUserControl", true);
            } else {
                if (intent.getBooleanExtra("isPlay", false)) {
                    mEndTime = System.currentTimeMillis();
                    reportEvent(mCid, mVid, mEndTime - mStartTime, hasSample, mCurrentPosition);
                }
                if (mPlayerManager != null) {
                    mPlayerManager.addPlayerStatusListener(mPlayerStatusListener);
                }
                mCid = 0;
                mVid = 0;
            }
        }
    }

    private void enterVideoHistory() {
        // Reports the click before opening the history screen.
        RecreationReportUtil.reportEvent("c_click_content_38", new HashMap<String, String>());
        Intent intent = new Intent();
        intent.setClass(getActivity(), RecreationHistoryActivity.class);
        startActivity(intent);
    }

    private void initView(@Nullable ViewGroup root) {
        // With a null root no view is built and every view field stays null.
        if (root == null) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_recreation, root, false);
        ((BaseLitheActivity) getActivity()).setStatusBarStyle(null, false);
        content = view.findViewById(R.id.content);
        // The home pager sizes this page by its content, so the channel pager below the tabs gets
        // its height from the screen; the channel lists lay out only the rows within it.
        content.setMinimumHeight(getResources().getDisplayMetrics().heightPixels);
        wifiIcon = view.findViewById(R.id.wifi_icon);
        recreation_title_rl = view.findViewById(R.id.recreation_title_rl);

        recreation_title_rl.setVisibility(View.GONE);
        updateWifiIcon();
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        commonLoadView = view.findViewById(R.id.full_load);
        mVideoHistoryEntry = view.findViewById(R.id.history_entry);
        mVideoHistoryEntry.setOnClickListener(v -> {
            enterVideoHistory();
        });
        // both the empty page and the error page reload the channel data
        emptyPageLayout = new EmptyPageLayout.Builder(getContext())
                .wrapTargetView(view.findViewById(R.id.root))
                .setClickEventText("暂无数据")
                .setOnRetryListener(() -> presenter.getData(getContext(), true, true))
                .setOnEmptyClickListener(() -> presenter.getData(getContext(), true, true))
                .build();

        FixWifiConnectService.getInstance().
                addNetWorkChangeListener(this);

        initBroadcast();
        RecreationRepositoryImpl.getInstance().addVideoTabClickListener(this);

        // Tied to this fragment's lifecycle; the dialog shows only when this tab is selected and
        // resumed, but the reload, the release of player manager instance 1, and the flag resets
        // happen whenever a change arrives and the activity is not finishing.
        mWifiChanged.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (getActivity() != null
                        && getActivity().isFinishing()) {
                    return;
                }
                if (isSelected
                        && isResumed()) {
                    VideoFlowPlayNetChangeDialog dialog = new VideoFlowPlayNetChangeDialog(getActivity(), aBoolean);
                    dialog.show();
                }
                presenter.setForeChannelId(0);
                CRGTAlternativePlayerManager.getInstance(1).release();
                updateData();
                RecreationRepositoryImpl.getInstance().setIsVideoTabClick(false);
                isPageLoadTimeReported = false;
            }
        });

        root.addView(view);
    }

    /**
     * wifiIcon is null before initView, in which case nothing changes.
     */
    private void updateWifiIcon() {
        if (wifiIcon != null) {
            wifiIcon.setVisibility(AutoJumpRecreationUtil.INSTANCE.isConnectedCrgtWifi() ? View.VISIBLE : View.GONE);
        }
    }

    private void insertBean(int cid, int vid, int playPosition) {
        // History is written only for the track HimalayaPlayingInfo reports as playing; a progress
        // callback for any other cid or vid is ignored.
        if (HimalayaPlayingInfo.getInstance().getPlayingCid() != cid
                || HimalayaPlayingInfo.getInstance().getPlayingVid() != vid) {
            return;
        }
        VideoPlayHistoryBean bean = new VideoPlayHistoryBean();
        bean.setCid(cid);
        bean.setVid(vid);
        bean.setLastPlayPosition(playPosition);
        // Without a node the duration is 0, the subtitle "" and the episode 0; the tag 512 is set
        // on every audio history entry.
        TVideoNode node = HimalayaPlayingInfo.getInstance().getVidNode(vid);
        bean.setCoverUrl(HimalayaPlayingInfo.getInstance().getIconUrl());
        bean.setTag(512);
        bean.setAccountId(InterfaceManager.getInstance().getAccountInfo().getAccountId());
        bean.setDuration(node != null ? node.getDurationSecond() : 0L);
        bean.setSubTitle(node != null ? node.title : "");
        bean.setEpisode(node != null ? node.epiSode : 0);
        bean.setTitle(HimalayaPlayingInfo.getInstance().getTitle(cid));
        recreationRepo.insertHistory(bean);
    }

    private void initXimalaya() {
        //适配7.0的问题
        NotificationColorUtils.isTargerSDKVersion24More = true;
        mPlayerManager = XmPlayerManager.getInstance(getActivity());
        mPlayerManager.addPlayerStatusListener(mPlayerStatusListener);
    }

    public IXmPlayerStatusListener mPlayerStatusListener = new IXmPlayerStatusListener() {
        // isTryReplay marks that the preview limit was reached, and mPlayStatue records whether
        // the last state was a pause.
        public boolean isTryReplay = false;
        public int mPlayStatue = -1;

        @Override
        public void onSoundPlayComplete() {
            mPlayStatue = notPlayPause;
            mEndTime = System.currentTimeMillis();
            reportEvent(mCid, mVid, mEndTime - mStartTime, hasSample, mCurrentPosition);
        }

        @Override
        public void onSoundPrepared() {
            PlayableModel currentSound = mPlayerManager.getCurrSound();
            long lastPlayPosition = 0;
            if (currentSound != null && currentSound instanceof Track) {
                mVid = (int) currentSound.getDataId();
                mCid = ((Track) currentSound).getCategoryId();
                lastPlayPosition = recreationRepo.getLastPlayPosition(mCid, mVid);
                mPlayerManager.seekTo((int) lastPlayPosition);
            }
            RecreationReportUtil.reportPlaySecond(0, lastPlayPosition / 1000, mVid, mCid, 1);
        }

        @Override
        public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {
            mEndTime = System.currentTimeMillis();
            if (mPlayStatue != onPlayPause) {
                reportEvent(mCid, mVid, mEndTime - mStartTime, hasSample, mCurrentPosition);
            }
            AudioAuditionCheck.showPalyStatueView(curModel, null);
        }

        @Override
        public void onBufferingStop() {
        }

        @Override
        public void onBufferingStart() {
        }

        @Override
        public void onBufferProgress(int progress) {

        }

        @Override
        public void onPlayStop() {
            mPlayStatue = notPlayPause;
            mEndTime = System.currentTimeMillis();
            reportEvent(mCid, mVid, mEndTime - mStartTime, hasSample, mCurrentPosition);
            HimalayaPlayingInfo.getInstance().stopPlay();
        }

        @Override
        public void onPlayStart() {
            mPlayStatue = notPlayPause;
            if (mStartTime == 0) {
                mStartTime = System.currentTimeMillis();
            }
            PlayableModel currentSound = mPlayerManager.getCurrSound();
            if (currentSound != null && currentSound instanceof Track) {
                mVid = (int) currentSound.getDataId();
                mCid = ((Track) currentSound).getCategoryId();
                hasSample = ((Track) currentSound).isHasSample();
                //如果试听过,重新从00开始
                if (isTryReplay) {
                    mPlayerManager.seekToByPercent(0.0f);
                }
                if (((Track) currentSound).isAuthorized()) {
                    hasSample = true;
                }
            }
            AudioAuditionCheck.showPalyStatueView(currentSound, null);
        }

        @Override
        public boolean onError(XmPlayerException exception) {
            AudioAuditionCheck.showPalyStatueView(mPlayerManager.getCurrSound(), null);
            HimalayaPlayingInfo.getInstance().stopPlay();
            return false;
        }

        @Override
        public void onPlayPause() {
            mPlayStatue = onPlayPause;
            HimalayaPlayingInfo.getInstance().stopPlay();
            mEndTime = System.currentTimeMillis();
            reportEvent(mCid, mVid, mEndTime - mStartTime, hasSample, mCurrentPosition);
            mUserControl = true;
        }

        @Override
        public void onPlayProgress(int currPos, int duration) {
            mCurrentPosition = currPos;
            //判断试听
            PlayableModel currentSound = mPlayerManager.getCurrSound();
            if (isTryReplay) {
                currPos = 0;
            }
            if (!AudioAuditionCheck.haveAuthority(currentSound, currPos)) {
                isTryReplay = true;
                mPlayerManager.pause();
            } else {
                isTryReplay = false;
            }
            if (currentSound instanceof Track) {
                int cid = ((Track) currentSound).getCategoryId();
                int vid = (int) currentSound.getDataId();
                // Positions within the last second are saved as 0 so the next play starts over;
                // e.g. with duration 180000, 90000 is saved as 90000, 179500 as 0, and 0 writes
                // nothing.
                if (currPos > 0 && (currPos < duration - 1000)) {
                    insertBean(cid, vid, currPos);
                } else if (currPos >= duration - 1000) {
                    insertBean(cid, vid, 0);
                }
            }
        }
    };

    private void reportEvent(int cid, int vid, long playTime, boolean hasSample, long currentPosition) {
        // A missing track, a track without sample, a session of 100 ms or less, or no open session
        // sends nothing; e.g. 100 is dropped, 101 passes.
        if (cid == 0 || vid == 0 || !hasSample) {
            return;
        }
        if (playTime <= 100) {
            return;
        }
        if (mStartTime == 0) {
            return;
        }
        // Closing the session here means a later stop or switch reports nothing until onPlayStart
        // opens a new session.
        mStartTime = 0;
        Map<String, String> map = new HashMap<String, String>();
        map.put("VID", String.valueOf(vid));
        map.put("CID", String.valueOf(cid));
        map.put("PLAY_TIME", String.valueOf(playTime));
        // Play time and position go out in whole seconds, e.g. 4500 ms gives 4.
        RecreationReportUtil.reportPlaySecond(playTime / 1000, currentPosition / 1000, vid, cid, 1);
        RecreationReportUtil.reportEvent("p_exit_content_6", map);
    }

    private void reportPageLoadTime(long timeStamp) {
        // After the first load the start time comes from the presenter when the tab is showing, or
        // is now when the tab was clicked; the first load waits for a layout pass and uses the tab
        // click time.
        if (!isVideoFirstLoad) {
            if (RecreationRepositoryImpl.getInstance().isVideTabShow()) {
                reportVideoLoadTime(presenter.getStartLoadTime(), timeStamp);
                isPageLoadTimeReported = true;
                CRGTLog.d("jdoe", "娱乐页面非首次加载时长" + (timeStamp - presenter.getStartLoadTime()));
            } else if (RecreationRepositoryImpl.getInstance().isVideoTabClick()) {
                reportVideoLoadTime(System.currentTimeMillis(), timeStamp);
                isPageLoadTimeReported = true;
                CRGTLog.d("jdoe", "娱乐页面非首次加载时长0");
            }
        } else {
            //首次
            content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removes itself so it runs on the next layout only; if no tab click was
                    // recorded, nothing is reported and the first-load branch stays armed.
                    content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (RecreationRepositoryImpl.getInstance().isVideoTabClick()) {
                        RecreationRepositoryImpl.getInstance().setIsVideoTabClick(false);
                        reportVideoLoadTime(RecreationRepositoryImpl.getInstance().getVideoTabClickTimeStamp(), timeStamp);
                        isPageLoadTimeReported = true;
                        isVideoFirstLoad = false;
                        CRGTLog.d("jdoe", "娱乐页面首次加载时长" + (timeStamp - RecreationRepositoryImpl.getInstance().getVideoTabClickTimeStamp()));
                    }
                }
            });
        }
    }

    /**
     * Zero or negative durations are reported as 1, e.g. click at 1000 and show at 1000 gives
     * LOAD_TIME 1, and a show time of 0 also gives 1.
     */
    public void reportVideoLoadTime(long clickTimeStamp, long contentShowTimeStamp) {
        Map<String, String> map = new HashMap<>();
        long result = contentShowTimeStamp - clickTimeStamp;
        if (result <= 0) {
            result = 1;
        }
        map.put("LOAD_TIME", String.valueOf(result));
        map.put("START_TIMESTAMP", String.valueOf(clickTimeStamp));
        map.put("FINISH_TIMESTAMP", String.valueOf(contentShowTimeStamp));
        RecreationReportUtil.reportEvent("630001", map);
    }
}
