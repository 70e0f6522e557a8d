/*
 * Shows the video detail page for the "video/detail" route. It loads a series' control info and
 * episode nodes for the cid in the launching intent. It picks the episode to play from local play
 * history or the intent's vid, then hands a BaoziDataSource to the embedded CRGTVideoView. Once
 * the detail arrives, doAfterDetailGet fills the text, builds the episode strip and grid, loads
 * recommendations and charge state, sets the source and requests a pre-roll ad, which pauses the
 * main video until onAdSkip resumes it. Charge state lives in videoChargeStatus, which
 * updateVideoChargeLabel maps as 1 unpaid, 2 paid, 3 free and 4 limited-time free; it is fed by a
 * local cache, a remote detail call and order queries made through the presenter. Play-time
 * counters ticked by the player are reported and reset on episode change, pause, finish and
 * destroy, and a per-day, per-cid total kept in KV decides when food push data is fetched.
 */
package com.telsalia.android.recreation.mvp.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.android.ad.AdvertManager;
import com.telsalia.android.ad.model.AdModel;
import com.telsalia.android.ad.view.AdBannerView;
import com.telsalia.android.ad.view.AdVideoPausedView;
import com.telsalia.android.http.model.Response;
import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.RecreationDataManager;
import com.telsalia.android.recreation.RecreationRepositoryImpl;
import com.telsalia.android.recreation.VODataCallback;
import com.telsalia.android.recreation.bean.EpisodeBean;
import com.telsalia.android.recreation.bean.RecommendVideoBean;
import com.telsalia.android.recreation.data.bean.VideoPlayHistoryBean;
import com.telsalia.android.recreation.data.datasource.DataSource;
import com.telsalia.android.recreation.data.domain.VideoDomainObject;
import com.telsalia.android.recreation.data.dto.MidChannel;
import com.telsalia.android.recreation.data.dto.TVideoCtrlInfo;
import com.telsalia.android.recreation.data.dto.TVideoNode;
import com.telsalia.android.recreation.data.dto.VideoChargeInfo;
import com.telsalia.android.recreation.data.network.VideoActivityResponse;
import com.telsalia.android.recreation.interfase.InterfaceManager;
import com.telsalia.android.recreation.mvp.adapter.EpisodeAdapter;
import com.telsalia.android.recreation.mvp.adapter.VideoGridAdapterForActivity;
import com.telsalia.android.recreation.mvp.basemvp.BaseView;
import com.telsalia.android.recreation.mvp.presenter.CRGTVideoPlayerPresenter;
import com.telsalia.android.recreation.mvp.view.decoration.SpacesItemDecoration;
import com.telsalia.android.recreation.util.BruyingPointReportUtil;
import com.telsalia.android.recreation.util.RecreationReportUtil;
import com.telsalia.android.recreation.util.StringUtil;
import com.telsalia.android.recreation.util.ViewUtil;
import com.telsalia.android.recreation.videopay.VideoChargeDetailResponse;
import com.telsalia.android.recreation.videopay.VideoQueryOrderResponse;
import com.telsalia.android.recreation.videoplayer.BaoziDataSource;
import com.telsalia.android.recreation.videoplayer.controller.AbsBaoziVideoView;
import com.telsalia.android.recreation.videoplayer.controller.CRGTVideoView;
import com.telsalia.android.recreation.viewfood.api.FoodPushResponse;
import com.telsalia.android.recreation.viewobject.VideoPlayerViewModel;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.common.statistics.GmvFrom;
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.ilife.sp.KV;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.protocol.Protocol_2;
import com.telsalia.router.ParamBuilder;
import com.telsalia.router.RouterPath;
import com.telsalia.uilib.toast.CRGTToastUtil;
import com.telsalia.uilib.view.CRGTCommonLoadView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ResUtil2;

@RouterPath(path = "video/detail")
public class CRGTVideoPlayerActivity extends BaseLitheActivity implements BaseView {
  public static final int TYPE_DEFAULT = 0;
  public static final int TYPE_LUOKUANG = 2;
  /**
   * Number of extra charge-detail attempts initVideoChargeStatusView makes after a failed request;
   * videoDetailRetryTime counts them and returns to 0 on success or once the limit is reached, so
   * the first call plus 3 retries gives at most 4 requests.
   */
  public static final int VIDEO_DETAIL_RETRY_LIMIT = 3;
  public int videoDetailRetryTime;
  public static final int TYPE_NOT_ENCRYPT = 1;
  public static final boolean SHOW_AD = true;
  /**
   * The safe values isVersionSupport accepts.
   */
  public static final int[] LIMIT_E_SAFE_ARRAY = {0, 1, 2};

  public static final String ACTION_TRIPS_INITIALED = "action_trips_initialed";

  public static final String ACTION_WIFI_HOME_TRAIN_ARRIVING = "action_wifi_home_train_arriving";

  /**
   * Linear scan of LIMIT_E_SAFE_ARRAY: 0, 1 and 2 return true, and any other value, such as 3 or
   * -1, returns false.
   */
  public static boolean isVersionSupport(int version) {
    for (int safeType : LIMIT_E_SAFE_ARRAY) {
      if (safeType == version) {
        return true;
      }
    }
    return false;
  }

  public Context mContext;
  public CRGTVideoView mCrgtVideoView;

  public RelativeLayout mNetErrorView;
  public ScrollView videoScrollView;
  public VideoPlayerConfigViewPresenter mConfigUtil;
  public List<TVideoNode> mTVideoNodes; // 当前列表的所有视频
  public TVideoCtrlInfo mTVideoCtrlInfo;

  public VideoGridAdapterForActivity mVideoGridAdapter;
  public RecyclerView mEpisodeRecyclerView;
  public RecyclerView mRecommendRecyclerView;
  public TextView mVideoName;
  public TextView mVideoDes;
  public EpisodeAdapter mEpisodeAdapter;
  public TextView mEpisodeCountText;
  public ArrayList<EpisodeBean> mEpisodeBeans;

  /**
   * Stays -1 until init reads a cid extra; the cid is also the key for play history, the cached
   * charge info and the daily food play-time counter.
   */
  public int mCid = -1;
  /**
   * -1 means the intent carried no vid, so handleNodesSortAndHistory falls back to history or the
   * first episode; episode clicks overwrite it with the chosen node's vid.
   */
  public int mCurrentVid = -1;
  /**
   * Overwritten by handleNodesSortAndHistory with the chosen node's safe value, which
   * setDataSource passes to the player.
   */
  public int mSafe = TYPE_NOT_ENCRYPT;
  public TVideoNode mCurrentTVideoNode;
  public BroadcastReceiver mLoadTripReceiver;
  public CRGTVideoPlayerPresenter mCRGTVideoPlayerPresenter;

  /**
   * Network type captured when the activity object is built; reportPageEnter refreshes it, and
   * reportPlayTime sends it as NT_START.
   */
  public int ntStart = InterfaceManager.getInstance().getWifiStatusInfo().getCRGTNetworkType();

  /**
   * Incremented once per onPlayTimeUpdate callback; reportPlayTime skips reporting while it is 0,
   * and restartTimeCount zeroes it after each report.
   */
  public long playTime = 0L;
  /**
   * Last playback position from onPositionChange, sent by reportPlayTime and checked against the
   * 15-minute report threshold.
   */
  public long position;
  /**
   * Ticks counted only while food push listening is on, the player is in state 3 or 7 and the ad
   * has ended; restartTimeCount adds it to the stored daily total.
   */
  public int foodPlayTime = 0;
  /**
   * Stored daily total plus the current session ticks, computed in willGetFoodPushData and passed
   * on with the food push data.
   */
  public int foodShowTime;
  public ImageView mCloseImg;
  public RecyclerView mMoreEpisodeRecyclerView;
  public EpisodeAdapter mMoreEpisodeAdapter;
  public ImageView mMoreEpisodeImg;

  public RelativeLayout mMoreEpisodeLayout; // 更多选集布局
  public ExpandableTextView2 mExpandableTextView;

  public RelativeLayout mEpisodeLayout;// 选集布局
  public TextView mVideoScore;
  public TextView mSourceTitle;
  public TextView mVideoSource;
  public CRGTCommonLoadView partialLoad; // 加载界面
  public CRGTCommonLoadView fullLoad; // 全局播放loading
  /**
   * Set in onPause and cleared in onResume; onAdSkip does not start playback while it is true.
   */
  public boolean isPaused;
  public AdBannerView mAdBannerView; // 广告view
  public AdBannerView memberShipAdvert;

  public TextView videoChargeLabel;
  public int videoChargeType = 0;
  public int videoDiscountType = 0;

