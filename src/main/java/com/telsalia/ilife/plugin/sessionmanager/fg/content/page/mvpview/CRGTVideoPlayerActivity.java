/*
 * Plays one video program and its episodes, and shows the program's details, ads and paid state
 * around the player. The launching intent gives a cid, an optional vid and an optional direct-buy
 * flag. VideoRepository then loads the control info and episode nodes, and bindVideoInfo picks the
 * episode, sets up the CRGTVideoView and runs the ad-then-video step. From there it fills the
 * detail panel, banner, lucky-box schedule, recommendations and charge state, mostly through
 * asynchronous callbacks and the CRGTVideoPlayerPresenter. Episode clicks, recommendation clicks
 * and broadcasts (login, pay-back, coupon choice, train arrival) all act on shared fields such as
 * currentVid, videoType, playTime and mainVideoActive. Lifecycle callbacks go to whichever of the
 * ad view or the main view mainVideoActive marks as playing.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.page.mvpview;

import Protocol.CRGTVideo.TVideoAdInfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.telsalia.ilife.common.ad.bannerview.BannerView;
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.bean.EpisodeBean;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.bean.RecommendVideoBean;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.bean.VideoAdBean;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.bean.VideoPlayHistoryBean;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.page.mvppresenter.CRGTVideoPlayerPresenter;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.response.MidChannel;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.ExpandableTextView2;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.videoplayer.videoPay.VideoChargeDetailResponse;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.videoplayer.videoPay.VideoQueryOrderResponse;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.videoplayer.videoView.ADVideoView;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.videoplayer.videoView.AbsBaoziVideoView;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.videoplayer.videoView.CRGTVideoView;
import com.telsalia.ilife.plugin.sessionmanager.recreation.network.VideoActivityResponse;
import com.telsalia.router.RouterPath;
import com.obvidor.ui.view.CommonLoadView;
import com.obvidor.ui.view.PayResultToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AccountUtil2;
import unnamed.AdManager;
import unnamed.AdModel;
import unnamed.AdRequestHelper;
import unnamed.BannerPageFactory;
import unnamed.BannerPageHolder;
import unnamed.DensityUtil;
import unnamed.EpisodeAdapter;
import unnamed.EventLogger;
import unnamed.GridSpaceDecoration;
import unnamed.HttpResponse;
import unnamed.ImageLoadCallback;
import unnamed.ImageLoader;
import unnamed.ImageLoader2;
import unnamed.Logger;
import unnamed.NetworkUtil;
import unnamed.RecommendAdapter;
import unnamed.RecommendTagAdapter;
import unnamed.RepositoryCallback;
import unnamed.ResponseCallback;
import unnamed.RoundedCornerTransform;
import unnamed.ToastHelper;
import unnamed.VideoChargeInfoBean;
import unnamed.VideoControl;
import unnamed.VideoDataSource;
import unnamed.VideoNode;
import unnamed.VideoPageData;
import unnamed.VideoPlayerView;
import unnamed.VideoRepository;

/**
 * Implements VideoPlayerView and hands itself to the presenter in onCreate, so the presenter can
 * call back into this activity, for example through startFullLoad, stopFullLoad or
 * setStatusViewPaid.
 */
@RouterPath
public class CRGTVideoPlayerActivity extends BaseLitheActivity implements VideoPlayerView {
    // video types for which a pre-roll ad is requested
    public static final int adFreeTypes[] = {0, 1, 2};

    /**
     * Control info for the loaded program, set only when loadVideoPage succeeds. handlePurchase,
     * bindVideoDetails and loadRecommendations read it without a null check, so they may run only
     * after a successful load.
     */
    private VideoControl mTVideoCtrlInfo;
    /**
     * Same object as the activity, kept for the ad click handlers and the banner holder, which
     * start activities and show toasts from inner classes.
     */
    private Context mContext;

    // cid of current program list
    private int mCid = -1;
    //base info of video
    private int currentVid = -1;
    /**
     * Replaced by the chosen episode's video type on each load or episode switch, and read by
     * playAdThenVideo through isNoAdType.
     */
    private int videoType = 1;

    /**
     * Read once when the activity is built, refreshed in reportPageEnter, and sent as NT_START
     * with every play-time report, so reports carry the network type seen at page entry rather
     * than at report time.
     */
    private int networkType = NetworkUtil.getNetworkType();

    private CRGTVideoView videoView;

    /**
     * Episode nodes of the current program, sorted by episode number in bindVideoInfo. The find
     * and index helpers below walk this list and expect it to be non-null.
     */
    private List<VideoNode> episodes;

    private List<Integer> cachedIntegers = new ArrayList<>();

    // video details
    private TextView nameText;
    private TextView scoreText;
    private TextView subtitleText;
    private TextView sourceTitleText;
    private TextView sourceText;
    private ExpandableTextView2 descriptionText;

    private RelativeLayout episodeLayout;
    private RecyclerView episodeRecyclerView;
    private EpisodeAdapter episodeAdapter;
    private TextView episodeCountText;
    /**
     * One EpisodeBean per episode, in the same order as the sorted episodes list, so an index into
     * this list is also an index into episodes. Both the strip adapter and the grid adapter share
     * this list, so a focus change shows in both once each is notified.
     */
    private ArrayList<EpisodeBean> episodeBeans;
    private ImageView moreEpisodeIcon;
    private RelativeLayout moreEpisodeLayout;
    private RecyclerView moreEpisodeRecyclerView;
    private EpisodeAdapter moreEpisodeAdapter;
    private ImageView closeMoreEpisodeView;

    // recommended video list
    private RecyclerView recommendRecyclerView;
    private RecommendAdapter recommendAdapter;
    /**
     * Used in place of recommendAdapter when the program's tag is 16; loadRecommendations builds
     * only one of the two per load.
     */
    private RecommendTagAdapter recommendCardAdapter;

    // current playing program
    private VideoNode currentEpisode;

    // play time counted by the progress callbacks since the last report
    private long playTime = 0;

    // network error view
    private RelativeLayout netErrorView;

    // loading view covering the whole screen
    private CommonLoadView fullLoadView;

    // label shown for paid videos
    private TextView chargeLabel;

    /**
     * Shows price and purchase state, and starts handlePurchase when clicked; it is found in
     * bindVideoInfo, so it stays null until a load succeeds.
     */
    private VideoChargeStatusView chargeStatusView;

    /**
     * Looked up lazily the first time an ad path needs it, so it stays null until playAdThenVideo,
     * or the ad callbacks, run at least once.
     */
    private ADVideoView adVideoView;

    /**
     * Decides which view gets onPause and onResume. It is false while an ad is loaded and playing,
     * and it turns true once the main video is started.
     */
    private boolean mainVideoActive = false;

    /**
     * Makes sure the ad view's listeners are installed only by the first ad load, whichever of the
     * two onAdLoaded overloads runs it.
     */
    private boolean adListenersSet = false;

    private ScrollView scrollView;

    private LocalBroadcastManager localBroadcast;

    /**
     * Ads returned by AdManager for slot 7 and shown as banner pages; null hides the banner.
     */
    private List<AdModel> adPages;

    private BannerView bannerView;


    private CommonLoadView partialLoadView;

    private ImageLoader imageLoader;

    private BroadcastReceiver mOrderDetailReceiver;

    /**
     * Returns true only when videoType is one of the values in adFreeTypes, checked by a linear
     * scan of that array. With the array {0, 1, 2}, type 2 gives true and type 5 gives false.
     * playAdThenVideo requests a pre-roll ad only when this returns true.
     */
    public static boolean isNoAdType(int videoType) {
        boolean isNoAdType = false;

        for (int i : adFreeTypes) {
            if (i == videoType) {
                isNoAdType = true;
                break;
            }
        }

        return isNoAdType;
    }

    // 1 for paid videos
    private int chargeType = 0;
    /**
     * Starts at 3 and is replaced by the cached or server charge status in refreshChargeState.
     * Values 1 and 4 lead to a server request for the charge detail.
     */
    private int chargeStatus = 3;

