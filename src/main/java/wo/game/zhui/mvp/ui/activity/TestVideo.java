/*
 * Test screen for the playerbase video view. onCreate attaches a default receiver group with the
 * top controller enabled, routes assist events to eventHandler and starts playback of a titled
 * data source. The lifecycle methods pause, resume and stop that playback. When the view raises
 * assist event -66014, the handler advances AnswerLists.currentType. After 2600 ms it pushes
 * AnswerLists.getAnswerList(100) into the receiver group and plays the next source carried in the
 * event bundle.
 */
package wo.game.zhui.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.widget.BaseVideoView;

import java.util.List;

import wo.game.zhui.R;
import wo.game.zhui.constants.AnswerLists;
import wo.game.zhui.model.AnswerInfo;
import wo.game.zhui.player.ReceiverGroupFactory;
import wo.game.zhui.util.ActivityChecker;

public class TestVideo extends Activity implements OnPlayerEventListener {
    private BaseVideoView videoView;
    private BaseVideoView audioView;
    /**
     * showAnswerGrid writes into this group's value map, so the receivers made by
     * ReceiverGroupFactory get the answer list under "notify_grid_data".
     */
    private ReceiverGroup receiverGroup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_main);

        videoView = findViewById(R.id.baseVideoView);
        receiverGroup = ReceiverGroupFactory.getInstance().createDefaultGroupWithValue(this, null);
        receiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
        videoView.setReceiverGroup(receiverGroup);

        // eventHandler is a field initialised at declaration, so it already exists when onCreate
        // passes it here.
        videoView.setEventHandler(eventHandler);
        videoView.setOnPlayerEventListener(TestVideo.this);
        videoView.setOnReceiverEventListener(new OnReceiverEventListener() {
            @Override
            public void onReceiverEvent(int eventCode, Bundle bundle) {
                switch (eventCode) {
                    case -200:
                       int i = bundle.getInt("i");
                    default:
                        break;
                }
            }
        });

        playTestVideo();
        initAudioView();
    }

    private void playTestVideo() {
        DataSource dataSource;
        dataSource = new DataSource("");

        dataSource.setTitle("测试");
        videoView.setDataSource(dataSource);
        videoView.start();
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null)
            videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null)
            videoView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null)
            videoView.stopPlayback();
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {

    }

    private void initAudioView() {
        audioView = (BaseVideoView) findViewById(R.id.audio_view);
    }

    /**
     * Plays a raw resource through the second view, scaled to match its parent.
     */
    private void playAudio(int rawId) {
        DataSource dataSource = new DataSource("");
        dataSource.setRawId(rawId);
        audioView.setDataSource(dataSource);
        audioView.setAspectRatio(AspectRatio.AspectRatio_MATCH_PARENT);
        audioView.start();
    }

    private void showAnswerGrid(List<AnswerInfo> answerList) {
        receiverGroup.getGroupValue().putObject("notify_grid_data", answerList);
    }

    private OnVideoViewEventHandler eventHandler = new OnVideoViewEventHandler() {
        @Override
        public void onAssistHandle(BaseVideoView videoView, int eventCode, Bundle bundle) {
            super.onAssistHandle(videoView, eventCode, bundle);
            if (eventCode == -66014) {
                // currentType is a static counter. It goes up as soon as each -66014 event
                // arrives, before the delay, so two quick events advance it twice.
                AnswerLists.currentType++;
                // The next source is read from the event bundle now and copied into a pooled
                // bundle under "serializable_data", which is the bundle later passed to
                // requestPlayDataSource.
                final DataSource nextSource = (DataSource) bundle.getSerializable("answer_next_source");
                Bundle bundle1 = BundlePool.obtain();
                bundle1.putSerializable("serializable_data", nextSource);
                // new Handler() with no argument binds to the calling thread's Looper. The grid
                // update and next playback run together after 2600 ms, unless the screen is gone.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Both the grid update and the next playback are skipped when
                        // ActivityChecker.isValid rejects this activity after the wait.
                        if (!ActivityChecker.isValid(TestVideo.this))
                            return;
                        showAnswerGrid(AnswerLists.getAnswerList(100));
                        requestPlayDataSource(videoView, bundle1);
                    }
                }, 2600);
            }
        }

        @Override
        public void requestRetry(BaseVideoView videoView, Bundle bundle) {
            // A retry reaches the default handling only while ActivityChecker.isValid accepts this
            // activity. Otherwise it is dropped.
            if(ActivityChecker.isValid(TestVideo.this)) {
                super.requestRetry(videoView, bundle);
            }
        }
    };
}
