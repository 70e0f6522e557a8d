/*
 * Plays an ad video whose address comes from the launching intent, runs a ten-second on-screen
 * countdown once the player reports it is prepared, and tells the caller through the activity
 * result whether the countdown finished. The countdown passes between two handlers: timeRun,
 * posted on mHandler, sends a message to videoHandler, which decrements timeCountDown, updates the
 * label and posts timeRun again a second later. Leaving goes through onBackPressed, which returns
 * 200 once the countdown reaches zero and otherwise asks for confirmation.
 */
package com.tencent.qqpimsecure.plugin.account.account.adcoin.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.ilife.libraryvideo.CrgtVideoPlayer;
import com.telsalia.ilife.libraryvideo.DefaultVideoPlayerListener;
import com.telsalia.ilife.libraryvideo.player.CrgtVideoPlayerBuilder;
import com.telsalia.router.RouterPath;
import com.telsalia.uilib.dialog.builder.CRGTCommonDialogBuilder;
import com.telsalia.uilib.dialog.listener.DialogTwoButtonClickListener;
import com.tencent.qqpimsecure.plugin.account.R;
import com.tencent.qqpimsecure.plugin.account.account.adcoin.download.DownloadManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告播放页面
 */
@RouterPath(path = "account/AdPlayPage")
public class AdPlayPage extends BaseLitheActivity implements View.OnClickListener {

    /**
     * Intent extra names that initDate reads for the video URL, the download key and the download
     * URL.
     */
    public static final String AD_VIDEO_URL_KEY = "VIDEO_URL";
    public static final String AD_UNIQUEKEY_KEY = "UNIQUEKEY_KEY";
    public static final String AD_DOWNLOAD_URL_KEY = "DOWNLOAD_URL";
    /**
     * Result codes set on exit: 200 when the countdown has finished, 400 when the user quits
     * early.
     */
    public static final int WATCHTIME_OK = 200;
    public static final int WATCHTIME_NOT = 400;

    //返回按钮
    public ImageView iv_back;
    //倒计时
    public TextView tv_watchtime;
    //下载
    public Button bt_download;
    //视频播放器
    public TextureView mTextureView;
    public CrgtVideoPlayer mCrgtVideoPlayer;
    public String mVideoUrl;
    public String mUniqueKey;

    public String mDownloadUrl;

    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * activity.
     */
    public Handler mHandler = new Handler();

    //观看广告时间
    public static final long AD_WATCH_TIME = 10000;
    /**
     * Seconds left to watch; the value falls from 10 to -1, and 0 or less counts as watched.
     */
    public int timeCountDown = 10;
    public Runnable timeRun = new Runnable() {
        @Override
        public void run() {
            videoHandler.sendEmptyMessage(0);
        }
    };
    public Handler videoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Trace from 10: the first tick shows 9, the tenth shows 0 as coins earned and still
            // posts again, and the eleventh reaches -1, posts nothing more and hides the label.
            timeCountDown--;
            if (timeCountDown > 0) {
                tv_watchtime.setText("倒计时 " + timeCountDown + "秒");
            } else {
                tv_watchtime.setText("已获得金币");
            }
            mHandler.removeCallbacks(timeRun);
            if (timeCountDown >= 0) {
                mHandler.postDelayed(timeRun, 1000);
            }
            if (timeCountDown < 0) {
                tv_watchtime.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_adplay);
        initView();
        initDate();
    }

    private void initView() {
        mTextureView = findViewById(R.id.page_adplay_tv_player);
        iv_back = findViewById(R.id.page_adplay_iv_back);
        tv_watchtime = findViewById(R.id.page_adplay_tv_watchtime);
        bt_download = findViewById(R.id.page_adplay_bt_download);

        iv_back.setOnClickListener(this);
        bt_download.setOnClickListener(this);

        mCrgtVideoPlayer = new CrgtVideoPlayerBuilder()
                .createPlayer(this)
                .attachPlayView(mTextureView)
                .autoPlay(true)
                .addPlayerListener(new DefaultVideoPlayerListener() {

                    @Override
                    public void onCompletion() {
                        super.onCompletion();
                    }

                    @Override
                    public void onPrepared() {
                        super.onPrepared();
                        // The countdown starts only here, one second after the player is prepared,
                        // not when the page opens.
                        mHandler.postDelayed(timeRun, 1000);
                    }
                })
                .build();
    }

    private void initDate() {
        Intent intent = getIntent();
        if (null != intent) {
            mVideoUrl = intent.getStringExtra(AD_VIDEO_URL_KEY);
            mUniqueKey = intent.getStringExtra(AD_UNIQUEKEY_KEY);
            mDownloadUrl = intent.getStringExtra(AD_DOWNLOAD_URL_KEY);
            if (!TextUtils.isEmpty(mVideoUrl)) {
                mCrgtVideoPlayer.setVideoUrl(mVideoUrl);
                mCrgtVideoPlayer.prepare();
            }

            // The download button is made visible only when a download URL was passed.
            if (!TextUtils.isEmpty(mDownloadUrl)) {
                bt_download.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCrgtVideoPlayer.release();
        // Both handlers are cleared because each tick passes between them; without this, a queued
        // tick could update the label and post again after the activity is gone.
        mHandler.removeCallbacks(timeRun);
        videoHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        //倒计时完成直接退出
        if (timeCountDown <= 0) {
            setResult(WATCHTIME_OK);
            finish();
        } else {
            // Both buttons reuse the same body map, with TYPE 0 for quitting and 1 for staying,
            // and report it under one event name.
            final Map<String, String> body = new HashMap<>();
            new CRGTCommonDialogBuilder(this, 7)
                    .buildContent("再看" + timeCountDown + "秒就可以获得金币了")
                    .buildLeftText("狠心退出").buildRightText("再看一会儿")
                    .buildTwoButtonClickListener(new DialogTwoButtonClickListener() {
                        @Override
                        public void onLeftClick() {
                            body.put("TYPE", String.valueOf(0));
                            ReportStartService.reportEvent("c_click_member_117", body);

                            // Leaving before the countdown finishes reports 400.
                            setResult(WATCHTIME_NOT);
                            finish();
                        }

                        @Override
                        public void onRightClick() {
                            // Staying only reports the choice, leaving the result unset and the
                            // page open.
                            body.put("TYPE", String.valueOf(1));
                            ReportStartService.reportEvent("c_click_member_117", body);

                        }
                    })
                    .createDialog().show();

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.page_adplay_iv_back == id) {
            // The on-screen back arrow goes through the same countdown check and dialog as the
            // system back key.
            onBackPressed();
        } else if (R.id.page_adplay_bt_download == id) {
            //下载
            downloadApp();
        }
    }

    private void downloadApp() {
        // Uses the application context from AppHolder and passes the key and URL read from the
        // intent, which are null if those extras were not set.
        DownloadManager.getInstance().downloadFile(AppHolder.getContext(), mUniqueKey, mDownloadUrl);
    }
}