    private CRGTVideoPlayerPresenter presenter;

    // video length from the control info
    private long videoLength = 0;

    /**
     * Counts failed charge-detail requests since the last success, so that refreshChargeState
     * retries at most three times.
     */
    private int videoDetailRetryTime = 0;

    /**
     * True when the intent asks to open the purchase flow as soon as the page data is bound.
     */
    private boolean directBuy = false;

    private BroadcastReceiver trainReceiver;

    /**
     * Registered with LocalBroadcastManager in onCreate and removed in onDestroy; it forwards the
     * chosen coupon id to the presenter.
     */
    private BroadcastReceiver couponChooseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if ("video_coupon_choose".equals(intent.getAction())) {
                // The extra is read twice so that a missing couponId reaches the presenter as an
                // empty string, not null.
                presenter.setCouponId(intent.getStringExtra("couponId") == null ? "" : intent.getStringExtra("couponId"));
            }
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order of steps matters. The layout must be set before any findViewById.
        // partialLoadView and scrollView must be found before loadFromIntent, because startLoading
        // uses them at once. The presenter must exist before the page data arrives, because
        // bindVideoInfo passes it to the video view.
        super.onCreate(savedInstanceState);

        Logger.i(TAG_LIFECYCLE, "CRGTVideoPlayerActivity onCreate");
        setContentView(R.layout.activity_crgt_video_player);

        // loading view shown while the page data loads
        partialLoadView = (CommonLoadView) findViewById(R.id.partial_load);

