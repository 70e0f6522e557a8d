/*
 * Plays an album's episode list through the shared XmPlayerManager and keeps the screen in step
 * with the player. Episode nodes from a VideoDomainObject become SDK Track objects, each with an
 * authorization or sample rule. The player's status callbacks then drive the title, cover,
 * progress bar, prev/next buttons and the buy and error panels. onViewCreated runs initView first,
 * which sets up the player, the notification, the views and the listeners. It then runs initData,
 * which loads the arguments or cached data and installs the play list once the player service is
 * connected. The presenter handles recommendations and order queries and reports back through
 * updateStatus, while HimalayaPlayingInfo holds the shared cache of album, vid and playing state
 * that decides whether to resume or pause.
 */
package com.telsalia.android.recreation.mvp.view.himalaya;

import android.app.Activity;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.bean.SpeedSingleBean;
import com.telsalia.android.recreation.data.domain.VideoDomainObject;
import com.telsalia.android.recreation.data.dto.MidChannel;
import com.telsalia.android.recreation.data.dto.TVideoCtrlInfo;
import com.telsalia.android.recreation.data.dto.TVideoNode;
import com.telsalia.android.recreation.mvp.presenter.HimalayaPlayPresenterV2;
import com.telsalia.android.recreation.mvp.view.AudioRecommendView;
import com.telsalia.android.recreation.mvp.view.HimalayaPlayViewV2;
import com.telsalia.android.recreation.mvp.view.VideoChargeStatusView;
import com.telsalia.android.recreation.mvp.view.himalaya.helper.AudioAuditionCheck;
import com.telsalia.android.recreation.mvp.view.himalaya.helper.BottomPlayListDialog;
import com.telsalia.android.recreation.mvp.view.himalaya.helper.BottomSpeedDialog;
import com.telsalia.android.recreation.util.BZUtils;
import com.telsalia.android.recreation.util.RecreationReportUtil;
import com.telsalia.android.recreation.videopay.VideoChargeDetailResponse;
import com.telsalia.android.recreation.videopay.VideoPayUtil;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpFragment;
import com.telsalia.ilife.push.activity.PushStartViewActivity;
import com.telsalia.uilib.view.CRGTCommonLoadView;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.appnotification.XmNotificationCreater;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl.PlayMode;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CRGTHimalayaPlayFragment extends MvpFragment<HimalayaPlayViewV2, HimalayaPlayPresenterV2>
    implements HimalayaPlayViewV2<List<MidChannel.TSectionDataNode>>, View.OnClickListener {
    /**
     * Key for the serialized VideoDomainObject; read from the arguments in initData and from the
     * intent in onNewIntent.
     */
    public static final String EXTRA_DATA = "extra_data";
    /**
     * Key for the vid of the episode to start on; both readers fall back to -1 when it is absent.
     */
    public static final String EXTRA_VID = "extra_vid";


    public ImageButton mImagePlay;

    public ImageView mImageBack;

    public ImageButton mImagePlayNext;

    public ImageButton mImagePlayPre;

    public ImageView mImageGround;

    public ImageView mImageCover;

    public ImageView mImageSmallCover;

    public TextView mTextEndTime;

    public TextView mTextStartTime;

    public TextView mTextPlayModule;

    public TextView mTextPlayTitle;

    public TextView mTextPlayList;

    public TextView mTextPlaySpeed;

    public TextView mTextAlbumTitle;

    public TextView mTextAlbumPeople;

    public TextView mTextAlbumCount;

    public TextView mTextTry;

    public TextView mTextPlayPrice;

    public SeekBar mSeekTime;

    /**
     * Cleared while the user drags the seek bar, so player progress ticks do not move the thumb
     * under their finger; set again after the seek is sent.
     */
    public boolean mUpdateProgress = true;

    /**
     * Index into mSpeedList of the current tempo; the default 2 is the "1.0x" entry, and it is
     * handed to the speed dialog only when that dialog is first built.
     */
    public int mSelectPosition = 2;

    public View mAuditionBuyView;

    public View mPlayErrorView;

    public VideoChargeStatusView mChargeStatus;

    public AudioRecommendView mAudioRecommend;

    /**
     * -1 until album data is loaded; reportReviewPager skips reporting only when both this and
     * mVid are -1.
     */
    public int mCid = -1;

    /**
     * Vid of the episode being shown; player callbacks overwrite it with the current sound's data
     * id, and transferListData matches nodes against it.
     */
    public int mVid = -1;

    /**
     * Built by transferListData in the same order as the album's sub-items, so an index means the
     * same episode here, in the player and in the play-list dialog.
     */
    public ArrayList<Track> mPlayList;

    public BottomPlayListDialog mBottomPlayListDialog;

    public BottomSpeedDialog mBottomSpeedDialog;

    /**
     * Position of the current track in mPlayList; showPlayTitle sets it to -1 when the check
     * returns status 1.
     */
    public int mCurrentIndex = 0;

    /**
     * Holds the same node objects as the detail data's sub-item list, because addAll copies
     * references; so resetPlayListData's listenStatus edits also reach later list rebuilds.
     */
    public ArrayList<TVideoNode> mTvideoList;

    public XmPlayerManager mPlayerManager;

    public VideoDomainObject himalayaDetailData;

    public PlayMode mCurrentPlayMode;

    public ArrayList<SpeedSingleBean> mSpeedList;

    /**
     * Keys 0 to 3 fix the order in which the play-mode button cycles through modes.
     */
    public SparseArray<PlayMode> mModuleList;

    public CloseReceive closeReceive;

    public HimalayaPlayPresenterV2 mHimalayaPlayPresenter;

    public CRGTCommonLoadView mLoadView;

    /**
     * Fixed type argument sent with the cid in the presenter's getVideosList request.
     */
    public final int mAudioRecommendType = 8;

    /**
     * Set when a progress tick finds no authority and pauses playback; the next tick then checks
     * position 0 instead of the real one and keeps the buy panel showing.
     */
    public boolean isTryReplay = false;

    /**
     * Returns the application context, not the host activity; the service intent, notification and
     * resources come from it, while dialogs and registration use getActivity().
     */
    @Override
    public Context getContext() {
        return AppHolder.getContext();
    }

    /**
     * Places the drawable above the text and clears the left, right and bottom compound drawables.
     */
    public void changeTopIcon(TextView textView, int idRes) {
        textView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(idRes), null, null);
    }

    /**
     * Finishes the host activity when the close action arrives, but only if the intent has an
     * "isPlay" extra. sendUserControl sends the same action with only "isUserControl", so this
     * fragment's own broadcasts do not close it.
     */
    public class CloseReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("isPlay")) {
                HimalayaPlayingInfo.getInstance().reset();
                closeWindow();
            }
        }
    }

    /**
     * Allowed tempos. Each one is exactly representable as a float, which lets getCurrentSelection
     * compare the player's tempo with ==.
     */
    public interface TempoSpeed {

        float FirstSpeed = 0.5f;

        float LowerSpeed = 0.75f;

        float NormalSpeed = 1.0f;

        float HighSpeed = 1.25f;

        float FastSpeed = 1.5f;

        float LastSpeed = 2.0f;
    }

    /**
     * Registered with LocalBroadcastManager and removed in onDetach; both calls reach the same
     * manager, because it is a singleton keyed on the application context.
     */
    private void initBroadcast() {
        closeReceive = new CloseReceive();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.telsalia.ilife.android.Action_Close");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(closeReceive, filter);
    }

    /**
     * Needs mPlayerManager to be set already, so initView calls it right after fetching the
     * instance. The notification id is the current time cast to int, and the status listener added
     * here is the one onDetach removes.
     */
    public void initNotifyNotification() {
        //开启service获取音频广播，控制声音播放状态
        Intent intent = new Intent(getContext(), XimalayActionService.class);
        getActivity().startService(intent);
        Notification mNotification = XmNotificationCreater.getInstanse(getContext())
            .initNotification(getContext(), PushStartViewActivity.class);
        mPlayerManager.init((int) System.currentTimeMillis(), mNotification);
        mPlayerManager.addPlayerStatusListener(iXmPlayerStatusListener);
    }

    /**
     * Called after a purchase, through updateStatus(true): it pauses playback, marks every episode
     * as playable and reinstalls the list at the current vid.
     */
    private void resetPlayListData() {

        // Broadcasts isUserControl=false on the close action before pausing; CloseReceive ignores
        // it because no "isPlay" extra is set.
        sendUserControl(false);
        mPlayerManager.pause();
        // Falls back to 0 when mVid is not in the list.
        int currentIndex = getCurrentIndex(mVid);

        if (mPlayList != null && mPlayList.size() > 0) {
            for (Track track : mPlayList) {
                track.setAuthorized(true);
            }
        }

        // Status 0 maps to an authorized Track in transferListData; resetting the shared nodes
        // keeps later rebuilds and the list dialog consistent with the purchase.
        for (TVideoNode node : mTvideoList) {
            node.listenStatus = 0;
        }

        // Replaces the player's queue even when the list is empty; the title is refreshed only
        // when there is a track to show.
        mPlayerManager.setPlayList(mPlayList, currentIndex);
        if (mPlayList != null && !mPlayList.isEmpty()) {
            showPlayTitle(mPlayList.get(currentIndex));
        }

        if (mBottomPlayListDialog != null) {
            mBottomPlayListDialog.notifyData();
        }
        // Chooses between play and pause based on the shared playing state for this vid.
        showPlayStatue(currentIndex);
    }

    /**
     * Uses the same action CloseReceive listens for, but with no "isPlay" extra, so it does not
     * close this screen.
     */
    public void sendUserControl(boolean isTryPlay) {
        Intent intent = new Intent("com.telsalia.ilife.android.Action_Close");
        intent.putExtra("isUserControl", isTryPlay);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    private void initMainView(VideoDomainObject obj) {
        if (obj != null) {
            TVideoCtrlInfo controlinfo = obj.getControl();
            if (controlinfo == null) {
                return;
            }
            // Loads the same cover URL three times: a blurred background, a small cover and a main
            // cover with rounded corners.
            ImageLoader.with(mImageCover.getContext()).load(controlinfo.getCoverHzUrl())
                .blur(24, 6).show(mImageGround);
            ImageLoader.with(mImageCover.getContext()).load(controlinfo.getCoverHzUrl())
                .placeholder(R.drawable.himalaya_detail_place_holder_icon)
                .error(R.drawable.himalaya_detail_place_holder_icon)
                .show(mImageSmallCover);
            // Corner radius is 3 dp turned into pixels; with a density of 2.0 it becomes 6 px.
            ImageLoader.with(mImageCover.getContext()).load(controlinfo.getCoverHzUrl())
                .placeholder(R.drawable.himalaya_detail_place_holder_icon)
                .error(R.drawable.himalaya_detail_place_holder_icon)
                .cornerRadius((int) (getContext().getResources().getDisplayMetrics().density * 3))
                .show(mImageCover);
            mTextPlayTitle.setText(controlinfo.title);

            // The price is cast to long and boxed; the album title is what queryAudioOrder
            // receives as its argument.
            initBuyView((long) controlinfo.price, controlinfo.title);

            // Makes the charge status visible for any non-zero charge type; it is never hidden
            // here, so a zero type leaves whatever visibility the layout or updateStatus set.
            if (controlinfo.chargeType != 0) {
                mChargeStatus.setVisibility(View.VISIBLE);
            }
            mTextAlbumTitle
                .setText(String.format("%s|%s", controlinfo.title, controlinfo.anchorName));

            mTextAlbumPeople.setText(controlinfo.playCount);
            // Formats the episode count with the episode-unit suffix, for example 24 becomes
            // "24集".
            mTextAlbumCount.setText(String.format("%d集", controlinfo.allNum));
        }

    }

    @Override
    public void initBuyViewPrice(Long price) {
        // changeF2Y converts the stored price for display in the purchase label.
        mTextPlayPrice.setText(String.format("购买整张专辑 %s", VideoPayUtil.changeF2Y(price)));
        VideoChargeDetailResponse tempData = new VideoChargeDetailResponse();
        // VideoChargeDetailData is a non-static inner class, so it needs an enclosing
        // VideoChargeDetailResponse instance to be created; only its price is filled in.
        VideoChargeDetailResponse.VideoChargeDetailData detailData = tempData.new VideoChargeDetailData();
        detailData.price = price;
        mChargeStatus.setSingleBuyTitle("专辑购买");
        mChargeStatus.setData(detailData);
    }

    private void initBuyView(Long price, final String chargeGuid) {

        initBuyViewPrice(price);
        // The charge status view and the price label both start the same order query.
        mChargeStatus.setClickListener(view -> queryAudioOrder(chargeGuid));
        mTextPlayPrice.setOnClickListener(view -> queryAudioOrder(chargeGuid));
    }

    /**
     * Shows the loading view first; the presenter's result comes back through updateStatus or the
     * load-view methods.
     */
    public void queryAudioOrder(String chargeGuid) {
        showLoadView();
        mHimalayaPlayPresenter.queryAudioOrder(chargeGuid);
    }

    private void setPlayListData(VideoDomainObject obj) {
        transferListData(obj);
    }

    /**
     * Linear search of mPlayList by data id. It returns 0 when the player or list is missing, when
     * the list is empty, or when no track matches.
     */
    private int getCurrentIndex(int vId) {
        if (mPlayerManager != null && mPlayList != null && mPlayList.size() > 0) {
            int playSize = mPlayList.size();
            for (int i = 0; i < playSize; i++) {
                if (vId == mPlayList.get(i).getDataId()) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Maps a dialog label to a tempo and a display label. isAble=false only refreshes the label,
     * as initAudioView does; an unknown label falls back to showing the 1.0 text without changing
     * the tempo.
     */
    private void changeTempoView(String text, boolean isAble) {
        String temp = "1.0倍数";
        if (TextUtils.equals("0.5x", text)) {
            if (isAble) {
                changeTempo(TempoSpeed.FirstSpeed);
            }
            temp = "0.5倍数";
        } else if (TextUtils.equals("0.75x", text)) {
            if (isAble) {
                changeTempo(TempoSpeed.LowerSpeed);
            }
            temp = "0.75倍数";
        } else if (TextUtils.equals("1.0x", text)) {
            if (isAble) {
                changeTempo(TempoSpeed.NormalSpeed);
            }
            temp = "1.0倍数";
        } else if (TextUtils.equals("1.25x", text)) {
            if (isAble) {
                changeTempo(TempoSpeed.HighSpeed);
            }
            temp = "1.25倍数";
        } else if (TextUtils.equals("1.5x", text)) {
            if (isAble) {
                changeTempo(TempoSpeed.FastSpeed);
            }
            temp = "1.5倍数";
        } else if (TextUtils.equals("2.0x", text)) {
            if (isAble) {
                changeTempo(TempoSpeed.LastSpeed);
            }
            temp = "2.0倍数";
        }
        mTextPlaySpeed.setText(temp);
    }

    @Override
    public void changeTempo(float tempo) {
        mPlayerManager.setTempo(tempo);
    }

    /**
     * Copies the player's current mode, tempo and play state into the controls, because the player
     * is a shared singleton that may already be running.
     */
    private void initAudioView(XmPlayerManager playerManager) {
        setPlayMode(playerManager.getPlayMode());
        float currentTempo = playerManager.getTempo();
        getCurrentSelection(currentTempo);
        if (playerManager.isPlaying()) {
            mImagePlay.setImageResource(R.drawable.himalay_play_icon);
        } else {
            mImagePlay.setImageResource(R.drawable.himalay_playpause_icon);
        }
        // Builds the dialog label from the float. For example, a tempo of 0.75f gives "0.75x" and
        // 1.0f gives "1.0x", and both match the speed-list labels.
        changeTempoView(currentTempo + "x", false);
    }

    /**
     * Leaves mSelectPosition as it was when the tempo matches none of the six values.
     */
    private void getCurrentSelection(float currentTempo) {

        if (currentTempo == TempoSpeed.FirstSpeed) {
            mSelectPosition = 0;
        } else if (currentTempo == TempoSpeed.LowerSpeed) {
            mSelectPosition = 1;
        } else if (currentTempo == TempoSpeed.NormalSpeed) {
            mSelectPosition = 2;
        } else if (currentTempo == TempoSpeed.HighSpeed) {
            mSelectPosition = 3;
        } else if (currentTempo == TempoSpeed.FastSpeed) {
            mSelectPosition = 4;
        } else if (currentTempo == TempoSpeed.LastSpeed) {
            mSelectPosition = 5;
        }

    }

    /**
     * Play-list setup needs a connected player service. Either it runs now, or it waits for the
     * first connection.
     */
    private void setPlayListWithConnected() {
        if (mPlayerManager.isConnected()) {
            setPlayListData(himalayaDetailData);
            mPlayerManager.setBreakpointResume(false);
            mHimalayaPlayPresenter
                .attachChargeType(himalayaDetailData.getControl().chargeType);
        } else {
            // The listener removes itself when it fires, so a later reconnect does not rebuild the
            // list or re-attach the charge type.
            mPlayerManager.addOnConnectedListerner(new XmPlayerManager.IConnectListener() {
                @Override
                public void onConnected() {
                    mPlayerManager.setBreakpointResume(false);
                    mPlayerManager.removeOnConnectedListerner(this);
                    setPlayListData(himalayaDetailData);
                    mHimalayaPlayPresenter
                        .attachChargeType(himalayaDetailData.getControl().chargeType);
                }
            });
        }

    }

    private void reportReviewPager(final int vid, final int cid) {
        // Reports the open event unless both ids are unset; one valid id is enough.
        if (vid != -1 || cid != -1) {
            Map<String, String> report = new HashMap<>();
            report.put("VID", String.valueOf(vid));
            report.put("CID", String.valueOf(cid));
            RecreationReportUtil.reportEvent("p_open_content_11", report);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_himalaya_plya, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first, because initData uses mPlayerManager and the bound views.
        initView(view);
        initData(savedInstanceState);
    }

    private void showNextStatue(boolean isHasNext) {
        mImagePlayNext.setClickable(isHasNext);
        if (isHasNext) {
            mImagePlayNext.setImageResource(R.drawable.himalay_playnext_icon);
        } else {
            mImagePlayNext.setImageResource(R.drawable.himalay_unplaynext_icon);
        }
    }

    private void showPerStatue(boolean isHasNext) {
        mImagePlayPre.setClickable(isHasNext);
        if (isHasNext) {
            mImagePlayPre.setImageResource(R.drawable.himalay_playpre_icon);
        } else {
            mImagePlayPre.setImageResource(R.drawable.himalay_unplaypre_icon);
        }
    }

    /**
     * Skips the update while the user is dragging, or when the duration is still 0, which would
     * otherwise divide by zero.
     */
    private void updatePlayProgress() {
        int total = mPlayerManager.getDuration();
        if (mUpdateProgress && total != 0) {
            int current = mPlayerManager.getPlayCurrPositon();
            mTextStartTime.setText(BZUtils.timeParse(current));
            mTextEndTime.setText(BZUtils.timeParse(total));
            // Progress is written as a percentage. For example, current 30 with total 120 gives
            // (30*100)/120 = 25.
            mSeekTime.setProgress((int) ((float) (current * 100) / total));
        }
    }

    public void initData(Bundle savedInstanceState) {
        mModuleList = new SparseArray<>(4);

        // If the arguments carry no data, the album and vid come from HimalayaPlayingInfo's cache,
        // which transferListData fills.
        himalayaDetailData = (VideoDomainObject) getArguments()
            .getSerializable(EXTRA_DATA);
        mVid = getArguments().getInt(EXTRA_VID, -1);
        //数据为空 从缓存获取
        if (himalayaDetailData == null) {
            himalayaDetailData = HimalayaPlayingInfo.getInstance().getPlayCache();
            mVid = HimalayaPlayingInfo.getInstance().getCacheVid();
        }

        // Without control info, initData returns early. At that point only mModuleList exists, and
        // the lists, speeds and play list stay unset.
        if (himalayaDetailData.getControl() == null) {
            return;
        }
        mCid = himalayaDetailData.getControl().cid;
        mPlayList = new ArrayList<>();
        mTvideoList = new ArrayList<>();
        mSpeedList = new ArrayList<>(6);
        // Copies the node references, not the nodes themselves.
        mTvideoList.addAll(himalayaDetailData.getSubItems());
        insertSpeedData(mSpeedList);
        insertModuleData(mModuleList);
        // Shows the state the player reports before the new list is installed; onSoundPrepared and
        // onSoundSwitch refresh it later.
        showPerStatue(mPlayerManager.hasPreSound());
        showNextStatue(mPlayerManager.hasNextSound());
        // Requests recommendations for this cid; the result arrives in showVideoData.
        mHimalayaPlayPresenter.getVideosList(mAudioRecommendType, String.valueOf(mCid));
        initMainView(himalayaDetailData);
        setPlayListWithConnected();
        reportReviewPager(mVid, mCid);
    }

    public void initView(View rootView) {
        mPlayerManager = XmPlayerManager.getInstance(getContext());
        //初始化通知栏信息
        initNotifyNotification();
        mImagePlay = (ImageButton) rootView.findViewById(R.id.img_play);
        mImageBack = (ImageView) rootView.findViewById(R.id.iv_back);
        mImageGround = (ImageView) rootView.findViewById(R.id.img_background);
        mImageCover = (ImageView) rootView.findViewById(R.id.img_play_cover);
        mImageSmallCover = (ImageView) rootView.findViewById(R.id.img_small_cover);
        mImagePlayNext = (ImageButton) rootView.findViewById(R.id.img_play_next);
        mImagePlayPre = (ImageButton) rootView.findViewById(R.id.img_play_pre);
        mTextEndTime = (TextView) rootView.findViewById(R.id.tv_end_time);
        mTextStartTime = (TextView) rootView.findViewById(R.id.tv_start_time);
        mSeekTime = (SeekBar) rootView.findViewById(R.id.se_play_time);
        mTextPlaySpeed = (TextView) rootView.findViewById(R.id.tv_play_speed);
        mTextAlbumTitle = (TextView) rootView.findViewById(R.id.tv_album_title);
        mTextAlbumPeople = (TextView) rootView.findViewById(R.id.tv_album_people);
        mTextAlbumCount = (TextView) rootView.findViewById(R.id.tv_album_count);
        mTextPlayModule = (TextView) rootView.findViewById(R.id.tv_play_module);
        mTextPlayTitle = (TextView) rootView.findViewById(R.id.tv_play_title);
        mTextPlayList = (TextView) rootView.findViewById(R.id.tv_play_list);
        mTextTry = (TextView) rootView.findViewById(R.id.tv_try);
        mTextPlayPrice = (TextView) rootView.findViewById(R.id.tv_buy_price);
        mLoadView = (CRGTCommonLoadView) rootView.findViewById(R.id.full_load);
        mAuditionBuyView = rootView.findViewById(R.id.lr_buy);
        mPlayErrorView = rootView.findViewById(R.id.lr_error);
        mChargeStatus = (VideoChargeStatusView) rootView.findViewById(R.id.charge_status);
        mAudioRecommend = (AudioRecommendView) rootView.findViewById(R.id.audio_recommend);

        mImagePlay.setOnClickListener(this);
        mImagePlayPre.setOnClickListener(this);
        mImagePlayNext.setOnClickListener(this);
        mTextPlaySpeed.setOnClickListener(this);
        rootView.findViewById(R.id.tv_try_play).setOnClickListener(this);
        mTextPlayModule.setOnClickListener(this);
        mTextPlayList.setOnClickListener(this);
        mImageBack.setOnClickListener(this);
        initBroadcast();

        // Progress ticks are blocked from touch-down to release, and one percent-based seek is
        // sent on release.
        mSeekTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // For example, progress 40 with max 100 seeks to 0.4 of the track.
                float percent = seekBar.getProgress() / (float) seekBar.getMax();
                mPlayerManager.seekToByPercent(percent);
                mUpdateProgress = true;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mUpdateProgress = false;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                boolean fromUser) {
            }
        });

        initAudioView(mPlayerManager);
    }

    /**
     * Cycle order is list, single loop, random, list loop; showPlayModule wraps from key 3 back to
     * key 0.
     */
    private void insertModuleData(SparseArray<PlayMode> modules) {

        modules.put(0, PlayMode.PLAY_MODEL_LIST);
        modules.put(1, PlayMode.PLAY_MODEL_SINGLE_LOOP);
        modules.put(2, PlayMode.PLAY_MODEL_RANDOM);
        modules.put(3, PlayMode.PLAY_MODEL_LIST_LOOP);

    }

    private void insertSpeedData(ArrayList<SpeedSingleBean> list) {
        list.add(
            new SpeedSingleBean("0.5x", R.drawable.himalaya_sigle_check_icon,
                R.drawable.himalaya_sigle_uncheck_icon));
        list.add(
            new SpeedSingleBean("0.75x", R.drawable.himalaya_sigle_check_icon,
                R.drawable.himalaya_sigle_uncheck_icon));
        list.add(
            new SpeedSingleBean("1.0x", R.drawable.himalaya_sigle_check_icon,
                R.drawable.himalaya_sigle_uncheck_icon));
        list.add(
            new SpeedSingleBean("1.25x", R.drawable.himalaya_sigle_check_icon,
                R.drawable.himalaya_sigle_uncheck_icon));
        list.add(
            new SpeedSingleBean("1.5x", R.drawable.himalaya_sigle_check_icon,
                R.drawable.himalaya_sigle_uncheck_icon));
        list.add(
            new SpeedSingleBean("2.0x", R.drawable.himalaya_sigle_check_icon,
                R.drawable.himalaya_sigle_uncheck_icon));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_play) {
            onPlayPause();
        } else if (id == R.id.img_play_next) {
            playNext();
        } else if (id == R.id.img_play_pre) {
            playLast();
        } else if (id == R.id.tv_play_list) {
            showPlayList();
        } else if (id == R.id.tv_play_module) {
            showPlayModule();
        } else if (id == R.id.tv_play_speed) {
            showSpeedModule();
        } else if (id == R.id.iv_back) {
            closeWindow();
        } else if (id == R.id.tv_try_play) {
            // Retry button: it restarts playback and hides the error panel that onError showed.
            if (mPlayerManager != null) {
                mPlayerManager.play();
                hidePlayErrorView();
            }
        }
    }

    /**
     * The icon is set from the state before the toggle: himalay_play_icon while playing and
     * himalay_playpause_icon while paused, matching the listener callbacks.
     */
    @Override
    public void onPlayPause() {
        if (mPlayerManager.isPlaying()) {
            mPlayerManager.pause();
            mImagePlay.setImageResource(R.drawable.himalay_playpause_icon);
        } else {
            mImagePlay.setImageResource(R.drawable.himalay_play_icon);
            mPlayerManager.play();
        }
    }

    @Override
    public void playNext() {
        if (mPlayerManager.hasNextSound()) {
            mPlayerManager.playNext();
        }
    }

    @Override
    public void playLast() {
        if (mPlayerManager.hasPreSound()) {
            mPlayerManager.playPre();
        }
    }

    /**
     * Used by the play-list dialog; the index is a position in mPlayList.
     */
    @Override
    public void onPlayStart(int index) {
       mPlayerManager.play(index);
    }

    @Override
    public void closeWindow() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void showPlayList() {

        if (himalayaDetailData == null) {
            return;
        }

        // The dialog and its data are set up once. Later opens only refresh the highlighted index
        // and the play mode.
        if (mBottomPlayListDialog == null) {
            mBottomPlayListDialog = new BottomPlayListDialog(getActivity());
            mBottomPlayListDialog.setSelectData(mTvideoList, mCurrentIndex);
            mBottomPlayListDialog
                .addOnValueListener((selectData, selectPosition) -> onPlayStart(selectPosition));
        }
        mBottomPlayListDialog.resetClickPosition(mCurrentIndex);
        mBottomPlayListDialog.setPlayMode(mCurrentPlayMode);
        mBottomPlayListDialog.show();
    }

    /**
     * Rebuilds mPlayList from the album nodes and hands it to the player starting at the node
     * whose vid matches mVid; if none matches, mCurrentIndex keeps its previous value.
     */
    private synchronized void transferListData(VideoDomainObject domainList) {
        if (domainList != null) {
            mPlayList.clear();
            List<TVideoNode> listVideo = domainList.getSubItems();
            TVideoCtrlInfo subTitle = domainList.getControl();

            if (listVideo != null) {
                int size = listVideo.size();
                for (int i = 0; i < size; i++) {
                    TVideoNode node = listVideo.get(i);
                    Track track = new Track();
                    track.setKind("track");
                    track.setTrackTitle(node.title);
                    track.setDataId(node.vid);
                    track.setType(2147483547);
                    track.setPlayUrl32(node.resourceUrl);
                    // Every track uses the album-level vertical picture for all three cover sizes.
                    track.setCoverUrlSmall(subTitle.picVtUrl);
                    track.setCoverUrlLarge(subTitle.picVtUrl);
                    track.setCoverUrlMiddle(subTitle.picVtUrl);
                    track.setCategoryId(node.cid);
                    // listenStatus 0 is authorized, 1 has no sample, 2 has a sample with no
                    // practical time limit (Integer.MAX_VALUE), and any other value has a sample
                    // of node.freeSeconds.
                    if (node.listenStatus == 0) {
                        track.setAuthorized(true);
                    } else if (node.listenStatus == 1) {
                        //播放不支持试听的音频
                        track.setHasSample(false);
                    } else if (node.listenStatus == 2) {
                        track.setHasSample(true);
                        track.setSampleDuration(Integer.MAX_VALUE);
                    } else {
                        track.setHasSample(true);
                        track.setSampleDuration(node.freeSeconds);
                    }

                    // The matching node also updates the title, cover and buy panel before the
                    // list is handed to the player.
                    if (node.vid == mVid) {
                        mCurrentIndex = i;
                        showPlayTitle(track);
                    }
                    mPlayList.add(track);

                }
            }

            mPlayerManager.setPlayList(mPlayList, mCurrentIndex);
        }

        // The cache is written even when domainList is null, which stores null data along with the
        // current vid.
        HimalayaPlayingInfo.getInstance().cachePlayData(domainList);
        HimalayaPlayingInfo.getInstance().cacheVid(mVid);

    }

    @Override
    public void showVideoData(List<MidChannel.TSectionDataNode> sectionData) {
        mAudioRecommend.setData(sectionData, mCid);
    }

    @Override
    public int getCid() {
        return mCid;
    }

    @Override
    public int getVid() {
        return mVid;
    }


    /**
     * Acts only when the intent carries data. It swaps the stored album and ids and reports the
     * open event; the player's list and the views are left untouched.
     */
    public void onNewIntent(Intent intent) {
        VideoDomainObject obj = (VideoDomainObject) intent
            .getSerializableExtra(EXTRA_DATA);
        if (obj != null) {
            himalayaDetailData = obj;
            mVid = intent.getIntExtra(EXTRA_VID,
                -1);
            mCid = himalayaDetailData.getControl().cid;
            reportReviewPager(mVid, mCid);
        }
    }

    /**
     * Detaches player callbacks and the close receiver so they no longer touch this fragment's
     * views after it detaches.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mPlayerManager.removePlayerStatusListener(iXmPlayerStatusListener);
        if (closeReceive != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(closeReceive);
        }
        iXmPlayerStatusListener = null;
    }

    /**
     * Updates the label, icon and player mode together. A mode that matches no branch, such as
     * null, shows the list-play label and icon.
     */
    @Override
    public void setPlayMode(PlayMode playMode) {
        mCurrentPlayMode = playMode;
        String textMode = "列表播放";
        int imageModule = R.drawable.himalaya_playorder_icon;
        if (mCurrentPlayMode == PlayMode.PLAY_MODEL_LIST) {
            textMode = "列表播放";
            imageModule = R.drawable.himalaya_playorder_icon;
        } else if (mCurrentPlayMode == PlayMode.PLAY_MODEL_SINGLE_LOOP) {
            textMode = "单曲循环";
            imageModule = R.drawable.himalaya_playsingle_icon;
        } else if (mCurrentPlayMode == PlayMode.PLAY_MODEL_LIST_LOOP) {
            textMode = "列表循环";
            imageModule = R.drawable.himalaya_playloop_icon;
        } else if (mCurrentPlayMode == PlayMode.PLAY_MODEL_RANDOM) {
            textMode = "随机播放";
            imageModule = R.drawable.himalaya_playrandom_icon;
        }
        mTextPlayModule.setText(textMode);
        changeTopIcon(mTextPlayModule, imageModule);
        mPlayerManager.setPlayMode(mCurrentPlayMode);
    }

    /**
     * Refreshes progress, then plays if another vid is marked as playing. For the same vid, it
     * resumes only if the shared state says it was playing, and otherwise broadcasts and pauses.
     */
    public void showPlayStatue(int index) {
        updatePlayProgress();
        if (HimalayaPlayingInfo.getInstance().getPlayingVid() != mVid) {
            mPlayerManager.play(index);
        } else {
            if (HimalayaPlayingInfo.getInstance().isPlayingStatus()) {
                mPlayerManager.play(index);
            } else {
                sendUserControl(false);
                mPlayerManager.pause();
            }
        }

    }

    /**
     * Built once with the selection at that moment; choosing an item applies the tempo and updates
     * the label.
     */
    private void showSpeedModule() {
        if (mBottomSpeedDialog == null) {
            mBottomSpeedDialog = new BottomSpeedDialog(getActivity());
            mBottomSpeedDialog.setSelectData(mSpeedList, mSelectPosition);
            mBottomSpeedDialog.addOnValueListener((text) -> changeTempoView(text, true));
        }
        mBottomSpeedDialog.show();
    }

    private void showPlayModule() {
        PlayMode nextPlayMode = null;
        // Returns -1 for a mode not in the table, such as null, so the next mode becomes key 0,
        // which is list play.
        int position = mModuleList.indexOfValue(mCurrentPlayMode);
        // Advances one step and wraps at the end. For example, single loop at key 1 goes to random
        // at key 2, and list loop at key 3 goes back to list at key 0.
        if (position >= 3) {
            nextPlayMode = mModuleList.get(0);
        } else {
            nextPlayMode = mModuleList.get(position + 1);
        }
        setPlayMode(nextPlayMode);
    }

    @Override
    public void showLoadView() {
        mLoadView.startLoading();
    }

    @Override
    public void showErrorView() {
        mLoadView.stopLoading();
    }

    @Override
    public void stopLoadView() {
        mLoadView.stopLoading();
    }

    /**
     * Shows the purchase panel and switches the button to the paused icon; playback itself is
     * paused elsewhere.
     */
    public void showBuyView() {
        mAuditionBuyView.setVisibility(View.VISIBLE);
        mImagePlay.setImageResource(R.drawable.himalay_playpause_icon);
    }

    /**
     * Re-enables the play button and hides the purchase panel.
     */
    public void hideBuyView() {
        mImagePlay.setEnabled(true);
        mAuditionBuyView.setVisibility(View.GONE);
    }

    @Override
    public void showPlayErrorView() {
        hideBuyView();
        mImagePlay.setImageResource(R.drawable.himalay_playpause_icon);
        mPlayErrorView.setVisibility(View.VISIBLE);
    }

    public void hidePlayErrorView() {
        if (mPlayErrorView.getVisibility() == View.VISIBLE) {
            mPlayErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the panels from the audition check status. Status 1 clears the index and the shared
     * playing info and shows the purchase panel without the try label. Status 3 shows both the
     * panel and the label, status 2 shows only the label, and status 6 shows neither. Other values
     * leave the panels unchanged.
     */
    public void showPlayTitle(Track currentSound) {
        int status = AudioAuditionCheck.noHasSampleAndNoAuthorized(currentSound);
        if (status == 1) {
            mCurrentIndex = -1;
            HimalayaPlayingInfo.getInstance().reset();
            showBuyView();
            mTextTry.setVisibility(View.GONE);
        } else if (status == 3) {
            showBuyView();
            mTextTry.setVisibility(View.VISIBLE);
        } else if (status == 2) {
            mTextTry.setVisibility(View.VISIBLE);
            hideBuyView();
        } else if (status == 6) {
            mTextTry.setVisibility(View.GONE);
            hideBuyView();
        }

        mTextPlayTitle.setText(currentSound.getTrackTitle());
        ImageLoader.with(mImageCover.getContext()).load(currentSound.getCoverUrlMiddle())
            .placeholder(R.drawable.himalaya_detail_place_holder_icon)
            .error(R.drawable.himalaya_detail_place_holder_icon)
            .cornerRadius((int) (getContext().getResources().getDisplayMetrics().density
                * 3.0f)).show(mImageCover);
    }

    @NonNull
    @Override
    public HimalayaPlayPresenterV2 createPresenter() {
        mHimalayaPlayPresenter = new HimalayaPlayPresenterV2();
        return mHimalayaPlayPresenter;
    }

    @Override
    public Activity getAttachView() {
        return getActivity();
    }

    /**
     * Presenter callback after an order query. true rebuilds the list as fully authorized and
     * hides the charge views; false resumes the current index and shows the charge status.
     */
    @Override
    public void updateStatus(boolean needReLoad) {
        if (needReLoad) {
            resetPlayListData();
            hideBuyView();

            mChargeStatus.setVisibility(View.GONE);
        } else {
            showPlayStatue(mCurrentIndex);
            mChargeStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Player callbacks that keep the controls in step with the shared player; this same instance
     * is registered in initNotifyNotification and removed in onDetach.
     */
    public IXmPlayerStatusListener iXmPlayerStatusListener = new IXmPlayerStatusListener() {
        @Override
        public void onPlayStart() {
            mImagePlay.setEnabled(true);
            PlayableModel playableModel = mPlayerManager.getCurrSound();
            AudioAuditionCheck.showPalyStatueView(playableModel, himalayaDetailData);
            if (playableModel != null) {
                mVid = (int) playableModel.getDataId();
            }
            mImagePlay.setImageResource(R.drawable.himalay_play_icon);
            if (playableModel != null) {
                mVid = (int) playableModel.getDataId();
            }
            hidePlayErrorView();
        }

        @Override
        public void onPlayProgress(int currPos, int duration) {
            updatePlayProgress();

            PlayableModel playableModel = mPlayerManager.getCurrSound();
            mTextStartTime.setText(BZUtils.timeParse(currPos));
            mTextEndTime.setText(BZUtils.timeParse(duration));
            if (!AudioAuditionCheck
                .haveAuthority(playableModel, isTryReplay ? 0 : currPos)) {

                // Pauses when the position is past what the track allows, so the listener keeps
                // audio from running past the sample limit.
                showBuyView();
                isTryReplay = true;
                mPlayerManager.pause();

            } else {
                // On the first passing tick after a pause, the purchase panel stays visible and
                // only the flag is cleared.
                if (!isTryReplay) {
                    hideBuyView();
                }
                isTryReplay = false;

            }
        }

        @Override
        public void onPlayPause() {
            HimalayaPlayingInfo.getInstance().stopPlay();
            mImagePlay.setImageResource(R.drawable.himalay_playpause_icon);
        }

        @Override
        public void onPlayStop() {
            HimalayaPlayingInfo.getInstance().stopPlay();
            mImagePlay.setImageResource(R.drawable.himalay_playpause_icon);
        }

        @Override
        public void onBufferingStart() {
            mSeekTime.setEnabled(false);
        }

        @Override
        public void onSoundSwitch(PlayableModel playableModel, PlayableModel playableModel1) {
            if (playableModel1 != null) {
                if (playableModel1 instanceof Track) {

                    AudioAuditionCheck.showPalyStatueView(playableModel1, himalayaDetailData);

                    // Matches the new sound by data id; an unknown id maps to index 0.
                    mCurrentIndex = getCurrentIndex((int) playableModel1
                        .getDataId());
                    showPlayTitle((Track) playableModel1);

                    showPerStatue(mPlayerManager.hasPreSound());
                    showNextStatue(mPlayerManager.hasNextSound());
                    if (mBottomPlayListDialog != null) {
                        mBottomPlayListDialog.resetClickPosition(mCurrentIndex);
                    }
                }
            }
            hidePlayErrorView();

        }

        @Override
        public void onSoundPlayComplete() {
            mImagePlay.setImageResource(R.drawable.himalay_playpause_icon);
        }

        @Override
        public void onSoundPrepared() {
            showPerStatue(mPlayerManager.hasPreSound());
            showNextStatue(mPlayerManager.hasNextSound());
            updatePlayProgress();
        }

        @Override
        public boolean onError(XmPlayerException e) {
            HimalayaPlayingInfo.getInstance().stopPlay();
            showPlayErrorView();
            return false;
        }

        @Override
        public void onBufferingStop() {
            mSeekTime.setEnabled(true);
        }

        @Override
        public void onBufferProgress(int percent) {
            // Rounds anything from 95 up to a full buffer bar, so the last few percent never show
            // as a gap.
            if (percent >= 95) {
                percent = 100;
            }
            mSeekTime.setSecondaryProgress(percent);
        }

    };


}
