/*
 * Runs one video in full screen on a player manager that lives outside the page, chosen by the
 * player type in the launch intent. onCreate picks the manager and a matching controller, attaches
 * the manager to the PlayerView and starts playback. The controller's callback turns back, share,
 * like, previous and next taps into manager calls, EventBus posts or, for type 5, a resolved React
 * Native promise. Next and previous move the current index of the manager's data provider and
 * refresh the controller. Other EventBus events swap the controller data or close the page, and
 * finish detaches the manager from the view whenever one is set.
 */
package com.telsalia.android.recreation.mvp.page;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.telsalia.android.recreation.FlowPlayDataManager;
import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.bean.FeedsVideoPlayBean;
import com.telsalia.android.recreation.bean.IAlternativePlayVideoBean;
import com.telsalia.android.recreation.bean.IFeedsPlayVideoBean;
import com.telsalia.android.recreation.mvp.view.VideoFlowPlayNetChangeDialog;
import com.telsalia.android.recreation.util.FeedsVideoReportUtil;
import com.telsalia.android.recreation.videoplayer.VideoServiceImpl;
import com.telsalia.android.recreation.videoplayer.controller.CRGTAlternativeVideoViewController;
import com.telsalia.android.recreation.videoplayer.controller.CRGTCommonVideoViewController;
import com.telsalia.android.wifi.FixWifiConnectService;
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.google.android.exoplayer2.ui.PlayerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FullScreenVideoPlayerActivity extends BaseLitheActivity implements FixWifiConnectService.OnNetWorkChangeListener {
    public static final String VIEW_SCENE_NAME = "crgt:video_player";
    /**
     * Intent key for the serializable bean to play; without it the page closes at once.
     */
    public static String EXTRA_BEAN = "bean";
    /**
     * Intent key for the player instance type; a missing value reads as 1.
     */
    public static String EXTRA_PLAYER_TYPE = "PLAYER_TYPE";
    /**
     * Built by getController: a common controller for any type other than 1 and 2.
     */
    public CRGTAlternativeVideoViewController mController;
    /**
     * Player manager fetched by type and shared with other code; onDestroy does not release it,
     * and only a pull-flow error for type 1 does.
     */
    public IPlayerManagaer mManager;
    public IAlternativePlayVideoBean bean;
    /**
     * Share and like helper; it registers a login receiver as soon as it is built, so onDestroy
     * must release it.
     */
    public FullScreenVideoPlayerExFunction mExFunction;
    public int mPlayerInstanceType;
    public PlayerView mPlayerView;
    public ViewGroup mContrllerContainer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sticky immersive mode hides the status and navigation bars; a swipe shows them only
        // briefly.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setContentView(R.layout.activity_video_player_full_screen);
        if (getIntent() != null) {
            // The default of 1 selects the alternative manager and controller.
            mPlayerInstanceType = getIntent().getIntExtra(EXTRA_PLAYER_TYPE, 1);
            if (!isNonCommonPlay(mPlayerInstanceType)) {
                mManager = CRGTCommonPlayerManager.getPlayerInstance(mPlayerInstanceType);
            } else {
                mManager = CRGTAlternativePlayerManager.getInstance(mPlayerInstanceType);
            }

            bean = (IAlternativePlayVideoBean) getIntent().getSerializableExtra(EXTRA_BEAN);
        }

        // Built before the validity checks, so it exists even when the page finishes at once;
        // onDestroy releases it.
        mExFunction = new FullScreenVideoPlayerExFunction(this, mManager);

        // A missing bean, a missing manager or a manager reporting invalid data closes the page
        // before any view is bound.
        if (bean == null) {
            finish();
            return;
        } else if (mManager == null || mManager.isDataInValid() || bean == null) {
            finish();
            return;
        }


        mContrllerContainer = findViewById(R.id.controller_container);
        mPlayerView = findViewById(R.id.player_view);
        // The stock ExoPlayer controls are turned off; mController draws its own inside the
        // controller container.
        mPlayerView.setUseController(false);
        mController = getController(mContrllerContainer);
        mController.bind();
        mController.setCallback(new CRGTAlternativeVideoViewController.DefaultVideoAlternativeControllerCallback(mManager) {
            @Override
            public void onBackPressed() {
                // Posts the bean's total duration and current position for this player type before
                // closing.
                EventBus.getDefault().post(new CRGTPlayerEvent.UpdateVideoPlayerDurationEvent(mPlayerInstanceType, bean.getVideoTotalDurationMs(), bean.getCurrentPlayPosition(), 0L));
                FullScreenVideoPlayerActivity.this.finish();
            }

            @Override
            public void onShareClick() {
                FullScreenVideoPlayerActivity.this.clickShare();
            }

            @Override
            public void onLikeClick(boolean like) {
                FullScreenVideoPlayerActivity.this.clickLike(like);
            }

            @Override
            public void onPlayPre() {
                // Type 5 does not move through a local playlist: it resolves the waiting React
                // Native promise with event -1 and leaves the move to the caller; when no promise
                // is waiting, nothing happens.
                if (mPlayerInstanceType == 5) {
                    WritableMap map = Arguments.createMap();
                    map.putInt("event", -1);
                    Promise p = VideoServiceImpl.Companion.getPromise();
                    if (p != null) {
                        p.resolve(map);
                    }
                } else {
                    // The move runs first, so the report reads whatever the provider calls current
                    // after it.
                    playPre();
                    IFeedsPlayVideoBean bean = getCurrentPlayData();
                    if (bean != null) {
                        FeedsVideoReportUtil.INSTANCE.reportClickPre(bean.getCid(), bean.getAlgorithm());
                    }
                }
            }

            @Override
            public void onPlayNext() {
                // For type 5 the promise gets event 1, and a PlayEndEvent is posted for this
                // manager's type.
                if (mPlayerInstanceType == 5) {
                    WritableMap map = Arguments.createMap();
                    map.putInt("event", 1);
                    Promise p = VideoServiceImpl.Companion.getPromise();
                    if (p != null) {
                        p.resolve(map);
                    }
                    EventBus.getDefault().post(new CRGTPlayerEvent.PlayEndEvent(mManager.getInstanceType()));
                } else {
                    // Posts play type 2, the same switch type playPre sets; this page's own
                    // PlayNextEvent subscriber then does the move through playNext.
                    EventBus.getDefault().post(new CRGTPlayerEvent.PlayNextEvent(mManager.getInstanceType(), 2));
                    IFeedsPlayVideoBean bean = getCurrentPlayData();
                    if (bean != null) {
                        FeedsVideoReportUtil.INSTANCE.reportClickNext(bean.getCid(), bean.getAlgorithm());
                    }
                }
            }


            @Override
            public void onEnterMovieDetail(IAlternativePlayVideoBean bean) {
                // Only a non-null bean pauses the shared player and closes the page.
                super.onEnterMovieDetail(bean);
                if (bean != null) {
                    mManager.pause(false);
                    FullScreenVideoPlayerActivity.this.finish();
                }
            }
        });
        // The manager is attached to the view, started and made to send its data-change and
        // loading events before the controller gets its data and its previous and next state.
        mManager.enterFullScreen(mPlayerView);
        mManager.start(false);
        mManager.sendDataChangeEvent();
        mManager.sendLoadingTypeEvent();
        mController.setData(bean);
        updateControllerEx();
        // These registrations happen only after every early-finish check has passed; onDestroy
        // undoes both.
        FixWifiConnectService.getInstance().addNetWorkChangeListener(this);
        EventBus.getDefault().register(this);
        // Keeps the screen on during playback; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    // player types 1 and 2 use the alternative player and controller
    private boolean isNonCommonPlay(int instanceType) {
        return instanceType == 1
                || instanceType == 2;
    }

    /**
     * Returns the common controller for every type except 1 and 2. The return type shows it is a
     * subclass of the alternative controller.
     */
    public CRGTAlternativeVideoViewController getController(ViewGroup container) {
        if (!isNonCommonPlay(mPlayerInstanceType)) {
            return new CRGTCommonVideoViewController(mPlayerInstanceType, container, true);
        } else {
            return new CRGTAlternativeVideoViewController(
                    mPlayerInstanceType,
                    container,
                    true);
        }
    }

    @Nullable
    private IFeedsPlayVideoBean getCurrentPlayData() {
        // Returns null when the manager lacks the extended API or the current item is not a feeds
        // bean.
        if (mManager instanceof IPlayerManagerEx) {
            Object data = ((IPlayerManagerEx) mManager).getDataProvider().getCurrentPlaying();
            if (data instanceof IFeedsPlayVideoBean) {
                return (IFeedsPlayVideoBean) data;
            }
        }
        return null;
    }

    @Nullable
    private IAlternativePlayVideoBean getNextPlayData() {

        // Checks the two items after the current index and returns the first that is an
        // alternative bean. At index 3 it tries 4, then 5, and returns null if neither fits.
        if (mManager instanceof IPlayerManagerEx) {
            IVideoDataProvider provider = ((IPlayerManagerEx) mManager).getDataProvider();
            if (provider == null) {
                return null;
            }
            int index = provider.getCurrentPlayIndex();
            for (int i = 1; i <= 2; i++) {
                Object data = provider.getDataFromIndex(index + i);
                if (data instanceof IAlternativePlayVideoBean) {
                    return (IAlternativePlayVideoBean) data;
                }
            }
        }
        return null;
    }

    /**
     * Posts a PlayPreEvent with the index before moving, then steps back one item. A feeds bean
     * there becomes the controller data, is prepared with autoplay, gets switch type 2 and is
     * seeked to its saved position. A position at or past the end, such as 60000 of 60000 ms,
     * restarts from 0. Any other item is skipped by recursing, which steps back again and posts
     * another event, until getPrePlaying returns null.
     */
    private void playPre() {
        if (mManager instanceof IPlayerManagerEx) {
            IVideoDataProvider provider = ((IPlayerManagerEx) mManager).getDataProvider();
            EventBus.getDefault().post(new CRGTPlayerEvent.PlayPreEvent(mPlayerInstanceType, provider.getCurrentPlayIndex()));
            Object data = provider.getPrePlaying();
            if (data == null) {
                return;
            }
            // The index moves even when the item is not a feeds bean, and that is what lets the
            // recursion walk past it.
            provider.resetCurrentPlayIndex(provider.getCurrentPlayIndex() - 1);
            if (data instanceof FeedsVideoPlayBean) {
                mController.setData((FeedsVideoPlayBean) data);
                updateControllerEx();
                ((IPlayerManagerEx) mManager).prepareCurrentPlaying();
                mManager.prepare(true, false);
                FeedsVideoPlayBean bean = (FeedsVideoPlayBean) data;
                bean.setSwitchType(2);
                if (bean.getCurrentPlayPosition() >= bean.getVideoTotalDurationMs()) {
                    mManager.seekTo(0L);
                } else {
                    mManager.seekTo(bean.getCurrentPlayPosition());
                }
            } else {
                playPre();
            }
        }
    }

    /**
     * Handles every PlayNextEvent posted on the bus, including this page's own next tap and the
     * re-post in playNext.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayNext(CRGTPlayerEvent.PlayNextEvent event) {
        playNext(event);
    }

    /**
     * Works like playPre but forward: steps the index up one, applies a feeds bean with the
     * event's play type as its switch type and tells a common controller that a new item was
     * chosen. A non-feeds item is skipped by re-posting PlayNextEvent with the same play type. The
     * subscriber then repeats the step until it reaches a feeds bean or null.
     */
    private void playNext(CRGTPlayerEvent.PlayNextEvent event) {
        if (mManager instanceof IPlayerManagerEx) {
            IVideoDataProvider provider = ((IPlayerManagerEx) mManager).getDataProvider();
            Object data = provider.getNextPlaying();
            if (data == null) {
                return;
            }
            provider.resetCurrentPlayIndex(provider.getCurrentPlayIndex() + 1);
            if (data instanceof FeedsVideoPlayBean) {
                mController.setData((FeedsVideoPlayBean) data);
                updateControllerEx();
                ((IPlayerManagerEx) mManager).prepareCurrentPlaying();
                mManager.prepare(true, false);
                FeedsVideoPlayBean bean = (FeedsVideoPlayBean) data;
                bean.setSwitchType(event.mPlayType);
                if (bean.getCurrentPlayPosition() >= bean.getVideoTotalDurationMs()) {
                    mManager.seekTo(0L);
                } else {
                    mManager.seekTo(bean.getCurrentPlayPosition());
                }
                // Only the common controller gets onChoosePlaying; the alternative controller has
                // no such step here.
                if (mController instanceof CRGTCommonVideoViewController) {
                    ((CRGTCommonVideoViewController)mController).onChoosePlaying();
                }
            } else {
                EventBus.getDefault().post(new CRGTPlayerEvent.PlayNextEvent(mManager.getInstanceType(), event.mPlayType));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPullFlowError(FlowPlayDataManager.VideoFlowPullFlowErrorEvent event) {
        // Events for other player types are ignored.
        if (event.mEventType != mManager.getInstanceType()) {
            return;
        }
        // Type 2 only closes the page. Type 1 also releases the shared player, after finish has
        // detached it from the view.
        if (mManager.getInstanceType() == 2) {
            finish();
        } else if (mManager.getInstanceType() == 1) {
            finish();
            mManager.release();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayChange(CRGTPlayerEvent.PlayChangeEvent event) {
        changeController(event);
    }

    private void clickShare() {
        mExFunction.onClickShare();
    }

    private void clickLike(boolean like) {
        mExFunction.onClickLike(like);
    }

    private void changeController(CRGTPlayerEvent.PlayChangeEvent event) {
        // Called for each PlayChangeEvent with no instance-type filter, so any posted change
        // replaces the shown data.
        mController.setData(event.mBean);
        updateControllerEx();
    }

    @Override
    public void onChange(boolean isCRGTNetwork) {
        if (mPlayerView != null) {
            // The dialog waits 1.5 s and is skipped if the page is already finishing by then;
            // closing the dialog closes the page.
            mPlayerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    // Playback is paused while the dialog is shown.
                    mManager.pause(false);
                    VideoFlowPlayNetChangeDialog dialog = new VideoFlowPlayNetChangeDialog(mPlayerView.getContext(), isCRGTNetwork);
                    dialog.setOnCloseListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    dialog.show();
                }
            }, 1500L);
        }
    }

    /**
     * Refreshes the previous and next buttons and the next-item preview from the provider. With 5
     * items at index 4, pre is true and next is false; with a single item at index 0, both are
     * false. A manager without the extended API skips the buttons and gets a null preview, and a
     * null provider closes the page.
     */
    private void updateControllerEx() {
        if (mManager instanceof IPlayerManagerEx) {

            IVideoDataProvider provider = ((IPlayerManagerEx) mManager).getDataProvider();
            if (provider == null) {
                finish();
                return;
            }
            mController.setHasPreOrNext(provider.getCurrentPlayIndex() != 0, provider.getCurrentPlayIndex() != provider.size() - 1);
        }

        mController.setNextPlayData(getNextPlayData());

    }

    @Override
    public void onPause() {
        // Leaving the page pauses the shared player. onResume restarts it, which also runs right
        // after onCreate has already started it.
        super.onPause();
        mManager.pause(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        mManager.start(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // mController is null when onCreate finished early.
        if (mController != null) {
            mController.release();
        }
        if (mExFunction != null) {
            mExFunction.release();
        }
        FixWifiConnectService.getInstance().removeNetWorkChangeListener(this);
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void finish() {
        // Detaches the player from this view on every close path that has a manager, including
        // back, errors and early exits in onCreate.
        if (mManager != null) {
            mManager.exitFullScreen(mPlayerView);
        }
        super.finish();
    }
}