        // network error page
        netErrorView = (RelativeLayout) findViewById(R.id.rl_net_error_view);
        // Tapping the error page reloads from the original intent and, after 500 ms, shows the
        // player and scroll views again. A failed reload removes that pending task first, so the
        // error page stays visible.
        netErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFromIntent(getIntent());
                netErrorView.postDelayed(showLoadingTask, 500L);
            }
        });

        // scroll view holding the details
        scrollView = (ScrollView) findViewById(R.id.video_scroll_view);

        videoView = (CRGTVideoView) findViewById(R.id.crgt_video_view);
        mContext = this;

        // change the status bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lays the content out behind a transparent status bar. It runs only on API 21 and
            // above, since setStatusBarColor exists only from Lollipop.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        this.presenter = new CRGTVideoPlayerPresenter(this);

        // init image loader
        initImageLoader();

        // A parse failure here finishes the activity. A failed network load shows the error page
        // instead.
        loadFromIntent(getIntent());

        // register train receiver
        registerTrainReceiver();

        // Local coupon-choice broadcasts reach couponChooseReceiver from here until onDestroy
        // unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(couponChooseReceiver, new IntentFilter("video_coupon_choose"));
    }

    /**
     * Any Throwable from parsing the intent or starting the load closes the activity. For example,
     * a vid extra of "abc" makes Integer.parseInt throw, and the page finishes.
     */
    private void loadFromIntent(Intent intent) {
        try {
            parseIntentAndLoad(intent);
        } catch (Throwable e) {
            finish();
        }
    }

    /**
     * Also used by recommendation clicks with a new intent that carries only cid. In that case
     * direct_buy reads as false and currentVid becomes -1, so bindVideoInfo picks the episode from
     * play history or takes the first one.
     */
    private void parseIntentAndLoad(Intent intent) {
        startLoading();

        // Creates each receiver only once, guarded by null checks, so reloads do not register them
        // again.
        registerReceiver();

        // direct_buy is accepted either as a boolean extra or as the string "true". With a string
        // extra, getBooleanExtra finds a type mismatch and returns the false default, so the
        // string check below is what sets the flag.
        directBuy = intent.getBooleanExtra("direct_buy", false);
        if (intent.getStringExtra("direct_buy") != null) {
            directBuy = (directBuy || intent.getStringExtra("direct_buy").equals("true"));
        }

        // The int extra is tried first. Only when it gives -1 is a string extra parsed, so both
        // callers that put an int and callers that put text are handled.
        currentVid = intent.getIntExtra("vid", -1);
        if (currentVid == -1 && intent.getStringExtra("vid") != null) {
            currentVid = Integer.parseInt(intent.getStringExtra("vid"));
        }


        try {
            // Unlike vid, a cid parse failure is caught right here and only logged, so the loading
            // view started above stays on screen.
            mCid = intent.getIntExtra("cid", -1);
            if (mCid == -1 && intent.getStringExtra("cid") != null) {
                mCid = Integer.parseInt(intent.getStringExtra("cid"));
            }

            // The load is asynchronous: the page is bound only in onSuccess, once both the control
            // info and the episode nodes are stored.
            VideoRepository.getInstance().loadVideoPage(this, mCid, new RepositoryCallback<VideoPageData>() {
                @Override
                public void onSuccess(VideoPageData model) {
                    mTVideoCtrlInfo = model.control;
                    episodes = model.nodes;
                    bindVideoInfo();
                }

                @Override
                public void onFailed() {
                    // A retry may still have showLoadingTask pending; removing it keeps the
                    // delayed task from hiding the error page shown next.
                    netErrorView.removeCallbacks(showLoadingTask);
                    showNetError();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Runnable showLoadingTask = new Runnable() {
        @Override
        public void run() {
            showLoading();
        }
    };

    /**
     * Resets currentEpisode, then picks the episode to play: play history for mCid comes first,
     * then the requested vid, then the first episode. For example, with no history and a requested
     * vid that is not in the list, the episode with the lowest number is chosen. If the history
     * names a vid that is missing, currentEpisode stays null and the page shows the network error.
     */
    private void bindVideoInfo() {
        currentEpisode = null;
        if (mTVideoCtrlInfo != null) {
            if (episodes != null && !episodes.isEmpty()) {
                // sort the episode list
                Collections.sort(episodes, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        VideoNode v1 = (VideoNode) o1;
                        VideoNode v2 = (VideoNode) o2;
                        return v1.epiSode > v2.epiSode ? 1 : (v1.epiSode == v2.epiSode ? 0 : -1);
                    }
                });

                // 根據該節目序號cid拿到上次播放的位置，如果為null則從網絡拿到的episodes裏面拿到vid（這時vid=-1）如果這個vid=-1，說明要取0
                VideoPlayHistoryBean videoPlayHistoryBean =
                        VideoRepository.getInstance().getLastPlayEpisodeAndPosition(mCid);
                // A saved history entry for this cid overrides any vid passed in the intent.
                if (videoPlayHistoryBean != null) {
                    currentVid = videoPlayHistoryBean.getVid();
                    currentEpisode = findEpisodeByVid(currentVid);
                } else {
                    if (currentVid == -1) {
                        currentEpisode = episodes.get(0);
                        currentVid = currentEpisode.vid;
                    } else {
                        currentEpisode = findEpisodeByVid(currentVid);
                        // fall back to the first episode if the vid isn't in the list
                        if (currentEpisode == null) {
                            currentEpisode = episodes.get(0);
                            currentVid = currentEpisode.vid;
                        }
                    }
                }
                if (currentEpisode != null) {
                    videoType = currentEpisode.getVideoType();
                }
            } else {
                // An empty node list counts as a load failure. currentEpisode is still null, so
                // the check below also ends in showNetError.
                showNetError();
            }
        }

        // Binding needs both the control info and a resolved episode; otherwise the page shows the
        // network error.
        if (mTVideoCtrlInfo != null && currentEpisode != null) {
            chargeType = mTVideoCtrlInfo.chargeType;

            // video length
            videoLength = mTVideoCtrlInfo.videoLength;

            // loading view covering the whole page
            fullLoadView = (CommonLoadView) findViewById(R.id.full_load);

            // When the main view enters full screen, the ad view's tmpView is brought to the
            // front, so the ad stays above the main player if an ad view exists.
            videoView.setEnterFullScreenListener(new AbsBaoziVideoView.EnterFullScreenListener() {
                @Override
                public void onEnterFullScreen2() {
                    if (adVideoView != null) {
                        Logger.e(TAG_1225X, "mCrgtVideoView 定位1");
                        adVideoView.tmpView.bringToFront();
                    } else {
                        Logger.e(TAG_1225X, "mCrgtVideoView 定位2");
                    }
                }
            });

            // attach the presenter
            videoView.setPresenter(presenter);

            // onPlayProgress adds one to playTime per progress callback. onPlayStopped reports the
            // count and resets it, so each report covers only the play since the last stop or
            // switch.
            videoView.setCRGTVideoPlayerListener(new CRGTVideoView.CRGTVideoPlayerListener() {
                @Override
                public void onPlayProgress() {
                    playTime++;
                }

                @Override
                public void onVideoComplete() {
                }

                @Override
                public void onPlayStopped() {
                    reportPlayTime();
                    playTime = 0;
                }

                @Override
                public void onFullScreenClicked() {
                    // Full screen is applied to the ad view as well, so both players change mode
                    // together.
                    videoView.clickToEnterFullScreen();
                    if (adVideoView != null) {
                        adVideoView.clickToEnterFullScreen();
                    }
                }

                @Override
                public void onEpisodeSelected(int episode) {

                    int episodeId = 0;
                    episodeId = indexOfEpisodeNumber(episode);

                    // clear the focus of all episodes
                    for (int position = 0; position < episodeBeans.size(); position++) {
                        EpisodeBean episodeBean = episodeBeans.get(position);
                        episodeBean.setFocus(false);
                    }

                    EpisodeBean episodeBean = episodeBeans.get(episodeId);
                    episodeBean.setFocus(true);
                    episodeAdapter.notifyDataSetChanged();
                    if (episodeId > 3) {
                        episodeRecyclerView.scrollToPosition(episodeId - 3);
                    }

                }
            });

            // The data source carries the whole episode list and the control info along with the
            // chosen episode's vid, title, number and type.
            VideoDataSource baoziDataSource = new VideoDataSource(mCid,
                    currentVid, currentEpisode.title, mTVideoCtrlInfo.source, mTVideoCtrlInfo.tag,
                    currentEpisode.epiSode, episodes, videoType, mTVideoCtrlInfo);
            baoziDataSource.setVideoUrl(currentEpisode.getVideoUrl());
            videoView.setUp(baoziDataSource, false);

            // Refreshes networkType before playback starts, so later play-time reports carry the
            // network type seen at entry.
            reportPageEnter();

            // Must come after setUp, because each path inside may call videoView.playVideo on the
            // source set just above.
            playAdThenVideo();

            // Only the first successful load sets up the banner; reloads from recommendations keep
            // the existing pages.
            if (bannerView == null) {
                bannerView = (BannerView) findViewById(R.id.ad_banner_view);
                bannerView.setBannerType(BannerView.BannerType.VIDEO_PLAYER_PAGE_AD);
                bannerView.setIndicatorVisible(false);

                // set advertisement pages
                adPages = AdManager.getInstance().getAds(7);
                // No ad list hides the banner. Automatic paging starts only when there is more
                // than one page, for example two ads or more.
                if (adPages != null) {
                    bannerView.setPages(adPages, new BannerPageFactory() {
                        @Override
                        public BannerPageHolder createPage() {
                            return new VideoAdBannerHolder();
                        }
                    });
                    bannerView.setVisibility(View.VISIBLE);
                    if (adPages.size() > 1) {
                        bannerView.start();
                    }
                } else {
                    bannerView.setVisibility(View.GONE);
                }
            }

            // only shown for paid videos
            chargeLabel = (TextView) findViewById(R.id.video_charge_label);

            chargeStatusView = (VideoChargeStatusView) findViewById(R.id.charge_status);
            chargeStatusView.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handlePurchase();
                }
            });

            // The same price goes to the status view and to the presenter, which uses it for the
            // purchase flow.
            chargeStatusView.setInitPrice(mTVideoCtrlInfo.price);

            // pass the price to the presenter
            presenter.setPrice(mTVideoCtrlInfo.price);

            // Shows the scroll view before the details are bound; until now it was hidden by
            // startLoading.
            stopLoading();
            bindVideoDetails();

            // Must run after bindVideoDetails, because refreshChargeState changes nameText, which
            // is found there, and also uses chargeLabel and chargeStatusView from above.
            refreshChargeState();

            loadActivityInfo();

            // A direct-buy intent starts the order query at once, after the charge state has been
            // bound.
            if (directBuy) {
                handlePurchase();
            }

        } else {
            showNetError();
        }
    }

    private void startLoading() {
        partialLoadView.startLoading();
        scrollView.setVisibility(View.GONE);
    }

    private void stopLoading() {
        partialLoadView.stopLoading();
        scrollView.setVisibility(View.VISIBLE);
    }

    // query the order state and go on with the purchase
    private void handlePurchase() {
        // Queries the order for this cid and vid and branches on the reply. Code 20002 marks the
        // video as limited-free and sets the presenter's status to 4. Any other non-zero code, or
        // a missing data block, shows a network-error toast. An orderStatus of 2 shows the paid
        // state, an orderStatus of 1 opens the pay dialog, and any other orderStatus opens the
        // coupon dialog.
        presenter.queryOrder(mCid, currentVid, mTVideoCtrlInfo.source, 2, new ResponseCallback<VideoQueryOrderResponse>() {
            @Override
            public void onSuccess(HttpResponse<VideoQueryOrderResponse> response) {
                // The reply can arrive after the activity has begun finishing; returning early
                // keeps it from touching views or showing dialogs.
                if (isFinishing()) {
                    return;
                }

                fullLoadView.stopLoading();

                VideoQueryOrderResponse.VideoQueryOrderData data = response.getBody().data;
                if (data == null || response.getBody().code != 0) {
                    // Code 20002 is checked before the general failure toast, so this one non-zero
                    // code is not reported as a network error.
                    if (response.getBody().code == 20002) {
                        chargeStatusView.setLimitFree();
                        presenter.getData().status = 4;
                        return;
                    }
                    Toast.makeText(CRGTVideoPlayerActivity.this, getString(R.string.video_net_error), Toast.LENGTH_LONG).show();
                    return;
                }

                if (data.orderStatus == 2) {
                    chargeStatusView.setPaidStatus();
                    return;
                }

                if (data.orderStatus == 1) {
                    presenter.showPayDialog(mTVideoCtrlInfo.title, data);
                    return;
                }

                presenter.showCouponDialog(mTVideoCtrlInfo.title, mCid, currentVid, 2, data);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (isFinishing()) {
                    return;
                }
                fullLoadView.stopLoading();
                Toast.makeText(CRGTVideoPlayerActivity.this, getString(R.string.video_net_error), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Hides both the player and the details, so only the retry page remains.
     */
    private void showNetError() {
        netErrorView.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
    }

    /**
     * Undoes showNetError; it runs through showLoadingTask 500 ms after a retry tap.
     */
    private void showLoading() {
        netErrorView.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on every successful load, including reloads from recommendations. It looks up the
     * detail views again, rebuilds episodeBeans from the sorted episodes, and then sets up the
     * episode grid and the recommendation list.
     */
    private void bindVideoDetails() {

        // -------------------------- bind name ---------------------------//
        nameText = (TextView) findViewById(R.id.tv_video_name);
        scoreText = (TextView) findViewById(R.id.tv_video_score);

        // tag 16 shows the name in 2 lines, without score
        if (mTVideoCtrlInfo.tag == 16) {
            nameText.setMaxLines(2);
            nameText.setEllipsize(TextUtils.TruncateAt.END);
            scoreText.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(mTVideoCtrlInfo.score)) {
                // bind score
                scoreText.setText(mTVideoCtrlInfo.score + "分");
                // set margin
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scoreText.getLayoutParams();
                layoutParams.rightMargin = (int) DensityUtil.dpToPixel(10);
                scoreText.setLayoutParams(layoutParams);
            } else {
                scoreText.setVisibility(View.GONE);
            }
        }
        nameText.setText(mTVideoCtrlInfo.title);

        // ---------------------------- bind subtitle ------------------------------//
        subtitleText = (TextView) findViewById(R.id.tv_description);
        if (!TextUtils.isEmpty(mTVideoCtrlInfo.subTitle)) {
            subtitleText.setText(mTVideoCtrlInfo.subTitle);
        } else {
            subtitleText.setVisibility(View.GONE);
        }

        // ----------------------------- bind source ------------------------------//
        sourceTitleText = (TextView) findViewById(R.id.tv_video_source_title);
        sourceText = (TextView) findViewById(R.id.tv_video_source);
        // Source codes 1 through 7 each show a fixed label and make the source title visible
        // again, which undoes any hiding done by an earlier load. Any other code hides the title
        // and clears the text.
        switch (mTVideoCtrlInfo.source) {
            case 1:
                sourceTitleText.setVisibility(View.VISIBLE);
                sourceText.setText("腾讯视频");
                break;
            case 2:
                sourceTitleText.setVisibility(View.VISIBLE);
                sourceText.setText("咪咕视频");
                break;
            case 3:
                sourceTitleText.setVisibility(View.VISIBLE);
                sourceText.setText("CIBN");
                break;
            case 4:
                sourceTitleText.setVisibility(View.VISIBLE);
                sourceText.setText("宝宝巴士");
                break;
            case 5:
                sourceTitleText.setVisibility(View.VISIBLE);
                sourceText.setText("自主版权");
                break;
            case 6:
                sourceTitleText.setVisibility(View.VISIBLE);
                sourceText.setText("飞驰影院");
                break;
            case 7:
                sourceTitleText.setVisibility(View.VISIBLE);
                sourceText.setText("ChinaTV");
                break;
            default:
                // hide source if it doesn't match
                sourceTitleText.setVisibility(View.GONE);
                sourceText.setText("");
                break;
        }

        // -----------------------------bind description -----------------------------//
        descriptionText = (ExpandableTextView2) findViewById(R.id.expandable_text_view);
        // An empty description hides both the section title and the expandable text.
        if (TextUtils.isEmpty(mTVideoCtrlInfo.desc)) {
            TextView titleTextView = (TextView) findViewById(R.id.tv_description_title);
            titleTextView.setVisibility(View.GONE);
            descriptionText.setVisibility(View.GONE);
        } else {
            descriptionText.setText(mTVideoCtrlInfo.desc);
        }

        // -----------------------------bind episodes -------------------------------//
        episodeBeans = new ArrayList<>();
        if (episodes != null) {
            for (int i = 0; i < episodes.size(); i++) {
                EpisodeBean episodeBean = new EpisodeBean(episodes.get(i).epiSode);
                episodeBeans.add(episodeBean);
            }
        }

        // hide the episode view if there's only 1 episode
        episodeLayout = (RelativeLayout) findViewById(R.id.rl_choose_episode);
        // The episode strip appears only for two or more episodes; a single-episode program hides
        // it.
        if (!episodeBeans.isEmpty() && episodeBeans.size() > 1) {
            episodeLayout.setVisibility(View.VISIBLE);
            // show the episode count
            TextView countText = (TextView) findViewById(R.id.tv_episode_count);
            Logger.i(TAG_1129, "EpisodeList mEpisodeBeans size = " + episodeBeans.size());
            // The count shown is episodeBeans.size(); for 12 episodes, the number 12 is put into
            // the label.
            countText.setText("共" + episodeBeans.size() + "集");
            // episode list
            if (this.episodeRecyclerView == null) {
                this.episodeRecyclerView = (RecyclerView) findViewById(R.id.recycle_view_episode);
                int spanSpaceHorizontal = (int) DensityUtil.dpToPixel(7);
                int spanSpaceVertical = (int) DensityUtil.dpToPixel(0);
                episodeRecyclerView.addItemDecoration(new GridSpaceDecoration(spanSpaceHorizontal, spanSpaceVertical));
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                episodeRecyclerView.setLayoutManager(linearLayoutManager);
            }

            episodeAdapter = new EpisodeAdapter(this, episodeBeans);

            // click on a episode from the episode list
            episodeAdapter.setOnEpisodeClickListener(new EpisodeAdapter.OnEpisodeClickListener() {
                @Override
                public void onEpisodeClick(int position) {

                    Logger.i(TAG_1120, "mEpisodeAdapter onClick position = " + position);
                    reportPlayTime();
                    playTime = 0;
                    for (int i = 0; i < episodeBeans.size(); i++) {
                        EpisodeBean episodeBean = episodeBeans.get(i);
                        episodeBean.setFocus(false);
                    }

                    EpisodeBean episodeBean = episodeBeans.get(position);
                    episodeBean.setFocus(true);
                    episodeAdapter.notifyDataSetChanged();


                    int episode = episodeBean.getEpisode();
                    VideoNode videoNode = findEpisodeByNumber(episode);

                    // play new episode
                    VideoDataSource baoziDataSource = new VideoDataSource(videoNode.cid,
                            videoNode.vid, videoNode.title, mTVideoCtrlInfo.source,
                            mTVideoCtrlInfo.tag, episode, episodes, videoNode.getVideoType(), mTVideoCtrlInfo);

                    baoziDataSource.setVideoUrl(videoNode.getVideoUrl());

                    Logger.i(TAG_1129, "playVideo baoziDataSource : " + baoziDataSource.toString());

                    videoView.setUp(baoziDataSource, false);

                    // currentVid is updated after the new source is set up. reportPlayTime
                    // calls before this point still report the old vid.
                    currentVid = baoziDataSource.getVid();
                    videoType = videoNode.getVideoType();
                    playAdThenVideo();

                    // From position 3 onward, the strip scrolls to position plus 3 and then back
                    // by 25dp. For example, position 5 scrolls to 8, then shifts left by 25dp.
                    if (position >= 3) {
                        episodeRecyclerView.scrollToPosition(position + 3);
                        episodeRecyclerView.scrollBy(-(int) DensityUtil.dpToPixel(25), 0);
                    }

                }
            });

            episodeRecyclerView.setAdapter(episodeAdapter);

            // Both the more icon and the count text open the full episode grid, which
            // setupMoreEpisodes prepares.
            moreEpisodeIcon = (ImageView) findViewById(R.id.iv_more_episode);
            moreEpisodeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreEpisodeLayout.setVisibility(View.VISIBLE);

                }
            });

            // Same view id as countText above, so this is the count label that was just filled in.
            episodeCountText = (TextView) findViewById(R.id.tv_episode_count);

            episodeCountText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreEpisodeLayout.setVisibility(View.VISIBLE);
                }
            });

            // highlight the current program in episode list
            int selectedIndex = indexOfVid(currentVid);
            // If currentVid is not in the list, indexOfVid gives 0 and the first episode is
            // highlighted.
            episodeBeans.get(selectedIndex).setFocus(true);
            episodeAdapter.notifyDataSetChanged();
            if (selectedIndex > 3) {
                episodeRecyclerView.scrollToPosition(selectedIndex - 3);
            }
        } else {
            // hide the episode view
            episodeLayout.setVisibility(View.GONE);
        }

        // panel with all episodes
        setupMoreEpisodes();

        loadRecommendations();
    }

    // reports how long the current video has been played
    private void reportPlayTime() {
        Map<String, String> ext = new HashMap<>();
        if (playTime == 0 || mTVideoCtrlInfo == null || currentVid == -1) {
            return;
        }
        ext.put("PLAYTIME", playTime + "");
        ext.put("VID", currentVid + "");
        ext.put("VTAG", mTVideoCtrlInfo.tag + "");
        ext.put("VSOURCE", mTVideoCtrlInfo.source + "");
        ext.put("NT_START", networkType + "");
        EventLogger.report("530011", 500000, new Map[] {ext});

    }

    /**
     * Sends a page-enter event naming this activity and updates networkType for later reports.
     */
    private void reportPageEnter() {
        networkType = NetworkUtil.getNetworkType();
        Map<String, String> ext = new HashMap<>();
        ext.put("CP", "CRGTVideoPlayerActivity");
        EventLogger.report("340004", 300000, new Map[] {ext});
    }

    /**
     * Safe to call before the first successful load, because fullLoadView is null until
     * bindVideoInfo finds it.
     */
    public void startFullLoad() {
        if (fullLoadView != null) {
            fullLoadView.startLoading();
        }
    }

    public void stopFullLoad() {
        if (fullLoadView != null) {
            fullLoadView.stopLoading();
        }
    }

    /**
     * Skipped when the status view has not been found yet, that is, before a successful load.
     */
    public void setStatusViewPaid() {
        if (chargeStatusView != null) {
            chargeStatusView.setPaidStatus();
        }
    }

    /**
     * If the type is not listed in adFreeTypes, the ad view is told to skip and the main video
     * plays. If it is listed, setFlag(false) is set and an ad is requested. A failure or an
     * exception falls back to direct play. A loaded ad is shown, and the main video starts only
     * when that ad finishes or is skipped. setFlag(true) comes before every playVideo call.
     */
    private void playAdThenVideo() {
        if (!isNoAdType(videoType)) {
            if (adVideoView == null) {
                adVideoView = (ADVideoView) findViewById(R.id.ad_video_view);
            }
            // Run through post, so the skip and the main playback happen in a later pass of the UI
            // message queue, not inside this call.
            adVideoView.post(new Runnable() {
                @Override
                public void run() {
                    adVideoView.skipAd();
                    mainVideoActive = true;
                    videoView.setFlag(true);
                    videoView.playVideo();
                }
            });
        } else {
            videoView.setFlag(false);
            try {
                // ---------------------------------- request ad -------------------------------------//
                presenter.requestVideoAdDataLocally(currentVid, new AdRequestHelper.AdRequestCallback() {
                    @Override
                    public void onFailed() {
                        Logger.e(TAG_1227, "onFailed");
                        if (adVideoView == null) {
                            adVideoView = (ADVideoView) findViewById(R.id.ad_video_view);
                        }
                        adVideoView.post(new Runnable() {
                            @Override
                            public void run() {
                                adVideoView.skipAd();
                                mainVideoActive = true;
                                videoView.setFlag(true);
                                videoView.playVideo();
                            }
                        });

                    }

                    @Override
                    public void onAdLoaded(VideoAdBean videoAdBean) {
                        Logger.e(TAG_1227, "onSucceed videoAdBean = " + videoAdBean.toString());
                        // Cleared before the ad starts, so a pause or resume during the ad goes to
                        // adVideoView.
                        mainVideoActive = false;

                        // Listeners are attached the first time an ad loads, even when another
                        // path already looked up adVideoView. Lookups in the other paths only fetch the view.
                        if (!adListenersSet) {
                            adListenersSet = true;
                            adVideoView = (ADVideoView) findViewById(R.id.ad_video_view);

                            // ad view listener
                            adVideoView.setEnterFullScreenListener(new AbsBaoziVideoView.EnterFullScreenListener() {
                                @Override
                                public void onEnterFullScreen2() {
                                    if (adVideoView != null) {
                                        Logger.e(TAG_1225X, "mAdVideoView 定位1");
                                        adVideoView.tmpView.bringToFront();
                                    } else {
                                        Logger.e(TAG_1225X, "mAdVideoView 定位2");
                                    }
                                }
                            });
                            // special: set the ADVideoPlayerListener
                            adVideoView.setADVideoPlayerListener(new ADVideoView.ADVideoPlayerListener() {
                                @Override
                                public void onAdFinished() {
                                    Logger.e(TAG_1225, "call onAdFinish");
                                    mainVideoActive = true;
                                    adVideoView.hideAdVideoView();
                                    videoView.setFlag(true);
                                    videoView.playVideo();
                                }

                                @Override
                                public void onSkipClicked() {
                                    adVideoView.skipAd();
                                    mainVideoActive = true;
                                    videoView.setFlag(true);
                                    videoView.playVideo();
                                }

                                @Override
                                public void onFullScreenClicked() {
                                    videoView.clickToEnterFullScreen();
                                    adVideoView.clickToEnterFullScreen();
                                }

                                @Override
                                public void onBackClicked() {
                                    videoView.clickToBack();
                                    adVideoView.clickToBack();
                                }

                                @Override
                                public void onControllerClicked() {
                                    Logger.e(TAG_1226, "adVideoView onClick");
                                    // handle the ad's click action
                                    switch (videoAdBean.iAction) {
                                        case 2:
                                            AdManager.getInstance().openUrl(mContext, videoAdBean.actionUrl);
                                            break;
                                        case 3:
                                            try {
                                                Uri uri3 = Uri.parse(videoAdBean.actionUrl);
                                                if (uri3 != null) {
                                                    PackageManager pm = mContext.getPackageManager();
                                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri3);
                                                    if (!pm.queryIntentActivities(intent, 0).isEmpty()) {
                                                        mContext.startActivity(intent);
                                                    } else {
                                                        ToastHelper.showToast(mContext, "应用未安装");
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case 4:
                                            try {
                                                Uri uri4 = Uri.parse(videoAdBean.actionUrl);
                                                Intent intent = new Intent(Intent.ACTION_VIEW, uri4);

                                                mContext.startActivity(intent);
                                            } catch (Exception e) {

                                            }
                                            break;
                                    }
                                }
                            });
                            Logger.e(TAG_1227, "onSucceed 定位1");


                        }

                        // The view is shown before setUp, so the ad becomes visible as soon as its
                        // source is prepared.
                        adVideoView.showAdVideoView();

                        // play video ad
                        VideoDataSource dataSource = new VideoDataSource(0,
                                0, "", 0,
                                0, 0, new ArrayList<VideoNode>(), 1, new VideoControl());
                        Logger.e(TAG_1227, "定位2");
                        dataSource.setVideoUrl(videoAdBean.adUrl);
                        dataSource.setPlayMode(1);
                        adVideoView.mBaoziMediaPlayerWrapper.adMode = true;
                        adVideoView.setUp(dataSource);
                    }

                    @Override
                    public void onAdLoaded(TVideoAdInfo videoAdInfo) {
                        Logger.e(TAG_1227, "onSucceed videoAdInfo = " + videoAdInfo.toString());
                        mainVideoActive = false;

                        if (!adListenersSet) {
                            adListenersSet = true;
                            adVideoView = (ADVideoView) findViewById(R.id.ad_video_view);

                            // ad view listener
                            adVideoView.setEnterFullScreenListener(new AbsBaoziVideoView.EnterFullScreenListener() {
                                @Override
                                public void onEnterFullScreen2() {
                                    if (adVideoView != null) {
                                        Logger.e(TAG_1225X, "mAdVideoView 定位1");
                                        adVideoView.tmpView.bringToFront();
                                    } else {
                                        Logger.e(TAG_1225X, "mAdVideoView 定位2");
                                    }
                                }
                            });
                            // special: set the ADVideoPlayerListener
                            adVideoView.setADVideoPlayerListener(new ADVideoView.ADVideoPlayerListener() {
                                @Override
                                public void onAdFinished() {
                                    Logger.e(TAG_1225, "call onAdFinish");
                                    mainVideoActive = true;
                                    adVideoView.hideAdVideoView();
                                    videoView.setFlag(true);
                                    videoView.playVideo();
                                }

                                @Override
                                public void onSkipClicked() {
                                    adVideoView.skipAd();
                                    mainVideoActive = true;
                                    videoView.setFlag(true);
                                    videoView.playVideo();
                                }

                                @Override
                                public void onFullScreenClicked() {
                                    videoView.clickToEnterFullScreen();
                                    adVideoView.clickToEnterFullScreen();
                                }

                                @Override
                                public void onBackClicked() {
                                    videoView.clickToBack();
                                    adVideoView.clickToBack();
                                }

                                @Override
                                public void onControllerClicked() {
                                    Logger.e(TAG_1226, "adVideoView onClick");
                                    // handle the ad's click action
                                    switch (videoAdInfo.iAction) {
                                        case 2:
                                            AdManager.getInstance().openUrl(mContext, videoAdInfo.actionUrl);
                                            break;
                                        case 3:
                                            try {
                                                Uri uri3 = Uri.parse(videoAdInfo.actionUrl);
                                                if (uri3 != null) {
                                                    PackageManager pm = mContext.getPackageManager();
                                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri3);
                                                    if (!pm.queryIntentActivities(intent, 0).isEmpty()) {
                                                        mContext.startActivity(intent);
                                                    } else {
                                                        ToastHelper.showToast(mContext, "应用未安装");
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case 4:
                                            try {
                                                Uri uri4 = Uri.parse(videoAdInfo.actionUrl);
                                                Intent intent = new Intent(Intent.ACTION_VIEW, uri4);

                                                mContext.startActivity(intent);
                                            } catch (Exception e) {

                                            }
                                            break;
                                    }
                                }
                            });
                            Logger.e(TAG_1227, "onSucceed 定位1");


                        }

                        adVideoView.showAdVideoView();

                        // play video ad
                        VideoDataSource dataSource = new VideoDataSource(0,
                                0, "", 0,
                                0, 0, new ArrayList<VideoNode>(), 1, new VideoControl());
                        Logger.e(TAG_1227, "定位2");
                        dataSource.setVideoUrl(videoAdInfo.getVideoUrl());
                        dataSource.setPlayMode(1);
                        adVideoView.mBaoziMediaPlayerWrapper.adMode = true;
                        adVideoView.setUp(dataSource);
                    }
                });
            } catch (Exception e) {
                if (adVideoView == null) {
                    adVideoView = (ADVideoView) findViewById(R.id.ad_video_view);
                }
                adVideoView.skipAd();
                mainVideoActive = true;
                videoView.setFlag(true);
                videoView.playVideo();
            }
        }

    }

    /**
     * Turns on the lucky box only when all of these hold: activityNum is non-zero, the activity
     * list is non-empty, its first entry is non-null with a non-empty playSecond list, and
     * AdManager has at least one ad for slot 6. For example, activityNum 1, playSecond [30, 60]
     * and one ad pass those seconds and that first ad to the video view.
     */
    private void loadActivityInfo() {
        VideoRepository.getInstance().loadActivity(this,
                mCid, currentVid, new RepositoryCallback<VideoActivityResponse.Data>() {
                    @Override
                    public void onSuccess(VideoActivityResponse.Data model) {
                        bindActivity(model);
                    }

                    public void bindActivity(VideoActivityResponse.Data data) {

                        // 如果activityNum为0，则不主动拉取广告
                        if (data.activityNum == 0) {
                            luckyBoxEnabled = false;
                            return;
                        }

                        List<VideoActivityResponse.Active> activeList = data.activity;

                        // 没有活动
                        if (activeList == null || activeList.size() == 0) {
                            luckyBoxEnabled = false;
                            return;
                        }

                        // 有活动，拿第一个活动就行
                        VideoActivityResponse.Active activity = activeList.get(0);
                        if (activity == null) {
                            luckyBoxEnabled = false;
                            return;
                        }

                        // Assigned before the emptiness check, so vPlaySecond may end up null or
                        // empty when the box stays off.
                        vPlaySecond = activity.playSecond;

                        // playSecond 不存在
                        if (activity.playSecond == null || activity.playSecond.size() == 0) {
                            luckyBoxEnabled = false;
                            return;
                        } else {
                            // debug
                            for (int i = 0; i < vPlaySecond.size(); i++) {
                                Logger.e(TAG_1214, "playSecond " + i + " " + activity.playSecond.get(i));
                            }
                        }

                        // 请求广告位广告数据
                        List<AdModel> adIdList = AdManager.getInstance
                                ().getAds(6);
                        if (adIdList == null || adIdList.size() == 0) {
                            luckyBoxEnabled = false;
                            return;
                        }

                        // 如果有广告数据
                        luckyBoxEnabled = true;
                        AdModel adModel = adIdList.get(0);
                        Logger.i(TAG_1211, "adModel 跳轉鏈接" + adModel.jumpLink + "; 圖片url" + adModel.imageUrl);

                        // The schedule is set before the box is enabled, and the ad model is set
                        // after.
                        videoView.setPlaySecond(vPlaySecond);
                        videoView.setVideoLuckyBoxEnable();
                        videoView.setLuckyBoxAdModel(adModel);

                    }

                    @Override
                    public void onFailed() {
                        luckyBoxEnabled = false;
                    }
                });
    }

    private ArrayList<Integer> vPlaySecond;

    private boolean luckyBoxEnabled = false;

    /**
     * The grid's close button, its five-column layout and its 13dp by 20dp spacing are set up
     * once. A new adapter over the shared episodeBeans is attached on every load.
     */
    private void setupMoreEpisodes() {
        // episode list
        if (this.moreEpisodeLayout == null) {
            moreEpisodeLayout = (RelativeLayout) findViewById(R.id.rl_more_episode);

            closeMoreEpisodeView = (ImageView) findViewById(R.id.iv_close_more_episode);
            closeMoreEpisodeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreEpisodeLayout.setVisibility(View.GONE);
                }
            });

            moreEpisodeRecyclerView = (RecyclerView) findViewById(R.id.recycle_view_more_episode);
            final int spanSpaceHorizontal = (int) DensityUtil.dpToPixel(13);
            final int spanSpaceVertical = (int) DensityUtil.dpToPixel(20);
            final int spanCount = 5;
            moreEpisodeRecyclerView.addItemDecoration(new GridSpaceDecoration(spanSpaceHorizontal, spanSpaceVertical));
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            moreEpisodeRecyclerView.setLayoutManager(gridLayoutManager);
        }

        moreEpisodeAdapter = new EpisodeAdapter(this, episodeBeans);
        moreEpisodeAdapter.setOnEpisodeClickListener(new EpisodeAdapter.OnEpisodeClickListener() {
            // Same flow as the strip click, with two differences: the source uses mCid instead of
            // the node's cid, and both adapters are notified so the strip and the grid show the
            // new focus. The grid panel stays open. A position above 3 scrolls the strip to
            // position plus 3.
            @Override
            public void onEpisodeClick(int position) {

                Logger.i(TAG_1120, "mMoreEpisodeAdapter onClick position = " + position);
                reportPlayTime();
                playTime = 0;
                for (int i = 0; i < episodeBeans.size(); i++) {
                    EpisodeBean episodeBean = episodeBeans.get(i);
                    episodeBean.setFocus(false);
                }

                EpisodeBean episodeBean = episodeBeans.get(position);
                episodeBean.setFocus(true);
                episodeAdapter.notifyDataSetChanged();
                moreEpisodeAdapter.notifyDataSetChanged();


                int episode = episodeBean.getEpisode();
                VideoNode videoNode = findEpisodeByNumber(episode);

                // play new episode
                VideoDataSource baoziDataSource = new VideoDataSource(mCid,
                        videoNode.vid, videoNode.title, mTVideoCtrlInfo.source,
                        mTVideoCtrlInfo.tag, videoNode.epiSode, episodes, videoNode.getVideoType(), mTVideoCtrlInfo);

                baoziDataSource.setVideoUrl(videoNode.getVideoUrl());

                videoView.setUp(baoziDataSource, false);

                currentVid = baoziDataSource.getVid();
                videoType = videoNode.getVideoType();
                playAdThenVideo();

                if (position > 3) {
                    episodeRecyclerView.scrollToPosition(position + 3);
                }
            }
        });

        moreEpisodeRecyclerView.setAdapter(moreEpisodeAdapter);
    }

    /**
     * Sets up the two-column list once. Nested scrolling is turned off so the list scrolls with
     * the outer ScrollView, and it is made non-focusable so it does not take focus. A new request
     * for the program's source then fills the section.
     */
    private void loadRecommendations() {
        if (this.recommendRecyclerView == null) {
            this.recommendRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_recommend);


            this.recommendRecyclerView.setNestedScrollingEnabled(false);
            this.recommendRecyclerView.setFocusable(false);

            int spanSpaceHorizontal = (int) DensityUtil.dpToPixel(2);
            int spanSpaceVertical = (int) DensityUtil.dpToPixel(0);
            recommendRecyclerView.addItemDecoration(new GridSpaceDecoration(spanSpaceHorizontal, spanSpaceVertical));

            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            recommendRecyclerView.setLayoutManager(gridLayoutManager);
        }

        // Final so the click listeners can index into it; a click position maps directly to an
        // entry here.
        final ArrayList<RecommendVideoBean> recommendList = new ArrayList<RecommendVideoBean>();

        VideoRepository.getInstance().loadRecommendations(this,
                mTVideoCtrlInfo.source, new RepositoryCallback<MidChannel.TSectionDataGroup>() {
                    @Override
                    public void onSuccess(MidChannel.TSectionDataGroup model) {
                        // Skips the node whose cid equals the current program's cid, so the
                        // playing program is not recommended to itself.
                        for (MidChannel.TSectionDataNode node : model.nodes) {
                            if (!node.control.cid.equals(mTVideoCtrlInfo.cid)) {
                                RecommendVideoBean bean =
                                        new RecommendVideoBean(node.control, -1);
                                recommendList.add(bean);
                            }
                        }

                        // no recommendation is obtained
                        if (recommendList.isEmpty()) {
                            RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl_recommend);
                            relativeLayout.setVisibility(View.GONE);
                        } else {
                            TextView titleText = (TextView) findViewById(R.id.tv_recommend);
                            titleText.setVisibility(View.VISIBLE);

                            // different layout based on type
                            if (mTVideoCtrlInfo.tag == 16) {
                                recommendCardAdapter = new RecommendTagAdapter(CRGTVideoPlayerActivity.this);

                                recommendCardAdapter.setOnRecommendTagClickListener(new RecommendTagAdapter.OnRecommendTagClickListener() {
                                    @Override
                                    public void onTagClick(int position) {
                                        // refresh main content
                                        reportPlayTime();
                                        playTime = 0;
                                        Intent intent = new Intent();
                                        intent.putExtra("cid", recommendList.get(position).tVideoCtrlInfo.cid);
                                        scrollView.fullScroll(ScrollView.FOCUS_UP);
                                        loadFromIntent(intent);
                                    }
                                });

                                recommendRecyclerView.setAdapter(recommendCardAdapter);
                                recommendCardAdapter.setData(recommendList, false);
                            } else {
                                recommendAdapter = new RecommendAdapter(CRGTVideoPlayerActivity.this);
                                recommendAdapter.setOnRecommendClickListener(new RecommendAdapter.OnRecommendClickListener() {
                                    @Override
                                    public void onRecommendClick(int position) {
                                        // refresh main content
                                        reportPlayTime();
                                        playTime = 0;
                                        Intent intent = new Intent();
                                        intent.putExtra("cid", recommendList.get(position).tVideoCtrlInfo.cid);
                                        scrollView.fullScroll(ScrollView.FOCUS_UP);
                                        loadFromIntent(intent);
                                    }
                                });

                                recommendRecyclerView.setAdapter(recommendAdapter);
                                recommendAdapter.setData(recommendList, false);
                            }
                        }
                    }

                    @Override
                    public void onFailed() {
                        // nothing
                    }
                });

    }

    // find the episode given vid
    public VideoNode findEpisodeByVid(int vid) {
        VideoNode videoNode = null;

        for (int i = 0; i < episodes.size(); i++) {
            VideoNode tmpEpisode = episodes.get(i);
            if (tmpEpisode.vid == vid) {
                videoNode = tmpEpisode;
                break;
            }
        }
        return videoNode;
    }

    // find the episode given episode number
    public VideoNode findEpisodeByNumber(int episode) {
        VideoNode videoNode = null;

        for (int i = 0; i < episodes.size(); i++) {
            VideoNode tmpEpisode = episodes.get(i);
            if (tmpEpisode.epiSode == episode) {
                videoNode = tmpEpisode;
                break;
            }
        }
        return videoNode;
    }

    // index of the episode with the given vid, 0 if not found
    public int indexOfVid(int vid) {
        int index = 0;
        for (int i = 0; i < episodes.size(); i++) {
            VideoNode tmpEpisode = episodes.get(i);
            if (tmpEpisode.vid == vid) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Index of the first node with this episode number, or 0 when there is none. With sorted
     * episodes numbered 1 to 10, episode 4 gives index 3.
     */
    public int indexOfEpisodeNumber(int episode) {
        int index = 0;
        for (int i = 0; i < episodes.size(); i++) {
            VideoNode tmpEpisode = episodes.get(i);
            if (tmpEpisode.epiSode == episode) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.i(TAG_LIFECYCLE, "CRGTVideoPlayerActivity onStart");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.i(TAG_LIFECYCLE, "CRGTVideoPlayerActivity onRestart");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.i(TAG_LIFECYCLE, "CRGTVideoPlayerActivity onSaveInstanceState");
    }

    /**
     * Both players are stopped, whichever of them is active.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (adVideoView != null) {
            adVideoView.onStop();
        }

        if (videoView != null) {
            videoView.onStop();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (videoView != null) {
            videoView.onWindowFocusChanged(hasFocus);
        }
    }

    public boolean paused;

    /**
     * Resumes only the active player. If a payment was pending, it stops the full loader and reads
     * the charge state again from cache and server.
     */
    @Override
    protected void onResume() {
        super.onResume();
        paused = false;

        if (mainVideoActive) {
            if (videoView != null) {
                videoView.onResume();
            }
        } else {
            if (adVideoView != null) {
                adVideoView.onResume();
            }
        }


        if (payPending) {
            payPending = false;
            stopFullLoad();
            refreshChargeState();
        }
    }

    /**
     * Pauses only the player that mainVideoActive marks as active, the same choice onResume makes.
     */
    @Override
    protected void onPause() {
        Logger.i(TAG_LIFECYCLE, "CRGTVideoPlayerActivity onPause");
        super.onPause();
        paused = true;

        if (mainVideoActive) {
            if (videoView != null) {
                videoView.onPause();
            }
        } else {
            if (adVideoView != null) {
                adVideoView.onPause();
            }
        }
    }

    /**
     * Each existing player gets the back press. The default back handling runs only when neither
     * player view exists.
     */
    @Override
    public void onBackPressed() {
        if (videoView != null) {
            videoView.onBackPressed();
        }

        if (adVideoView != null) {
            adVideoView.onBackPressed();
        }

        if (videoView == null && adVideoView == null) {
            super.onBackPressed();
        }
    }

    /**
     * Cancels the pending show task and destroys both players. It then unregisters every receiver:
     * the train receiver, the login receiver through the context, and the pay-back and coupon
     * receivers through LocalBroadcastManager. Finally it sends a page-leave event and reports any
     * play time still counted.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        netErrorView.removeCallbacks(showLoadingTask);
        if (adVideoView != null) {
            adVideoView.onDestroy();
        }

        if (videoView != null) {
            videoView.onDestroy();
        }
        // unregister the train reminder broadcast
        LocalBroadcastManager.getInstance(CRGTVideoPlayerActivity.this).unregisterReceiver(trainReceiver);
        unregisterReceiver(mLogInReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mOrderDetailReceiver);
        Logger.i(TAG_LIFECYCLE, "CRGTVideoPlayerActivity onDestroy");

        Map<String, String> ext = new HashMap<>();
        ext.put("CP", "CRGTVideoPlayerActivity");
        EventLogger.report("440004", 400000, new Map[] {ext});

        reportPlayTime();
        playTime = 0;
        unregisterTrainReceiver();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(couponChooseReceiver);
    }

    /**
     * Creates the image loader once; VideoAdBannerHolder uses it to load banner images.
     */
    private void initImageLoader() {
        if (imageLoader == null) {
            imageLoader = ImageLoader2.getInstance().create(this);
        }
    }


    /**
     * Listens on the local broadcast manager for the train-arriving action and shows the arrival
     * reminder on the main player when it comes.
     */
    private void registerTrainReceiver() {
        localBroadcast = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter2 = new IntentFilter();

        intentFilter2.addAction("action_wifi_home_train_arriving");

        trainReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Logger.e(TAG_1225, "收到到站提醒");
                if (intent.getAction().equals("action_wifi_home_train_arriving")) {
                    videoView.showArrivalReminderView();
                }
            }
        };
        localBroadcast.registerReceiver(trainReceiver, intentFilter2);
    }

    /**
     * Skipped if registration never ran, since localBroadcast is set only there.
     */
    private void unregisterTrainReceiver() {
        if (localBroadcast != null) {
            localBroadcast.unregisterReceiver(trainReceiver);
        }
    }

    /**
     * Volume keys also go to the ad view when one exists. The super call runs in every case, so
     * the normal volume handling still happens.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP: {
                if (adVideoView != null) {
                    adVideoView.onVolumeKeyUp();
                }

            }
            break;
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                if (adVideoView != null) {
                    adVideoView.onVolumeKeyDown();
                }
            }
            break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Banner page for one AdModel. It is an inner class so it can use the activity's imageLoader
     * and mContext.
     */
    public class VideoAdBannerHolder implements BannerPageHolder<AdModel> {

        private ImageView bannerImage;
        private View mView;

        @Override
        public View createView(Context context) {
            // Inflated without a parent; the banner adds the returned view itself.
            mView = LayoutInflater.from(context).inflate(R.layout.video_ad_banner_view_item, null);
            bannerImage = (ImageView) mView.findViewById(R.id.iv_video_ad_banner_view_item);
            return mView;
        }


        @Override
        public void bindView(final Context context, final int position, final AdModel adModel) {
            // Loads the cover at 340 by 60 dp with 5dp rounded corners, and reports a click and
            // its position for slot 7 when tapped. Any exception during binding is logged, and the
            // page stays blank.
            try {
                //加载接口返回广告封面
                imageLoader.load(Uri.parse(adModel.imageUrl))
                        .override((int) DensityUtil.dpToPixel(340), (int) DensityUtil.dpToPixel(60))
                        .transform(new RoundedCornerTransform((int) DensityUtil.dpToPixel(5)))
                        .into(bannerImage, new ImageLoadCallback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError(Exception e) {
                            }
                        });
                bannerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdManager.getInstance().clickAd(mContext, adModel);
                        AdManager.getInstance().reportClick(7, adModel.adId, position);
                    }
                });
                // Exposure is reported on every bind, so a page that is bound again is counted
                // again.
                AdManager.getInstance().reportExpose(7,
                        adModel.adId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static final String TAG_1225 = "vplayer1225";

    private static final String TAG_1225X = "vplayer1225x";

    private static final String TAG_1226 = "vplayer1226";

    private static final String TAG_1227 = "vplayer1227";

    private static final String TAG_1120 = "vplayer1120";

    private static final String TAG_1129 = "vplayer1129";

    private static final String TAG_LIFECYCLE = "vplayer1126";

    private static final String TAG_1214 = "vplayer1214";

    private static final String TAG_1211 = "vplayer1211";

    private BroadcastReceiver mLogInReceiver;

    public boolean payPending; // pay is not complete (waiting for result)

    /**
     * Shows a 2000 ms toast for a successful or failed payment.
     */
    private void showPayResult(boolean payedSuccess) {
        PayResultToast.makeToast(this, payedSuccess, 2000L).show();
    }

    //注册广播，用户登陆后刷新数据
    private void registerReceiver() {
        if (mLogInReceiver == null) {
            mLogInReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    refreshChargeState();
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction("mobile_account_logined");
            registerReceiver(mLogInReceiver, filter);
        }
        if (mOrderDetailReceiver == null) {
            mOrderDetailReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Acts only on the pay-back action when it carries retCod; the loader is
                    // stopped and a result toast is shown either way.
                    if (TextUtils.equals(intent.getAction(), "action_wx_pay_back") && intent.hasExtra("retCod")) {
                        stopFullLoad();
                        int result = intent.getIntExtra("retCod", 0);
                        showPayResult(result == 0);
                        // A retCod of 0 counts as success. The pending flag is cleared, status 2
                        // is set in the presenter and the view, status 2 is cached for this
                        // account and cid, and playback resumes. Any other code shows only the
                        // failure toast.
                        if (result == 0) {
                            payPending = false;
                            presenter.changeChargeStatus(2);
                            chargeStatusView.setPaidStatus();
                            VideoChargeInfoBean chargeInfoBean = new VideoChargeInfoBean(AccountUtil2.getAccountId(), mCid, 2);
                            VideoRepository.getInstance().saveChargeInfo(chargeInfoBean);
                            if (videoView != null) {
                                videoView.start();
                            }
                        }
                    }
                }
            };
            LocalBroadcastManager.getInstance(this)
                    .registerReceiver(
                            mOrderDetailReceiver,
                            new IntentFilter("action_wx_pay_back"));
        }

    }

    /**
     * For chargeType 1, it limits the title to 170dp (510px at density 3.0) and shows the label
     * and the status view. It then applies the cached status for this cid and account, treating no
     * cache as status 1. When the status is 1 or 4, it asks the server for the charge detail. For
     * other charge types, it frees the title width and hides both charge views.
     */
    private void refreshChargeState() {
        if (chargeType == 1) {
            nameText.setMaxWidth((int) (170 * getResources().getDisplayMetrics().density));
            chargeLabel.setVisibility(View.VISIBLE);
            chargeStatusView.setVisibility(View.VISIBLE);
            // update status
            final String userId = AccountUtil2.getAccountId();
            VideoChargeInfoBean chargeInfoBean = VideoRepository.getInstance().getChargeInfo(mCid, userId);
            if (chargeInfoBean == null) {
                chargeStatus = 1;
            } else {
                chargeStatus = chargeInfoBean.status;
                presenter.changeChargeStatus(chargeInfoBean.status);
                // A cached status of 2 shows the paid state and starts the player without waiting
                // for the server.
                if (chargeInfoBean.status == 2) {
                    chargeStatusView.setPaidStatus();
                    presenter.getData().status = 2;
                    videoView.start();
                }
            }
            // Only statuses 1 and 4 go to the server; a cached 2 or 3 skips the request.
            if (chargeStatus == 1 || chargeStatus == 4) {
                // refresh video charge status
                ResponseCallback<VideoChargeDetailResponse> responseCallback =
                        new ResponseCallback<VideoChargeDetailResponse>() {
                            @Override
                            public void onSuccess(HttpResponse<VideoChargeDetailResponse> response) {
                                // Success stores the new status in the field, the status view and
                                // the repository cache. A status of 2 resumes playback only when
                                // the position is non-zero, as the existing comment notes.
                                VideoChargeDetailResponse responseBody = response.getBody();
                                if (!isFinishing() && responseBody.data != null) {
                                    // update with latest payment info
                                    chargeStatus = responseBody.data.status;
                                    chargeStatusView.setVisibility(View.VISIBLE);
                                    chargeStatusView.setData(responseBody.data);
                                    videoDetailRetryTime = 0;// reset the count

                                    VideoChargeInfoBean chargeInfoBean =
                                            new VideoChargeInfoBean(AccountUtil2.getAccountId(), mCid, responseBody.data.status);
                                    VideoRepository.getInstance().saveChargeInfo(chargeInfoBean);

                                    if (responseBody.data.status == 2) {
                                        // only resume if playback has already started
                                        if (videoView.mBaoziMediaPlayerWrapper.getCurrentPosition() != 0) {
                                            videoView.start();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(int errorCode, String errorMessage) {
                                if (!isFinishing()) {
                                    // retry the request if possible
                                    if (videoDetailRetryTime < 3) {
                                        videoDetailRetryTime++;
                                        presenter.requestVideoChargeDetail(mCid, currentVid, this);
                                    } else {
                                        videoDetailRetryTime = 0; // reset back
                                    }
                                }
                            }
                        };

                presenter.requestVideoChargeDetail(mCid, currentVid, responseCallback);
            }

        } else {
            nameText.setMaxWidth(getResources().getDisplayMetrics().widthPixels);
            chargeLabel.setVisibility(View.GONE);
            chargeStatusView.setVisibility(View.GONE);
        }
    }
}
