/*
 * Plays one video full screen, using a source string, a start position, a title and an optional
 * height passed in the launching Intent. onCreate switches the window to no-title full screen
 * before super.onCreate. initView then reads the extras, configures a receiver group and starts
 * playback at the given position. eventHandler routes pause, resume and mute requests from the
 * player to the video view, and the lifecycle callbacks pause, resume and stop it. An analytics
 * point is recorded on entry in initView and another each time finish runs.
 */
package wo.game.zhui.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Preconditions;
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.widget.BaseVideoView;

import wo.game.zhui.R;
import wo.game.zhui.analytics.GamePointUtils;
import wo.game.zhui.analytics.event.GamePointBuilder;
import wo.game.zhui.component.FullComponentImpl;
import wo.game.zhui.mvp.contract.FullContract;
import game.mvp.presenter.FullPresenter;
import wo.game.zhui.play.view.SampleVideoView;
import wo.game.zhui.player.ReceiverGroupFactory;

/**
 * Describe: 全屏播放界面
 */
public class FullActivity extends BaseActivity<FullPresenter> implements FullContract.FullViewContract {
    public FrameLayout container;
    public SampleVideoView videoView;
    public ReceiverGroup receiverGroup;
    /**
     * Video height in pixels; 0 or less keeps the height from the layout.
     */
    public int videoHeight = 0;
    public String videoId;
    public String dataSource;
    public String title;
    public TextView titleView;
    /**
     * Playback start position handed to videoView.start; it is 0 when the extra is missing.
     */
    public int playPosition;

    @Override
    public int getLayoutId() {
        return R.layout.activity_full;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        LogUtils.debugInfo(TAG, "initView-------------------------------------------------------");
        videoView = findViewById(R.id.full_video);
        videoId = getIntent().getStringExtra("video_id");
        // Defaults to 151 when the extra is absent, so the height override applies unless the
        // caller sends 0 or a negative value.
        videoHeight = getIntent().getIntExtra("video_height", 151);
        dataSource = getIntent().getStringExtra("data_source");
        title = getIntent().getStringExtra("KEY_PLAY_TITLE");
        playPosition = getIntent().getIntExtra("KEY_PLAY_MSEC", 0);
        titleView = findViewById(R.id.act_full_title);
        titleView.setText(title);
        //初始化事件分发器
        receiverGroup = ReceiverGroupFactory.getInstance().createEndGroupDefault(this);
        // Both values are put into the group before setReceiverGroup, so they are already present
        // when the group is attached to the view.
        receiverGroup.getGroupValue().putBoolean("controller_top_enable", false);
        receiverGroup.getGroupValue().putBoolean("is_open_mute", false);
        videoView.setReceiverGroup(receiverGroup);

        if (videoHeight > 0) {
            // The cast assumes the video view's parent is a RelativeLayout; any other parent type
            // would throw ClassCastException here.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
            lp.height = videoHeight;
            videoView.setLayoutParams(lp);
        }
        findViewById(R.id.act_full_close_iv).setOnClickListener(this::onCloseClicked);

        // This local name shadows the field; this.dataSource is the string read from the Intent.
        DataSource dataSource = new DataSource(this.dataSource);
        // The title is shown through titleView, which was set above.
        dataSource.setTitle("");
        videoView.setAspectRatio(AspectRatio.AspectRatio_MATCH_PARENT);
        videoView.setDataSource(dataSource);
        // The handler is attached before start, so requests raised during playback reach the
        // switch below.
        videoView.setEventHandler(eventHandler);
        // Starts at playPosition; with no extra this is 0, the beginning.
        videoView.start(playPosition);

        // Entry analytics point tagged with the video id; its exit counterpart is recorded in
        // finish.
        GamePointUtils.getInstance().insertPoint(new GamePointBuilder().withLocation("x-2-video").withVideoId(videoId).build());
    }

    private void onCloseClicked(View view) {
        finish();
    }

    /**
     * Built together with the instance, so it already exists when initView passes it to the video
     * view.
     */
    public OnVideoViewEventHandler eventHandler = new OnVideoViewEventHandler() {
        @Override
        public void onAssistHandle(BaseVideoView assist, int eventCode, Bundle bundle) {
            // The parent's handling runs before the extra cases below.
            super.onAssistHandle(assist, eventCode, bundle);
            switch (eventCode) {
                // 暂停请求
                case -66001:
                    videoView.pause();
                    break;
                // 恢复播放请求
                case -66003:
                    videoView.resume();
                    break;
                // 静音切换
                case -106:
                    // A missing bundle counts as not muted, so the view is unmuted.
                    boolean isMute = bundle != null && bundle.getBoolean("key_mute");
                    videoView.setNeedMute(isMute);
                    break;
            }
        }
    };

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        FullComponentImpl
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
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
        finish();
    }

    @Override
    public void onBackPressed() {
        // Goes straight to finish, so the exit analytics point is recorded.
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Android requires window features to be requested before content is set, so both calls
        // come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops playback after the base teardown; the null check covers a view that initView never
        // assigned.
        if (null != videoView) videoView.stopPlayback();
    }

    @Override
    public boolean isNeedSetStatusBar() {
        return false;
    }

    @Override
    public int getNavColorId() {
        return R.color.black;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and finished directly; returning true keeps the default back
        // handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback follows the activity: it pauses when the activity leaves the foreground and
        // resumes in onResume.
        if (null != videoView) videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != videoView) videoView.resume();
    }

    @Override
    public void finish() {
        // The close button, the back key and killMyself all go through here, so each call records
        // the exit analytics point with videoId after the activity is asked to finish.
        super.finish();

        GamePointBuilder builder = new GamePointBuilder()
                .withLocation("video-2-x")
                .withVideoId(videoId);
        GamePointUtils.getInstance().insertPoint(builder.build());
    }
}
