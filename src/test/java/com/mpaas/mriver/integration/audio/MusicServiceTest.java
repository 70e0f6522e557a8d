package com.mpaas.mriver.integration.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.view.View;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.telsalia.ilife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

/** The background-audio notification: title and buttons; a button press reaches MusicService, which drives the player. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MusicServiceTest {

    private static final String SONG1 = "http://127.0.0.1/audio/1.mp3";
    private static final String SONG2 = "http://127.0.0.1/audio/2.mp3";

    /** Presses a button of the posted notification and hands the started service intent to MusicService. */
    private static void press(Application app, View notificationView, int buttonId) {
        notificationView.findViewById(buttonId).performClick();
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull(intent);
        assertEquals(MusicService.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildService(MusicService.class, intent).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void notificationButtonsControlThePlayer() {
        Application app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().attach(app);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SONG1), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SONG2), new ShadowMediaPlayer.MediaInfo(60000, 0));
        GlobalAudioPlayer player = GlobalAudioPlayer.getInstance();
        player.setPlayList(Arrays.asList(new AudioDetail(null, SONG1, "One"), new AudioDetail(null, SONG2, "Two")), 0);
        player.playAudio();
        ShadowLooper.idleMainLooper();
        assertTrue(player.isPlaying());

        NotificationUtil.getInstance().makeNewNotification(7, null, "One", "Singer", true);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(nm).getNotification(7);
        assertNotNull(posted);
        assertTrue((posted.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        View view = posted.contentView.apply(app, new FrameLayout(app));
        assertEquals("One", ((TextView) view.findViewById(R.id.music_title)).getText().toString());
        assertEquals("Singer", ((TextView) view.findViewById(R.id.music_subtitle)).getText().toString());

        press(app, view, R.id.music_play_pause_rl);
        assertFalse(player.isPlaying());
        press(app, view, R.id.music_play_pause_rl);
        assertTrue(player.isPlaying());
        press(app, view, R.id.music_next_rl);
        assertEquals("Two", player.getLatestSongDetail().title);
        assertTrue(player.isPlaying());
        press(app, view, R.id.music_close_rl);
        assertFalse(player.isPlaying());

        NotificationUtil.getInstance().cancel(7);
        assertNull(shadowOf(nm).getNotification(7));
    }
}
