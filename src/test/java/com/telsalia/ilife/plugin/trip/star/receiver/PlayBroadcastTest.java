package com.telsalia.ilife.plugin.trip.star.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.trip.TripxHost;
import com.telsalia.ilife.plugin.trip.entity.TripPlayEntity;
import com.telsalia.ilife.plugin.trip.entity.TripVoiceEntity;
import com.telsalia.ilife.plugin.trip.star.TripVoiceManager;
import com.telsalia.ilife.plugin.trip.star.services.PlayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

/** Voice reminders: an alarm per reminder of a trip; the alarm's broadcast starts the player service. */
@RunWith(RobolectricTestRunner.class)
public class PlayBroadcastTest {

    @Test
    public void reminderAlarmStartsThePlayServiceForTheTrip() throws Exception {
        Activity app = TripxHost.start();
        Application context = app.getApplication();
        long start = System.currentTimeMillis() + 3 * 3600_000L;
        // as the trip detail's star switch saves a trip's reminders
        TripPlayEntity play = new TripPlayEntity();
        play.setStarName("小星");
        play.setStartUrl("http://voice.example/start.mp3");
        play.setTicketUrl("http://voice.example/ticket.mp3");
        play.setArriveUrl("http://voice.example/arrive.mp3");
        play.setTravelId("T100");
        play.setStartTime(start);
        play.setStartTicketTime(start);
        play.setEndTime(start + 2 * 3600_000L);
        TripVoiceManager.getInstance().saveAllVoiceJobScheduler(context, play);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(AlarmManager.class));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(3, scheduled.size());
        ShadowAlarmManager.ScheduledAlarm first = alarms.peekNextScheduledAlarm();
        assertEquals(start - 120 * 60_000L, first.getTriggerAtMs());

        first.operation.send();
        AppHost.idle(100);
        Intent started = shadowOf(context).getNextStartedService();
        assertEquals(PlayService.class.getName(), started.getComponent().getClassName());
        TripVoiceEntity voice = TripVoiceEntity.toParcelable(started.getByteArrayExtra("mDataKey"), TripVoiceEntity.CREATOR);
        assertEquals("T100", voice.getTravelId());
        assertEquals("http://voice.example/start.mp3", voice.getPlayUrl());

        PlayService service = Robolectric.buildService(PlayService.class, started).create().startCommand(0, 1).get();
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertTrue(String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)).startsWith("小星"));
    }

    @Test
    public void aReminderThatFiresWhileSignedOutEndsThePlayService() throws Exception {
        Activity app = TripxHost.start();
        Application context = app.getApplication();
        long start = System.currentTimeMillis() + 3 * 3600_000L;
        TripPlayEntity play = new TripPlayEntity();
        play.setStarName("小星");
        play.setStartUrl("http://voice.example/start.mp3");
        play.setTicketUrl("http://voice.example/ticket.mp3");
        play.setArriveUrl("http://voice.example/arrive.mp3");
        play.setTravelId("T100");
        play.setStartTime(start);
        play.setStartTicketTime(start);
        play.setEndTime(start + 2 * 3600_000L);
        TripVoiceManager.getInstance().saveAllVoiceJobScheduler(context, play);

        shadowOf((AlarmManager) context.getSystemService(AlarmManager.class)).peekNextScheduledAlarm().operation.send();
        AppHost.idle(100);
        Intent started = shadowOf(context).getNextStartedService();
        PlayService service = Robolectric.buildService(PlayService.class, started).create().startCommand(0, 1).get();
        // signed out, the trip is not looked up and nothing plays: the service and its notification end
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