  /**
   * Starts at 3, which updateVideoChargeLabel treats as free; init resets it to 3 for every detail
   * load.
   */
  public int videoChargeStatus = 3;
  public VideoChargeMemberShipView videoChargeMemberShipView;

  public VideoPlayerViewModel videoPlayerViewModel;

  public String directBuyOrderId;
  /**
   * Set from the "direct_buy" extra; when true, a successful detail load immediately runs
   * queryVideoOrder.
   */
  public boolean directBuy;

  public TextView mVideoTag;

  /**
   * Gates both the food tick counting in onPlayTimeUpdate and the saving of ticks in
   * restartTimeCount; toggled through startFoodPushListen and stopFoodPushListen.
   */
  public boolean shouldListenFoodPush = false;

  /**
   * True when the detail response marks the video invalid; it blocks paid-state updates,
   * pay-status reloads and the player pause in onPause.
   */
  public boolean mInvalid;

  /**
   * True when the first node, or the episode a click switches to, has resourceFlag 2; it is passed
   * to the coupon dialog.
   */
  public boolean isShowRemark;

  /**
   * Play-second list from the first activity of the lucky box response, handed to the player once
   * an ad for the box loads.
   */
  public ArrayList<Integer> vPlaySecond;

  //上报
  public boolean isReport15Min = false;
  /**
   * Both flags make their one-off reports happen once per activity instance; onDestroy clears
   * them.
   */
  public boolean isReportStartPlay = false;
  public boolean hasVideoActive = false;

  /** pre rolls view */
  public PreRollsView adVideoView;

  /**
   * Posted 500 ms after a retry tap on the error view; init's failure path removes it so that a
   * quick failure is not overwritten by the loading state.
   */
  public Runnable loadRunnable = this::showLoading;

  /**
   * Runs on the detail callback; it returns early once the activity is finishing, because the
   * calls below touch views and start requests. A null ctrl info, or a node list that is present
   * but empty, shows the error view; a null node list still proceeds, only skipping the sort and
   * history step.
   */
  private void doAfterDetailGet(boolean invalid, String invalidInfo) {
    if (isFinishing()) {
      return;
    }
    if (mTVideoCtrlInfo == null || (mTVideoNodes != null && mTVideoNodes.isEmpty())) {
      showErrorView();
    } else {
      if (mTVideoNodes != null) {
        handleNodesSortAndHistory();
      }

      // fillCtrlInfo must come before initVideoChargeStatusView, which reads the charge and
      // discount types it copies; initVideoData builds mEpisodeBeans, which the player listeners
      // installed in fillCtrlInfo index into.
      fillCtrlInfo();
      reportPageEnter();
      stopLoading();
      initVideoData();
      initRecommendView();
      initVideoChargeStatusView();

      // For a valid video the data source is set first, and requestPreRollsAd then pauses it
      // behind the ad or starts it through onAdSkip; for an invalid one the ad is skipped and the
      // player shows the invalid message instead.
      if (!invalid) {
        mInvalid = false;
        setDataSource();
        requestLuckyBox();
        if (directBuy) {
          queryVideoOrder();
        }
        // The pause ad is requested for the current vid, source and tag so that it is ready when
        // the user pauses.
        mAdVideoPausedView.requestData(mCurrentVid, mTVideoCtrlInfo.esource, mTVideoCtrlInfo.tag);
        requestPreRollsAd();

        // The trip receiver restarts food push handling once trips finish initialising, covering
        // the case where the first startHandleFoodPush call below ran too early.
        initTripSyncReceiver();
        mCRGTVideoPlayerPresenter.startHandleFoodPush();
      } else {
        mInvalid = true;
        onAdSkip();
        mCrgtVideoView.showInvalid(invalidInfo);
      }
    }
  }

