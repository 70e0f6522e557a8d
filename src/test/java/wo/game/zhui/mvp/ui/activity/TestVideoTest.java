package wo.game.zhui.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.kk.taurus.playerbase.assist.InterEvent;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.player.IPlayer;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import wo.game.zhui.R;
import wo.game.zhui.cover.AnswerGridCover;

@RunWith(RobolectricTestRunner.class)
public class TestVideoTest {

    /** Leaving the screen releases its player, and the next clip an answer had queued does not start it again. */
    @Test
    public void leavingReleasesThePlayerForGood() {
        ActivityController<TestVideo> screen = Robolectric.buildActivity(TestVideo.class).setup();
        BaseVideoView video = screen.get().findViewById(R.id.baseVideoView);
        // an answer is tapped on the grid: its clip is queued to play 2.6 s later
        Bundle answer = new Bundle();
        answer.putSerializable("answer_next_source", new DataSource("http://game-server.example:9001/video/answer.mp4"));
        AnswerGridCover grid = video.getReceiverGroup().getReceiver("grid_cover");
        grid.notifyReceiverEvent(InterEvent.CODE_REQUEST_PLAY_DATA_SOURCE, answer);
        screen.pause().stop().destroy();
        AppHost.idle(3000);
        assertEquals(IPlayer.STATE_END, video.getState());
    }
}
