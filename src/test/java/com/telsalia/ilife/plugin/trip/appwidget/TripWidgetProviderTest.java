package com.telsalia.ilife.plugin.trip.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.service.AccountService;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.TripFlow;
import com.telsalia.ilife.plugin.trip.TripxHost;
import com.telsalia.ilife.plugin.trip.appwidget.viewholder.NormalViewHolder;
import com.telsalia.service.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

import backend.SignedIn;

/**
 * The home-screen widget: with no trip (signed out) it shows the four entries; an entry opens its page; it hears
 * sign-in and sign-out; with a trip its entries are the services the server offers for the trip.
 */
@RunWith(RobolectricTestRunner.class)
public class TripWidgetProviderTest {

    @Test
    public void noTripWidgetShowsFourEntriesAndTheTimetableEntryOpensItsRoute() throws Exception {
        Activity app = TripxHost.start();
        ServiceManager.findService(AccountService.class).mobileLogout();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app.getApplication()));
        widgets.createWidget(TripWidgetProvider.class, R.layout.layout_trip_widget_no_trip);
        AppHost.idle(100);
        assertTrue(TripWidgetStat.INSTANCE.isInstalled());

        // the views the provider sent to the home screen, as the launcher applies them
        RemoteViews sent = TripWidgetPresenter.getInstance().currentViewHolder.getRemoteViews();
        assertEquals(R.layout.layout_trip_widget_no_trip, sent.getLayoutId());
        View widget = sent.apply(app, new FrameLayout(app));
        for (int entry : new int[]{R.id.fl_trip_entry1, R.id.fl_trip_entry2, R.id.fl_trip_entry3, R.id.fl_trip_entry4}) {
            assertTrue(widget.findViewById(entry).hasOnClickListeners());
        }
        widget.findViewById(R.id.fl_trip_entry3).performClick();
        AppHost.idle(500);

        Intent opened = shadowOf(app.getApplication()).getNextStartedActivity();
        assertEquals("com.telsalia.ilife.common.router.CRGTRouterActivity", opened.getComponent().getClassName());
        assertTrue(opened.getStringExtra("targetUrl").startsWith("crgt://ccrgt.com/trip/traintime?needlogin=true"));

        // the login and logout broadcasts reach the provider: signed in it follows the trips, signed out it stops
        TripxHost.signIn("13800000077");
        assertTrue(TripxHost.await(() -> TripWidgetPresenter.getInstance().mTripDataCallback != null, 15000));
        ServiceManager.findService(AccountService.class).mobileLogout();
        assertTrue(TripxHost.await(() -> TripWidgetPresenter.getInstance().mTripDataCallback == null, 15000));
    }

    @Test
    public void widgetWithATripOffersTheServicesTheServerGivesForIt() throws Exception {
        Activity app = TripxHost.start();
        // the widget of an earlier test in this process belongs to that test's application
        TripWidgetPresenter.mInstance = null;
        TripFlow.token = SignedIn.as(1042, "13800001042");
        TripFlow.addElsewhere("G1", "北京南", "上海虹桥");
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app.getApplication()));
        widgets.createWidget(TripWidgetProvider.class, R.layout.layout_trip_widget_no_trip);

        // the widget follows the current trip: its details, then the services the server offers for it
        assertTrue(TripxHost.await(() -> TripWidgetPresenter.getInstance().currentViewHolder instanceof NormalViewHolder
                && TripWidgetPresenter.getInstance().currentViewHolder.serverList != null, 15000));
        // as the launcher applies them, with its own (plain) views
        View widget = TripWidgetPresenter.getInstance().currentViewHolder.getRemoteViews().apply(app.getApplication(), new FrameLayout(app.getApplication()));
        assertEquals(View.VISIBLE, widget.findViewById(R.id.ll_traininfo_container).getVisibility());
        // tomorrow's trip has not left: its train service is the care booking
        widget.findViewById(R.id.fl_trip_entry3).performClick();
        AppHost.idle(500);
        Intent opened;
        do {
            opened = shadowOf(app.getApplication()).getNextStartedActivity();
        } while (!"com.telsalia.ilife.common.router.CRGTRouterActivity".equals(opened.getComponent().getClassName()));
        assertEquals("crgt://ccrgt.com/trip/reservation", opened.getStringExtra("targetUrl"));
    }

    @Test
    public void signingOutStopsTheWidgetsTripRefreshAlarm() throws Exception {
        Activity app = TripxHost.start();
        TripWidgetPresenter.mInstance = null;
        TripFlow.token = SignedIn.as(1043, "13800001043");
        TripFlow.addElsewhere("G1", "北京南", "上海虹桥");
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app.getApplication()));
        widgets.createWidget(TripWidgetProvider.class, R.layout.layout_trip_widget_no_trip);
        // while it shows the trip, the widget asks for the trip's details again on an alarm
        assertTrue(TripxHost.await(() -> refreshAlarms(app) == 1, 15000));

        ServiceManager.findService(AccountService.class).mobileLogout();
        assertTrue(TripxHost.await(() -> refreshAlarms(app) == 0, 15000));
    }

    /** The widget's trip refresh alarms that are set. */
    private static int refreshAlarms(Activity app) {
        int n = 0;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getApplication()
                .getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (alarm.operation != null && TripWidgetConts.ACTION_REQUEST_TRIP_DETAIL_DATA
                    .equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                n++;
            }
        }
        return n;
    }
}