  /**
   * Copies charge and discount types, wires the player listeners and fills the title, score, tag,
   * source and description views from mTVideoCtrlInfo. It runs again on each detail load, such as
   * a recommendation click or onNewIntent, so the listeners are replaced each time, while the two
   * ad banners are looked up and requested only once.
   */
  private void fillCtrlInfo() {
    videoChargeType = mTVideoCtrlInfo.chargeType;
    videoDiscountType = mTVideoCtrlInfo.discountType;
    // Keeps the pause ad and the pre-roll view in the same full-screen mode as the player.
    mCrgtVideoView.setEnterFullScreenListener(new AbsBaoziVideoView.EnterFullScreenListener() {
      @Override
      public void onEnterFullScreen() {
        mAdVideoPausedView.onEnterFullScreenMode();
        adVideoView.enterFullScreen();
      }

      @Override
      public void onExitFullScreen() {
        mAdVideoPausedView.onExitFullScreenMode();
        adVideoView.exitFullScreen();
      }
    });
    mCrgtVideoView.setPresenter(mCRGTVideoPlayerPresenter);
    mCrgtVideoView.setCRGTVideoPlayerListener(new CRGTVideoView.CRGTVideoPlayerListener() {
      @Override
      public void onPlayNext(int episode) {
        // Syncs the episode strip when the player advances on its own; an episode not in the list
        // resolves to index 0.
        int currentIndex = getVideoNodePositionByEpisode(episode);
        for (int i = 0; i < mEpisodeBeans.size(); i++) {
          mEpisodeBeans.get(i).setFocus(false);
        }
        EpisodeBean episodeBean = mEpisodeBeans.get(currentIndex);
        episodeBean.setFocus(true);
        mEpisodeAdapter.notifyDataSetChanged();

        // Scrolls so the focused item is not at the left edge; for example, index 7 scrolls to
        // position 4, while indexes 0 to 3 need no scroll.
        if (currentIndex > 3) {
          mEpisodeRecyclerView.scrollToPosition(currentIndex - 3);
        }
      }

      @Override
      public void onShortVideoFinish() {

      }

      @Override
      public void onPlayTimeUpdate() {
        // playTime counts every tick regardless of state, whereas foodPlayTime below counts only
        // ticks that pass the listening, player-state and ad-ended checks.
        ++playTime;

        if (shouldListenFoodPush &&
            (mCrgtVideoView.mBaoziMediaPlayerWrapper.getCurrentPlayState() == 3 ||
                mCrgtVideoView.mBaoziMediaPlayerWrapper.getCurrentPlayState() == 7)
            && mCrgtVideoView.isAdEnd) {
          foodPlayTime += 1;
          // Checked on every counted tick, so the fetch happens only on the exact ticks where the
          // daily total reaches 60 or 600.
          if (willGetFoodPushData()) {
            mCRGTVideoPlayerPresenter.getFoodPushData(mCid);
          }
        }
      }

      @Override
      public void onPlayFinish() {
        reportPlayTime();
      }

      @Override
      public void onPlayPause() {
        reportPlayTime();
      }

      @Override
      public void onClickEnterFullScreen() {
        mCrgtVideoView.clickToEnterFullScreen();
      }

      @Override
      public void onPositionChange(long position, long totalDuration) {
        CRGTVideoPlayerActivity.this.position = position;
        // 15*60*1000 = 900000, fifteen minutes in milliseconds; the flag limits the report to one
        // per activity instance.
        if(!isReport15Min &&  position > 15*60*1000 ){
          BruyingPointReportUtil.reportPlayPage15Min(mCurrentVid);
          isReport15Min = true;
        }
      }
    });

    // The null checks make the banner lookups and ad requests run only on the first detail load,
    // not on later reloads of this activity.
    if (mAdBannerView == null) {
      mAdBannerView = findViewById(R.id.ad_banner_view);
      mAdBannerView.requestAd(7);
    }
    if (memberShipAdvert == null) {
      memberShipAdvert = findViewById(R.id.member_ship_advert);
      memberShipAdvert.requestAd(19);
    }

    // The buy button re-queries the order state, which leads to the paid view, a pay dialog or a
    // coupon dialog.
    videoChargeMemberShipView.setBuyButtonListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        queryVideoOrder();
      }
    });
    videoChargeMemberShipView.setLogInButtonListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        logIn();
      }
    });

    // The membership view receives the price along with the login state, likewise read from
    // InterfaceManager.
    videoChargeMemberShipView.setInitPrice(mTVideoCtrlInfo.price,
        InterfaceManager.getInstance().getAccountInfo().isLogIn());

    mCRGTVideoPlayerPresenter.setPrice(mTVideoCtrlInfo.price);

    mVideoScore = findViewById(R.id.tv_video_score);
    // Tag 16 gets a two-line ellipsized title and no score; other tags show the score field with a
    // suffix, or hide the score when the field is empty.
    if (mTVideoCtrlInfo.tag == 16) {
      mVideoName.setMaxLines(2);
      mVideoName.setEllipsize(TextUtils.TruncateAt.END);
      mVideoScore.setVisibility(View.GONE);
    } else {
      if (TextUtils.isEmpty(mTVideoCtrlInfo.doubanScore)) {
        mVideoScore.setVisibility(View.GONE);
      } else {
        mVideoScore.setText(mTVideoCtrlInfo.doubanScore + "分");
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mVideoScore.getLayoutParams();
        params.rightMargin = (int) ViewUtil.dpToPixel(10);
        mVideoScore.setLayoutParams(params);
      }
    }
    // A bad makeTime or a missing view here is logged rather than allowed to stop the rest of the
    // setup.
    try {
      if (TextUtils.isEmpty(mTVideoCtrlInfo.bitMapName)) {
        if (mTVideoCtrlInfo.getMakeTime() != 0) {
          // makeTime is in seconds and is multiplied by 1000 for Date's milliseconds; getYear
          // counts from 1900, so adding 1900 gives the calendar year. With a bitMapName present,
          // the tag reads the name, " · " and the year.
          mVideoTag.setText(String.valueOf(new Date(mTVideoCtrlInfo.makeTime * 1000L).getYear() + 1900));
        }
      } else {
        if (mTVideoCtrlInfo.getMakeTime() != 0) {
          mVideoTag.setText(
              mTVideoCtrlInfo.bitMapName + " · "+ (new Date(mTVideoCtrlInfo.makeTime * 1000L).getYear() + 1900));
        } else {
          mVideoTag.setText(
              mTVideoCtrlInfo.bitMapName);
        }
      }
    } catch (Exception e) {
      CRGTLog.e(e);
    }
    mVideoName.setText(mTVideoCtrlInfo.title);
    // 暂无简介字段
    mVideoDes = findViewById(R.id.tv_description);
    mVideoDes.setVisibility(View.GONE);

    mSourceTitle = findViewById(R.id.tv_video_source_title);
    mVideoSource = findViewById(R.id.tv_video_source);
    // An empty source name hides the source label and blanks the value, so text from an earlier
    // load does not linger.
    String esourceName = mTVideoCtrlInfo.esourceName;
    if (TextUtils.isEmpty(esourceName)) {
      mSourceTitle.setVisibility(View.GONE);
      mVideoSource.setText("");
    } else {
      mVideoSource.setText(esourceName);
      mSourceTitle.setVisibility(View.VISIBLE);
    }

    mExpandableTextView = findViewById(R.id.expandable_text_view);
    // An empty description hides both the heading and the expandable text.
    if (TextUtils.isEmpty(mTVideoCtrlInfo.desc)) {
      ((TextView) findViewById(R.id.tv_description_title)).setVisibility(View.GONE);
      mExpandableTextView.setVisibility(View.GONE);
    } else {
      mExpandableTextView.setText(mTVideoCtrlInfo.desc);
    }
  }

  /**
   * Reads today's stored food play time for a cid from the "r-" store under the key date + "_" +
   * cid, defaulting to 0.
   */
  private long getTodayFoodPlayTime(int cid, String date) {
    return KV.INSTANCE.getLong(date + "_" + cid, "r-", 0L);
  }

  private void handleNodesSortAndHistory() {
    // Sorts nodes in ascending order of epiSode, so list index order matches episode order for the
    // strip, the grid and the position lookups; for example, episodes 3, 1, 2 become 1, 2, 3.
    Collections.sort(mTVideoNodes, new Comparator<TVideoNode>() {
      @Override
      public int compare(TVideoNode o1, TVideoNode o2) {
        if (o1.epiSode > o2.epiSode) {
          return 1;
        } else if (o1.epiSode == o2.epiSode) {
          return 0;
        }
        return -1;
      }
    });
    // 读取本地的历史播放记录
    VideoPlayHistoryBean videoPlayHistoryBean =
        RecreationRepositoryImpl.getInstance().getLastPlayEpisodeAndPosition(mCid);
    // A history record for this cid takes precedence over the vid in the intent; a recorded vid
    // that is no longer in the list falls back to the first episode.
    if (videoPlayHistoryBean != null) {
      mCurrentVid = videoPlayHistoryBean.getVid();
      mCurrentTVideoNode = getVideoNodeByVid(mCurrentVid);
      if (mCurrentTVideoNode == null) {
        mCurrentTVideoNode = mTVideoNodes.get(0);
        mCurrentVid = mCurrentTVideoNode.vid;
      }
    } else {
      // With no history, a vid from the intent is used when it matches a node; otherwise the first
      // episode after sorting is used.
      if (mCurrentVid == -1) { // 起始播放
        mCurrentTVideoNode = mTVideoNodes.get(0);
        mCurrentVid = mCurrentTVideoNode.vid;
      } else {
        mCurrentTVideoNode = getVideoNodeByVid(mCurrentVid);
        if(mCurrentTVideoNode == null){
          mCurrentTVideoNode = mTVideoNodes.get(0);
          mCurrentVid = mCurrentTVideoNode.vid;
        }
      }
    }
    // mCurrentTVideoNode is non-null at this point, since every branch above falls back to index
    // 0, which doAfterDetailGet guarantees exists.
    mSafe = mCurrentTVideoNode.getSafe();
  }

  /**
   * Resets charge state, reads the extras and starts the asynchronous detail request; the result
   * arrives in doAfterDetailGet or in the error view. A non-numeric string vid makes parseInt
   * throw outside the try, and initSafe then finishes the activity.
   */
  private void init(Intent intent) {
    startLoading();
    videoChargeType = 0;
    videoDiscountType = 0;
    videoChargeStatus = 3;
    // "direct_buy" may come as a boolean extra or as the string "true"; either one turns direct
    // buying on.
    directBuy = intent.getBooleanExtra("direct_buy", false);
    if (intent.getStringExtra("direct_buy") != null) {
      directBuy = directBuy || intent.getStringExtra("direct_buy").equals("true");
    }
    // The int extra is tried first; the string form is parsed only when the int lookup gives -1.
    mCurrentVid = intent.getIntExtra("vid", -1);
    if (mCurrentVid == -1 && intent.getStringExtra("vid") != null) {
      mCurrentVid = Integer.parseInt(intent.getStringExtra("vid"));
    }

    try {
      // A non-numeric string cid is caught and logged below, so no detail request is sent and the
      // page stays in its loading state.
      mCid = intent.getIntExtra("cid", -1);
      if (mCid == -1 && intent.getStringExtra("cid") != null) {
        mCid = Integer.parseInt(intent.getStringExtra("cid"));
      }
      RecreationDataManager.getInstance()
          .getRecreationRepository2()
          .getVideoDetailData(this, mCid, new DataSource.SourceDataCallback<VideoDomainObject>() {
            @Override
            public void onSuccess(VideoDomainObject data) {
              mTVideoCtrlInfo = data.getControl();
              mTVideoNodes = data.getSubItems();

              // The remark flag comes from the first node as delivered, before
              // handleNodesSortAndHistory sorts the list.
              if (mTVideoNodes != null && mTVideoNodes.size() > 0){
                isShowRemark = mTVideoNodes.get(0).resourceFlag == 2;
              }
              doAfterDetailGet(data.getInvalid() == 1,data.getInvalidInfo());
            }

            @Override
            public void onFailed(int code, String message) {
              // The pending retry runnable is cancelled first, so it cannot swap the error view
              // back to the loading layout 500 ms later.
              mNetErrorView.removeCallbacks(loadRunnable);
              showErrorView();
            }
          });
    } catch (Exception e) {
      CRGTLog.e(e);
    }
  }

  /**
   * Builds the full-screen episode grid with five columns; the views and decoration are set up
   * only once, while the adapter is rebuilt on each call because mEpisodeBeans is replaced by
   * initVideoData.
   */
  private void initMoreEpisodeView() {
    if (mMoreEpisodeLayout == null) {
      mMoreEpisodeLayout = findViewById(R.id.rl_more_episode);
      mCloseImg = findViewById(R.id.iv_close_more_episode);
      mCloseImg.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          mMoreEpisodeLayout.setVisibility(View.GONE);
        }
      });
      mMoreEpisodeRecyclerView = findViewById(R.id.recycle_view_more_episode);
      int spanCount = 5;
      mMoreEpisodeRecyclerView.addItemDecoration(
          new SpacesItemDecoration((int) ViewUtil.dpToPixel(13), (int) ViewUtil.dpToPixel(20)));
      GridLayoutManager myLayoutManager =
          new GridLayoutManager(CRGTVideoPlayerActivity.this, spanCount);
      myLayoutManager.setOrientation(RecyclerView.VERTICAL);
      mMoreEpisodeRecyclerView.setLayoutManager(myLayoutManager);
    }
    // Shares the same bean list as the strip, so focus changes made from either list show in both
    // after notifyDataSetChanged.
    mMoreEpisodeAdapter = new EpisodeAdapter(CRGTVideoPlayerActivity.this, mEpisodeBeans);
    mMoreEpisodeAdapter.setOnItemClickListener(new EpisodeAdapter.OnItemClickListener() {
      @Override
      public void onClick(int position) {
        CRGTLog.i("vdev1120", "mMoreEpisodeAdapter onClick position = " + position);
        // Play time is reported before switching, so it is attributed to the episode that was
        // playing.
        reportPlayTime();

        for (int i = 0; i < mEpisodeBeans.size(); i++) {
          mEpisodeBeans.get(i).setFocus(false);
        }
        EpisodeBean episodeBean = mEpisodeBeans.get(position);
        episodeBean.setFocus(true);
        mEpisodeAdapter.notifyDataSetChanged();
        mMoreEpisodeAdapter.notifyDataSetChanged();

        int episode = episodeBean.getEpisode();
        TVideoNode videoNode = getVideoNodeByEpisode(episode);
        // Builds a fresh source for the chosen node, using the activity's mCid and the series
        // control info, and starts it; requestPreRollsAd below then puts a pre-roll in front of
        // it.
        BaoziDataSource dataSource =
            new BaoziDataSource(mCid, videoNode.vid, mTVideoCtrlInfo.title,
                mTVideoCtrlInfo.esource, mTVideoCtrlInfo.tag, videoNode.epiSode,
                videoNode.getDurationSecond(), mTVideoNodes, videoNode.getSafe(), mTVideoCtrlInfo);
        dataSource.setVideoUrl(videoNode.getVideoUrl());
        dataSource.setVideoCoverUrl(mTVideoCtrlInfo.getCoverHzUrl());
        mCrgtVideoView.setUp(dataSource, true);
        mCurrentVid = dataSource.getVid();
        isShowRemark = dataSource.getResourceFlag() == 2;

        if (position > 3) {
          mEpisodeRecyclerView.scrollToPosition(position + 3);
        }
        requestPreRollsAd();
      }
    });
    mMoreEpisodeRecyclerView.setAdapter(mMoreEpisodeAdapter);
  }

  /**
   * Fetches recommended series for the account and the current cid and fills the recommend list,
   * skipping entries with no control info or with the same cid as the current series. Failures
   * leave the section as it was.
   */
  private void initRecommendView() {
    if (mRecommendRecyclerView == null) {
      mRecommendRecyclerView = findViewById(R.id.recycler_view_recommend);
      mRecommendRecyclerView.setNestedScrollingEnabled(false); // 禁止滑动
      mRecommendRecyclerView.setFocusable(false);
      mRecommendRecyclerView.setLayoutManager(new LinearLayoutManager(CRGTVideoPlayerActivity.this));
    }
    final List<RecommendVideoBean> tVideoCtrlInfos = new ArrayList<>();

    RecreationDataManager.getInstance().getRecreationRepository2().getPushVideos(this,
        InterfaceManager.getInstance().getAccountInfo().getAccountId(),
        String.valueOf(mTVideoCtrlInfo.cid),
        new DataSource.SourceDataCallback<List<MidChannel.TSectionDataNode>>() {
          @Override
          public void onSuccess(List<MidChannel.TSectionDataNode> data) {
            if (data == null) return;
            for (MidChannel.TSectionDataNode tSectionDataNode : data) {
              TVideoCtrlInfo tVideoCtrlInfo = tSectionDataNode.control;
              if (tVideoCtrlInfo == null) continue;
              if (tVideoCtrlInfo.cid == mTVideoCtrlInfo.cid) continue;
              RecommendVideoBean recommendVideoBean =
                  new RecommendVideoBean(tVideoCtrlInfo, tSectionDataNode.vid);
              tVideoCtrlInfos.add(recommendVideoBean);
            }

            // With nothing left after filtering, the whole recommend block is hidden.
            if (tVideoCtrlInfos.isEmpty()) {
              ((RelativeLayout) findViewById(R.id.rl_recommend)).setVisibility(View.GONE);
            } else {
              ((RelativeLayout) findViewById(R.id.rl_recommend)).setVisibility(View.VISIBLE);
              ((TextView) findViewById(R.id.tv_recommend)).setVisibility(View.VISIBLE);
              mVideoGridAdapter = new VideoGridAdapterForActivity(CRGTVideoPlayerActivity.this);
              mVideoGridAdapter.setOnVideoItemClickListener(
                  new VideoGridAdapterForActivity.OnVideoItemClickListener() {
                    @Override
                    public void onClick(int position) {
                      reportPlayTime();
                      Intent intent = new Intent();
                      // The position indexes the filtered list built above, which is the list
                      // handed to the adapter.
                      RecommendVideoBean recommendVideoBean = tVideoCtrlInfos.get(position);
                      TVideoCtrlInfo tVideoCtrlInfo = recommendVideoBean.tVideoCtrlInfo;
                      RecreationReportUtil.reportPlayerDetailRecommendClick(tVideoCtrlInfo.cid,
                          recommendVideoBean.iVid, tVideoCtrlInfo.esource, mCid);
                      // Only the cid is passed, so init reads vid -1 and handleNodesSortAndHistory
                      // picks the history episode or the first one for the new series.
                      intent.putExtra("cid", recommendVideoBean.tVideoCtrlInfo.cid);
                      videoScrollView.fullScroll(ScrollView.FOCUS_UP);
                      // Reloads the new series in this same activity after scrolling to the top,
                      // instead of starting a new activity.
                      initSafe(intent);
                    }
                  });
              mRecommendRecyclerView.setAdapter(mVideoGridAdapter);
              mVideoGridAdapter.setViewDatas((ArrayList<RecommendVideoBean>) tVideoCtrlInfos, false);
            }
          }

          @Override
          public void onFailed(int code, String msg) {

          }
        });
  }

  /**
   * Any Throwable from the load sequence, such as a failed vid parse, finishes the activity rather
   * than leaving a half-built page; the config view is then pointed at the new cid and refreshed.
   */
  private void initSafe(Intent intent) {
    try {
      init(intent);
      mConfigUtil.setMCid(mCid);
      mConfigUtil.fetchData();
    } catch (Throwable e) {
      finish();
    }
  }

  /**
   * One-shot receiver: the null guard prevents a second registration on reloads, and the receiver
   * unregisters and clears itself after its first broadcast, letting a later load register it
   * again.
   */
  private void initTripSyncReceiver() {
    if (mLoadTripReceiver != null) {
      return;
    }
    mLoadTripReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        if (null == intent) {
          return;
        }
        if (TextUtils.equals(intent.getAction(), ACTION_TRIPS_INITIALED)) {
          CRGTLog.d("tsync", "同步行程");
          mCRGTVideoPlayerPresenter.startHandleFoodPush();
        }
        LocalBroadcastManager.getInstance(CRGTVideoPlayerActivity.this)
            .unregisterReceiver(mLoadTripReceiver);
        mLoadTripReceiver = null;
      }
    };
    LocalBroadcastManager.getInstance(this)
        .registerReceiver(mLoadTripReceiver, new IntentFilter(ACTION_TRIPS_INITIALED));
  }

  /**
   * Builds one EpisodeBean per sorted node and shows the episode strip only when there are at
   * least two episodes; a single episode or a null node list hides it.
   */
  private void initVideoData() {
    mEpisodeBeans = new ArrayList<>();
    if (mTVideoNodes != null) {
      for (int i = 0; i < mTVideoNodes.size(); i++) {
        TVideoNode videoNode = mTVideoNodes.get(i);
        mEpisodeBeans.add(new EpisodeBean(videoNode.epiSode));
      }
    }
    mEpisodeLayout = findViewById(R.id.rl_choose_episode);

    if (!mEpisodeBeans.isEmpty() && mEpisodeBeans.size() > 1) {
      mEpisodeLayout.setVisibility(View.VISIBLE);
      TextView tv = findViewById(R.id.tv_episode_count);
      CRGTLog.i("vdev1129", "EpisodeList mEpisodeBeans size = " + mEpisodeBeans.size());
      // Shows the episode count between the total prefix and the episode suffix, for example 12
      // for twelve nodes.
      tv.setText("共" + mEpisodeBeans.size() + "集");
      if (mEpisodeRecyclerView == null) {
        mEpisodeRecyclerView = findViewById(R.id.recycle_view_episode);
        mEpisodeRecyclerView.addItemDecoration(
            new SpacesItemDecoration((int) ViewUtil.dpToPixel(7), (int) ViewUtil.dpToPixel(0)));
        LinearLayoutManager myLayoutManager = new LinearLayoutManager(CRGTVideoPlayerActivity.this);
        myLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mEpisodeRecyclerView.setLayoutManager(myLayoutManager);
      }
      // The strip's adapter is rebuilt on every load, while the recycler view and its decoration
      // are set up only once.
      mEpisodeAdapter = new EpisodeAdapter(CRGTVideoPlayerActivity.this, mEpisodeBeans);
      mEpisodeAdapter.setOnItemClickListener(new EpisodeAdapter.OnItemClickListener() {
        @Override
        public void onClick(int position) {
          CRGTLog.i("vdev1120", "mEpisodeAdapter onClick position = " + position);
          reportPlayTime();

          for (int i = 0; i < mEpisodeBeans.size(); i++) {
            mEpisodeBeans.get(i).setFocus(false);
          }
          EpisodeBean episodeBean = mEpisodeBeans.get(position);
          episodeBean.setFocus(true);
          mEpisodeAdapter.notifyDataSetChanged();
          // mMoreEpisodeAdapter is created by initMoreEpisodeView at the end of this method,
          // before any strip click can happen.
          mMoreEpisodeAdapter.notifyDataSetChanged();

          int episode = episodeBean.getEpisode();
          TVideoNode videoNode = getVideoNodeByEpisode(episode);
          BaoziDataSource dataSource =
              new BaoziDataSource(videoNode.cid, videoNode.vid, mTVideoCtrlInfo.title,
                  mTVideoCtrlInfo.esource, mTVideoCtrlInfo.tag, episode,
                  videoNode.getDurationSecond(), mTVideoNodes, videoNode.getSafe(),
                  mTVideoCtrlInfo);
          dataSource.setVideoUrl(videoNode.getVideoUrl());
          dataSource.setVideoCoverUrl(mTVideoCtrlInfo.getCoverHzUrl());
          mCrgtVideoView.setUp(dataSource, true);

          // For position 3 or above, it scrolls to position + 3 and then back by 25 dp; for
          // example, position 5 scrolls to item 8 and then shifts 25 dp to the left.
          if (position >= 3) {
            mEpisodeRecyclerView.scrollToPosition(position + 3);
            mEpisodeRecyclerView.scrollBy(-(int) ViewUtil.dpToPixel(25), 0);
          }
          isShowRemark = dataSource.getResourceFlag() == 2;
          mCurrentVid = videoNode.vid;
          requestPreRollsAd();
        }
      });
      mEpisodeRecyclerView.setAdapter(mEpisodeAdapter);
      // Both the more icon and the count text open the full grid built by initMoreEpisodeView.
      mMoreEpisodeImg = findViewById(R.id.iv_more_episode);
      mMoreEpisodeImg.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          mMoreEpisodeLayout.setVisibility(View.VISIBLE);
        }
      });
      mEpisodeCountText = findViewById(R.id.tv_episode_count);
      mEpisodeCountText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          mMoreEpisodeLayout.setVisibility(View.VISIBLE);
        }
      });
      // Focuses the strip item for the current vid; a vid not in the list resolves to index 0, the
      // first episode.
      int currentIndex = getVideoNodeEpisodePosition(mCurrentVid);
      mEpisodeBeans.get(currentIndex).setFocus(true);
      mEpisodeAdapter.notifyDataSetChanged();
      if (currentIndex > 3) {
        mEpisodeRecyclerView.scrollToPosition(currentIndex - 3);
      }
      initMoreEpisodeView();
    } else {
      mEpisodeLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Opens the login route as a single-top activity with request code 0 only when the user is
   * logged out, and hides the full-screen loading indicator.
   */
  private void logIn() {
    boolean isLogin = InterfaceManager.getInstance().getAccountInfo().isLogIn();
    if (!isLogin) {
      ParamBuilder params = new ParamBuilder();
      params.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      params.setRequestCode(0);
      Protocol_2.to(this, "account/login", params);
      stopFullLoad();
    }
  }

  /**
   * Ends the pre-roll phase: it records that the ad has finished, which lets onPause and onResume
   * reach the player, and resumes the main video unless the activity is paused or the player is in
   * an error state. Without an ad view it does nothing.
   */
  private void onAdSkip() {
    if (adVideoView == null) {
      return;
    }
    mHasPlayedAdVideo = true;
    mCrgtVideoView.onAdEnd();
    // Play time is reported before restarting, so ticks from before the ad go to the report.
    if (!isPaused && !mCrgtVideoView.mBaoziMediaPlayerWrapper.isError()) {
      reportPlayTime();
      mCrgtVideoView.startFromAd();
    }
  }

  /**
   * Marks the ad as started on the player and pauses the main video; the false argument is passed
   * as given.
   */
  private void onAdStart() {
    mCrgtVideoView.onAdStart();
    mCrgtVideoView.pause(false);
  }

  /**
   * Once paid, any running pre-roll is skipped and the main video resumes through onAdSkip.
   */
  private void onPaid() {
    if (adVideoView != null) {
      adVideoView.showTestToast("已购买跳过");
      adVideoView.skip();
      onAdSkip();
    }
  }

  /**
   * Asks the presenter for this vid's order state with type 2 and routes the reply: limited-time
   * free, already bought, a pending order with its pay dialog, or otherwise a coupon dialog. The
   * activity finishing stops any handling.
   */
  private void queryVideoOrder() {
    mCRGTVideoPlayerPresenter.queryOrder(mCid, mCurrentVid, mTVideoCtrlInfo.esource, 2,
        new EncryptJsonCallback<VideoQueryOrderResponse>() {
          @Override
          public void onError(int code, String msg) {
            if (CRGTVideoPlayerActivity.this.isFinishing()) {
              return;
            }
            // The full loading indicator is stopped on both error and success before any dialog or
            // toast is shown.
            fullLoad.stopLoading();
            CRGTToastUtil.showToast(ResUtil2.getString2(R.string.video_net_error));
          }

          @Override
          public void onSuccess(Response<VideoQueryOrderResponse> response) {
            if (CRGTVideoPlayerActivity.this.isFinishing()) {
              return;
            }
            fullLoad.stopLoading();
            VideoQueryOrderResponse.VideoQueryOrderData data = response.body().data;
            // Code 0 with data goes through the branches below; code 20002 is handled like the
            // limited-time free discount; anything else shows the network error toast.
            if (data != null && response.body().code == 0) {
              if (data.discountType == 2) {//限时免费
                setStatusViewLimitFree();
                mCRGTVideoPlayerPresenter.getData().status = 4;
              } else {
                // orderStatus 2 shows the paid state and skips the ad; 1 stores any existing order
                // id on the presenter and shows the pay dialog; other values show the coupon
                // dialog.
                if (data.orderStatus == 2) {//已经购买
                  setStatusViewPaid();
                } else if (data.orderStatus == 1) {
                  if (data.orderInfo != null) {
                    directBuyOrderId = data.orderInfo.orderId;
                    mCRGTVideoPlayerPresenter.setDirectBuyOrderId(directBuyOrderId);
                  }
                  mCRGTVideoPlayerPresenter.showPayDialog(mTVideoCtrlInfo.title, data);
                } else {
                  mCRGTVideoPlayerPresenter.showCouponDialog(isShowRemark,
                      mTVideoCtrlInfo.title, mCid, mCurrentVid, 2, data);
                }
              }

            } else if (response.body().code == 20002) {
              // Marks the presenter's data as status 4, the same value the discountType 2 branch
              // above sets.
              setStatusViewLimitFree();
              mCRGTVideoPlayerPresenter.getData().status = 4;
            } else {
              CRGTToastUtil.showToast(ResUtil2.getString2(R.string.video_net_error));
            }
          }
        });
  }

  /**
   * Registers a local receiver for the train-arriving action that makes the player show its
   * arrival reminder; onDestroy unregisters it.
   */
  private void registerArrivalReminderReceiver() {
    mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
    IntentFilter arrivalIntentFilter = new IntentFilter();
    arrivalIntentFilter.addAction(ACTION_WIFI_HOME_TRAIN_ARRIVING);
    mReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        CRGTLog.e("vdev1225", "收到到站提醒");
        if (intent.getAction().equals(ACTION_WIFI_HOME_TRAIN_ARRIVING)) {
          mCrgtVideoView.showArrivalReminderView();
        }
      }
    };
    mLocalBroadcastManager.registerReceiver(mReceiver, arrivalIntentFilter);
  }

  public LocalBroadcastManager mLocalBroadcastManager;
  public BroadcastReceiver mReceiver;
  public BroadcastReceiver mOrderDetailReceiver;

  /**
   * Reports the page open with the current vid and title and refreshes ntStart, so that later
   * play-time reports carry the network type at the time of entry.
   */
  private void reportPageEnter() {
    BruyingPointReportUtil.reportPlayPageOpen(String.valueOf(mCurrentVid), mTVideoCtrlInfo.title);
    ntStart = InterfaceManager.getInstance().getWifiStatusInfo().getCRGTNetworkType();
    Map<String, String> info = new HashMap<>();
    info.put("CP", "CRGTVideoPlayerActivity");
    ReportStartService.reportEvent("340004", 300000, info);
  }

  /**
   * Sends one play-time event and one play-second report, then resets the counters via
   * restartTimeCount. It returns early with no control info, no vid or zero ticks, so a second
   * call right after a report sends nothing.
   */
  private void reportPlayTime() {
    Map<String, String> info = new HashMap<>();
    if (mTVideoCtrlInfo == null || mCurrentVid == -1 || playTime == 0) {
      return;
    }

    int vid = mCurrentVid;
    int cid = mCid;
    int vtag = mTVideoCtrlInfo.tag;
    int vSource = mTVideoCtrlInfo.esource;
    // The player's current data source is preferred, since the episode may have changed after the
    // activity fields were last set.
    if (mCrgtVideoView != null && mCrgtVideoView.mBaoziDataSource != null) {
      vid = mCrgtVideoView.mBaoziDataSource.getVid();
      cid = mCrgtVideoView.mBaoziDataSource.getCid();
      vtag = mCrgtVideoView.mBaoziDataSource.getVideoTag();
      vSource = mCrgtVideoView.mBaoziDataSource.getSource();
    }

    info.put("PLAYTIME", String.valueOf(playTime));
    info.put("VID", String.valueOf(vid));
    info.put("VTAG", String.valueOf(vtag));
    info.put("VSOURCE", String.valueOf(vSource));
    info.put("NT_START", String.valueOf(ntStart));
    info.put("SOURCE", "1");
    info.put("CID", String.valueOf(cid));
    ReportStartService.reportEvent("530011", 500000, info);

    RecreationReportUtil.reportPlaySecond(playTime,position,vid,cid,1);

    // Resetting here means every report covers only the ticks since the previous one.
    restartTimeCount();
  }

  /**
   * Looks up a lucky box activity for the current cid and vid; hasVideoActive becomes true only
   * when the activity count is non-zero, the first activity is non-null with a non-empty
   * play-second list, and the ad request for type 6 returns at least one model.
   */
  private void requestLuckyBox() {
    RecreationRepositoryImpl.getInstance()
        .getVideoActive(this, mCid, mCurrentVid, new VODataCallback<VideoActivityResponse.Data>() {
          @Override
          public void onSuccess(VideoActivityResponse.Data data) {
            // Every early exit sets hasVideoActive to false, so a reload without an activity
            // clears an earlier true value.
            if (data.activityNum == 0) {
              hasVideoActive = false;
            } else {
              List<VideoActivityResponse.Active> activities = data.activity;
              if (activities == null || activities.size() == 0) {
                hasVideoActive = false;
              } else {
                VideoActivityResponse.Active activity = activities.get(0);
                if (activity == null) {
                  hasVideoActive = false;
                } else {
                  vPlaySecond = activity.playSecond;
                  if (vPlaySecond != null && vPlaySecond.size() != 0) {
                    AdvertManager.getInstance().requestAd(6, new AdvertManager.CallbackAdapter() {
                      @Override
                      public void onSuccess(List<AdModel> adModelList) {
                        // Only the first activity and the first returned ad model are used; the
                        // player gets the play seconds, box enabling and the ad model in that
                        // order.
                        if (adModelList != null && adModelList.size() > 0) {
                          hasVideoActive = true;
                          AdModel adModel = adModelList.get(0);
                          mCrgtVideoView.setPlaySecond(vPlaySecond);
                          mCrgtVideoView.setVideoLuckyBoxEnable();
                          mCrgtVideoView.setLuckyBoxAdModel(adModel);
                        } else {
                          hasVideoActive = false;
                        }
                      }

                      @Override
                      public void onFailed(int code, String msg) {
                        hasVideoActive = false;
                      }
                    });
                  }else{
                    hasVideoActive = false;
                  }
                }
              }
            }
          }

          @Override
          public void onFailed() {
            hasVideoActive = false;
          }
        });
  }

  /**
   * Starts a pre-roll for the current episode unless it has been bought (status 2), in which case
   * playback resumes at once through onAdSkip.
   */
  private void requestPreRollsAd() {
    // Clearing isAdEnd stops food ticks and the start-play report until the ad ends.
    mCrgtVideoView.isAdEnd = false;
    if (videoChargeStatus != 2) { //显示组件
      onAdStart();
      adVideoView.reuestAdVideo(mCurrentVid, mTVideoCtrlInfo.esource, mTVideoCtrlInfo.tag);
      // Status 1 (unpaid) tells the ad view that payment is needed.
      adVideoView.setNeedPay(videoChargeStatus == 1);
    } else { //不显示组件
      onAdSkip();
    }
  }

  /**
   * Zeroes playTime and, while food push listening is on, adds this session's food ticks to
   * today's stored total for the cid; for example, a stored 40 plus 25 ticks saves 65. The session
   * count is then cleared and the player's food views dismissed.
   */
  private void restartTimeCount() {
    playTime = 0L;
    if (shouldListenFoodPush) {
      String date = StringUtil.INSTANCE.getDateToString(System.currentTimeMillis());
      long time = getTodayFoodPlayTime(mCid, date);
      time += foodPlayTime;
      KV.INSTANCE.save(date + "_" + mCid, "r-", time);
    }
    foodPlayTime = 0;
    mCrgtVideoView.dismissAllFoodRelatedView();
  }

  /**
   * Builds the player source from the episode chosen in handleNodesSortAndHistory; it needs both
   * the control info and the node list, otherwise the player is left unchanged.
   */
  private void setDataSource() {
    if (mTVideoCtrlInfo != null && mTVideoNodes != null) {
      BaoziDataSource dataSource =
          new BaoziDataSource(mCid, mCurrentVid, mTVideoCtrlInfo.title,
              mTVideoCtrlInfo.esource, mTVideoCtrlInfo.tag,
              mCurrentTVideoNode.epiSode, mCurrentTVideoNode.getDurationSecond(),
              mTVideoNodes, mSafe, mTVideoCtrlInfo);
      dataSource.setVideoUrl(mCurrentTVideoNode.getVideoUrl());
      dataSource.setVideoCoverUrl(mTVideoCtrlInfo.getCoverHzUrl());
      mCrgtVideoView.setUp(dataSource, true);
    }
  }

  private void setStatusViewFree() {
    videoChargeMemberShipView.setVisibility(View.GONE);
    videoChargeLabel.setVisibility(View.GONE);
  }

  private void setStatusViewLimitFree() {
    videoChargeMemberShipView.setVisibility(View.GONE);
    videoChargeLabel.setBackground(getDrawable(R.drawable.video_charge_text_limit_free_bg));
    videoChargeLabel.setVisibility(View.VISIBLE);
    videoChargeLabel.setText(R.string.video_limit_free_short);
  }

  private void setStatusViewUnPaid() {

    videoChargeMemberShipView.setVisibility(View.VISIBLE);
    videoChargeLabel.setBackground(getDrawable(R.drawable.video_charge_text_need_buy_bg));
    videoChargeLabel.setVisibility(View.VISIBLE);
    videoChargeLabel.setText(R.string.video_charge_text);
  }

  /**
   * Shows only the network error panel; tapping it runs the retry in onCreate.
   */
  private void showErrorView() {
    mNetErrorView.setVisibility(View.VISIBLE);
    mCrgtVideoView.setVisibility(View.GONE);
    videoScrollView.setVisibility(View.GONE);
  }

  /**
   * Run through loadRunnable after a retry tap, restoring the player and content views while the
   * new request is in flight.
   */
  private void showLoading() {
    mNetErrorView.setVisibility(View.GONE);
    mCrgtVideoView.setVisibility(View.VISIBLE);
    videoScrollView.setVisibility(View.VISIBLE);
  }

  /**
   * The content scroll view stays hidden between startLoading and stopLoading, so stale content is
   * not shown during a reload.
   */
  private void startLoading() {
    partialLoad.startLoading();
    videoScrollView.setVisibility(View.GONE);
  }

  private void stopLoading() {
    partialLoad.stopLoading();
    videoScrollView.setVisibility(View.VISIBLE);
  }

  /**
   * Maps a charge status to its label state: 4 limited-time free, 1 unpaid, 2 paid, 3 free; any
   * other value leaves the views unchanged.
   */
  private void updateVideoChargeLabel(int status) {
    if (status == 4) {
      setStatusViewLimitFree();
    } else if (status == 1) {
      setStatusViewUnPaid();
    } else if (status == 2) {
      setStatusViewPaid();
    } else if (status == 3) {
      setStatusViewFree();
    }
  }

  /**
   * Adds today's stored total for this cid to the session ticks and returns true only when the sum
   * is exactly 60 or 600; for example, 50 stored plus 10 ticks gives 60, and 61 gives false.
   */
  private boolean willGetFoodPushData() {
    String date = StringUtil.INSTANCE.getDateToString(System.currentTimeMillis());
    int getTime = KV.INSTANCE.getInt(date + "_" + mCid, "r-", 0);
    foodShowTime = getTime + foodPlayTime;
    return foodShowTime == 60 ||
        foodShowTime == 600;
  }

  /**
   * The player and the ad view are released as the activity finishes, ahead of onDestroy.
   */
  @Override public void finish() {
    super.finish();
    mCrgtVideoView.preRelease();
    if (adVideoView != null) {
      adVideoView.release();
    }
  }

  /**
   * Returns the first node with the given episode number, or null when there is none or the list
   * is absent.
   */
  public TVideoNode getVideoNodeByEpisode(int episode) {
    if (mTVideoNodes == null) {
      return null;
    }

    for (int i = 0; i < mTVideoNodes.size(); i++) {
      TVideoNode tVideoNode = mTVideoNodes.get(i);
      if (tVideoNode.epiSode == episode) {
        return tVideoNode;
      }
    }
    return null;
  }

  public TVideoNode getVideoNodeByVid(int vid) {
    if (mTVideoNodes == null) {
      return null;
    }
    for (int i = 0; i < mTVideoNodes.size(); i++) {
      TVideoNode tVideoNode = mTVideoNodes.get(i);
      if (tVideoNode.vid == vid) {
        return tVideoNode;
      }
    }
    return null;
  }

  /**
   * Returns the list index of the node with this vid, or 0 when none matches, which is the same as
   * the first episode; it expects mTVideoNodes to be set.
   */
  public int getVideoNodeEpisodePosition(int vid) {
    for (int i = 0; i < mTVideoNodes.size(); i++) {
      TVideoNode tVideoNode = mTVideoNodes.get(i);
      if (tVideoNode.vid == vid) {
        return i;
      }
    }
    return 0;
  }

  /**
   * Same lookup keyed by episode number, again giving 0 when nothing matches.
   */
  public int getVideoNodePositionByEpisode(int episode) {
    for (int i = 0; i < mTVideoNodes.size(); i++) {
      TVideoNode tVideoNode = mTVideoNodes.get(i);
      if (tVideoNode.epiSode == episode) {
        return i;
      }
    }
    return 0;
  }

  /**
   * Creates the pre-roll view and attaches it to the player; a skip ends the ad through onAdSkip,
   * and its full-screen request is forwarded to the player with mode 11.
   */
  public void initAdView() {
    adVideoView = new PreRollsView(this);
    adVideoView.setOnSkipListener(this::onAdSkip);
    adVideoView.setOnFullScreenListener(
        () -> mCrgtVideoView.enterFullScreen(11));
    mCrgtVideoView.attachAdView(adVideoView);
  }

  /**
   * Works out the charge state from the series' charge and discount types, then the local cache,
   * then a remote detail request, and updates the label, the membership view and the presenter. A
   * limited-time free series returns early and keeps its current title width.
   */
  public void initVideoChargeStatusView() {
    // 优先判断限时免费
    if (videoChargeType == 1 && videoDiscountType == 2) { //限时免费
      setStatusViewLimitFree();
      mCRGTVideoPlayerPresenter.getData().status = 4;
      return;
    } else {
      // Charge type 1 marks paid content; any other type hides the label and the membership view.
      if (videoChargeType == 1) {
        videoChargeLabel.setVisibility(View.VISIBLE);
        videoChargeLabel.setBackground(getDrawable(R.drawable.video_charge_text_need_buy_bg));
        String mAccountId = InterfaceManager.getInstance().getAccountInfo().getAccountId();
        VideoChargeInfo videoChargeInfo =
            RecreationRepositoryImpl.getInstance().queryVideoChargeInfo(mCid, mAccountId);
        // No cached record for this cid and account is treated as unpaid (1); a cached 2 shows the
        // paid state and starts playback straight away.
        if (videoChargeInfo == null) {
          videoChargeStatus = 1;
        } else {
          videoChargeStatus = videoChargeInfo.chargeStatus;
          mCRGTVideoPlayerPresenter.changeChargeStatus(videoChargeStatus);
          updateVideoChargeLabel(videoChargeStatus);
          if (videoChargeInfo.chargeStatus == 2) {
            setStatusViewPaid();
            mCRGTVideoPlayerPresenter.getData().status = 2;
            mCrgtVideoView.start();
          }
        }

        // The unpaid label is applied here, because the null-cache branch above does not call
        // updateVideoChargeLabel.
        if (videoChargeStatus == 1) {
          updateVideoChargeLabel(videoChargeStatus);
        }

        // Unpaid or limited-free states are confirmed remotely; a failure retries with this same
        // callback up to VIDEO_DETAIL_RETRY_LIMIT times.
        if (videoChargeStatus == 1 || videoChargeStatus == 4) {
          mCRGTVideoPlayerPresenter.requestVideoChargeDetail(mCid, mCurrentVid,
              new EncryptJsonCallback<VideoChargeDetailResponse>() {
                @Override
                public void onError(int code, String msg) {
                  if (!CRGTVideoPlayerActivity.this.isFinishing()) {
                    if (videoDetailRetryTime < VIDEO_DETAIL_RETRY_LIMIT) {
                      videoDetailRetryTime++;
                      mCRGTVideoPlayerPresenter.requestVideoChargeDetail(mCid, mCurrentVid, this);
                    } else {
                      videoDetailRetryTime = 0;
                    }
                  }
                }

                @Override
                public void onSuccess(Response<VideoChargeDetailResponse> response) {
                  VideoChargeDetailResponse videoChargeDetailResponse = response.body();
                  // The activity finishing or missing data ends the handling; otherwise the remote
                  // status updates the label and the membership view and is cached locally for
                  // this account and cid.
                  if (!CRGTVideoPlayerActivity.this.isFinishing() && videoChargeDetailResponse.data
                      != null) {
                    videoChargeStatus = videoChargeDetailResponse.data.status;
                    updateVideoChargeLabel(videoChargeStatus);
                    videoChargeMemberShipView.setData(videoChargeDetailResponse.data,
                        InterfaceManager.getInstance().getAccountInfo().isLogIn());
                    videoDetailRetryTime = 0;
                    RecreationRepositoryImpl.getInstance()
                        .insertOrUpdateVideoChargeInfo(new VideoChargeInfo(
                            InterfaceManager.getInstance().getAccountInfo().getAccountId(), mCid,
                            videoChargeDetailResponse.data.status));

                    if (videoChargeDetailResponse.data.status == 2) {
                      setStatusViewPaid();
                      // Playback resumes only when the player has already moved past position 0.
                      if (mCrgtVideoView.mBaoziMediaPlayerWrapper.getCurrentPosition() != 0) {
                        mCrgtVideoView.start();
                      }
                    }
                  }
                }
              });
        }
      } else {
        videoChargeLabel.setVisibility(View.GONE);
        videoChargeMemberShipView.setVisibility(View.GONE);
      }
    }

    // 设置名称最大宽度适配界面
    if (videoChargeLabel.getVisibility() == View.GONE) {
      mVideoName.setMaxWidth(getResources().getDisplayMetrics().widthPixels);
    } else {
      // A visible charge label takes 60 dp from the title width; for example, at density 3 the
      // title gets the screen width minus 180 px.
      mVideoName.setMaxWidth(getResources().getDisplayMetrics().widthPixels - (int) (
          getResources().getDisplayMetrics().density * 60));
    }
  }

  /**
   * The pre-roll view may handle back first; after that the player handles it, and super runs only
   * when there is no player view.
   */
  @Override public void onBackPressed() {
    if (adVideoView != null && adVideoView.onBack(true)) {
      return;
    }

    if (mCrgtVideoView != null) {
      mCrgtVideoView.onBackPressed();
    }
    if (mCrgtVideoView == null) {
      super.onBackPressed();
    }
  }

  /**
   * Turning to landscape closes any open pay dialog.
   */
  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      mCRGTVideoPlayerPresenter.closePayDialog();
    }
  }

  /**
   * The views are looked up before initSafe, because init starts the partial loading and touches
   * the error view; the presenter and config presenter are created first for the same reason,
   * since the load uses both.
   */
  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_crgt_video_player);
    partialLoad = findViewById(R.id.partial_load);
    mVideoTag = findViewById(R.id.video_tag);
    mNetErrorView = findViewById(R.id.rl_net_error_view);
    // A retry tap reloads the current intent and, 500 ms later, switches back to the loading
    // layout unless init's failure path has cancelled that.
    mNetErrorView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        initSafe(getIntent());
        mNetErrorView.postDelayed(loadRunnable, 500);
      }
    });
    videoScrollView = findViewById(R.id.video_scroll_view);
    mCrgtVideoView = findViewById(R.id.crgt_video_view);
    fullLoad = findViewById(R.id.full_load);
    mContext = this;
    // On API 21 and above, the layout extends under a transparent status bar.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      View decorView = getWindow().getDecorView();
      decorView.setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
      getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
    mCrgtVideoView = findViewById(R.id.crgt_video_view);

    // The ad view must exist before any load, since requestPreRollsAd and the full-screen listener
    // use it.
    initAdView();

    // The pause ad lives inside the player's container, not in the activity layout.
    mAdVideoPausedView =
        (AdVideoPausedView) mCrgtVideoView.mContainer.findViewById(R.id.pause_ad_container);
    videoChargeMemberShipView = findViewById(R.id.charge_member_ship);
    videoChargeLabel = findViewById(R.id.video_charge_label);
    mVideoName = findViewById(R.id.tv_video_name);

    mCrgtVideoView.setUserPauseListener(new CRGTVideoView.CRGTVideoPauseAdListener() {
      @Override public void onUserClickPause() {
        mAdVideoPausedView.setVisibility(View.VISIBLE);
      }

      @Override public void onStartPlay() {
        mAdVideoPausedView.setVisibility(View.GONE);

        // The start-play report fires once, on the first start after the pre-roll has ended.
        if(mCrgtVideoView.isAdEnd && !isReportStartPlay){
          BruyingPointReportUtil.reportStartPlay(mCurrentVid);
          isReportStartPlay = true;
        }
      }
    });

    mCRGTVideoPlayerPresenter = new CRGTVideoPlayerPresenter(this);
    mConfigUtil = new VideoPlayerConfigViewPresenter((RecyclerView) findViewById(R.id.video_config_view));
    initSafe(getIntent());
    registerArrivalReminderReceiver();

    // The ViewModel's live data carries coupon state back to the presenter and the membership
    // view; the login observer does nothing.
    videoPlayerViewModel = ViewModelProviders.of(this).get(VideoPlayerViewModel.class);
    videoPlayerViewModel.getCouponGetLiveData().observe(this, aBoolean -> {
      if (aBoolean != null && aBoolean) {
        mCRGTVideoPlayerPresenter.setWillGetCoupon(false);
        if (videoChargeMemberShipView != null) videoChargeMemberShipView.setCouponReceived();
      }
    });

    videoPlayerViewModel.getLogInLiveData().observe(this, aBoolean -> {
    });

    // A null value is treated as false.
    videoPlayerViewModel.willGetCouponLiveData().observe(this, aBoolean -> {
      mCRGTVideoPlayerPresenter.setWillGetCoupon(aBoolean == null ? false : aBoolean);
    });
  }

  /**
   * Clears the report flags, sends a last play-time report if the ad phase ended, saves the food
   * ticks, releases the player and ad, and unregisters the receivers and pending retry before the
   * page-close event and presenter release.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    isReport15Min = false;
    isReportStartPlay = false;
    // Before the ad has ended there is no main playback to report.
    if(mHasPlayedAdVideo){
      reportPlayTime();
    }
    // Saves any food ticks left over since the last report into today's total.
    restartTimeCount();
    if (mCrgtVideoView != null) {
      mCrgtVideoView.onDestroy();
    }
    if (adVideoView != null) {
      adVideoView.showTestToast("销毁跳过");
      adVideoView.skip();
      adVideoView.release();
    }
    if (mLoadTripReceiver != null) {
      LocalBroadcastManager.getInstance(this).unregisterReceiver(mLoadTripReceiver);
    }
    mNetErrorView.removeCallbacks(loadRunnable);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(mOrderDetailReceiver);

    Map<String, String> info = new HashMap<>();
    info.put("CP", "CRGTVideoPlayerActivity");
    ReportStartService.reportEvent("440004", 400000, info);

    mCRGTVideoPlayerPresenter.release();
  }

  /**
   * Hands the fetched data and the daily total that triggered the fetch (60 or 600) to the player;
   * a null response or null data is ignored.
   */
  public void onFoodPushDataGet(FoodPushResponse response) {
    if (response == null || response.getData() == null) {
      return;
    }
    mCrgtVideoView.setFoodPushData(response.getData(), foodShowTime);
  }

  /**
   * A new intent on this activity reloads the page for its cid and vid.
   */
  @Override public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    initSafe(intent);
  }

  /**
   * The pause reaches the player only after the pre-roll has ended and when the video is valid.
   */
  @Override public void onPause() {
    super.onPause();
    isPaused = true;
    if(mHasPlayedAdVideo && !mInvalid){
      if (mCrgtVideoView != null) {
        mCrgtVideoView.onPause();
      }
    }

  }

  /**
   * Caches status 2 for this account and cid, so the next initVideoChargeStatusView reads it as
   * paid, then starts playback; an invalid video skips both.
   */
  public void onPaySuccess() {
    if (!mInvalid) {
      RecreationRepositoryImpl.getInstance()
          .insertOrUpdateVideoChargeInfo(new VideoChargeInfo(
              InterfaceManager.getInstance().getAccountInfo().getAccountId(), mCid, 2));
      if (mCrgtVideoView != null) {
        mCrgtVideoView.start();
      }
    }
  }

  /**
   * The resume reaches the player only after the pre-roll has ended; the food push source marker
   * is cleared on every resume.
   */
  @Override public void onResume() {
    super.onResume();
    isPaused = false;
    if(mHasPlayedAdVideo){
      if (mCrgtVideoView != null) {
        mCrgtVideoView.onResume();
      }
    }

    GmvFrom.INSTANCE.clear("video_food_push");
  }

  @Override public void onStart() {
    super.onStart();
    CRGTLog.i("vdev1126", "CRGTVideoPlayerActivity onStart");
  }

  @Override public void onStop() {
    super.onStop();
    if (mCrgtVideoView != null) {
      mCrgtVideoView.onStop();
    }
  }

  @Override public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (mCrgtVideoView != null) {
      mCrgtVideoView.onWindowFocusChanged(hasFocus);
    }
  }

  /**
   * Re-runs the charge status check 500 ms later through the player view's handler, unless the
   * video is invalid.
   */
  public void reloadPayStatusDelay() {
    if (!mInvalid) mCrgtVideoView.postDelayed(this::initVideoChargeStatusView, 500);
  }

  /**
   * Skips any running pre-roll through onPaid and switches the label to its bought state; an
   * invalid video is left as it is.
   */
  public void setStatusViewPaid() {
    if (mInvalid) return;
    onPaid();
    videoChargeMemberShipView.setVisibility(View.GONE);
    videoChargeLabel.setVisibility(View.VISIBLE);
    videoChargeLabel.setBackground(getDrawable(R.drawable.video_charge_text_bg));
    videoChargeLabel.setText(R.string.video_bought_short);
  }

  /**
   * Turns on the gate that onPlayTimeUpdate and restartTimeCount check before counting or saving
   * food ticks.
   */
  public void startFoodPushListen() {
    shouldListenFoodPush = true;
  }

  public void startFullLoad() {
    if (fullLoad != null) {
      fullLoad.startLoading();
    }
  }

  public void stopFoodPushListen() {
    shouldListenFoodPush = false;
  }

  public void stopFullLoad() {
    if (fullLoad != null) {
      fullLoad.stopLoading();
    }
  }

  public void startFullLoad(String msg) {
    if (fullLoad != null) {
      fullLoad.startLoading(msg);
    }
  }

  public AdVideoPausedView mAdVideoPausedView;
  /**
   * Set by onAdSkip; until it is true, onPause and onResume do not touch the player and onDestroy
   * sends no play-time report.
   */
  public boolean mHasPlayedAdVideo; // 首次播放广告结束
}
