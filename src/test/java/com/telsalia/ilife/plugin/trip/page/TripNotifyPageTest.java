package com.telsalia.ilife.plugin.trip.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.TextView;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.TripxHost;
import com.telsalia.ilife.plugin.trip.star.PlayVoice;
import com.telsalia.ilife.plugin.trip.star.services.PlayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Notify settings (travel/notify): the user's number and the hotline; the sample clip plays. */
@RunWith(RobolectricTestRunner.class)
public class TripNotifyPageTest {

    @Test
    public void showsTheNumberAndPlaysTheSampleClip() throws Exception {
        Activity app = TripxHost.start();
        TripxHost.signIn("13800001111");
        String clip = AppHost.backend().url() + "/voice/sample.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(2000, 0));

        Activity page = TripxHost.open(app, "travel/notify", null);
        TextView call = page.findViewById(R.id.text_call);
        assertTrue(TripxHost.await(() -> call.getText().length() > 0, 5000));
        assertEquals("400 000 0000", call.getText().toString());
        TextView phone = page.findViewById(R.id.text_phone);
        assertTrue(phone.getText().toString().startsWith("138"));
        assertTrue(phone.getText().toString().endsWith("1111"));

        page.findViewById(R.id.mVoiceView).performClick();
        Intent started = shadowOf(page.getApplication()).getNextStartedService();
        assertEquals(PlayService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(PlayService.class, started).create().startCommand(0, 1);
        MediaPlayer player = PlayVoice.getInstance().mPlayer;
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource(clip), shadowOf(player).getDataSource());
    }
}
