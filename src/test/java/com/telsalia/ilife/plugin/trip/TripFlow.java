package com.telsalia.ilife.plugin.trip;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.common.service.TripService;
import com.telsalia.ilife.common.service.entities.trip.SimpleTripEntity;
import com.telsalia.service.ServiceManager;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import backend.SignedIn;

/** Steps the trip tests share: the app started with a user, and a trip added as a user adds one. */
public final class TripFlow {
    /** The signed-in user's token. */
    public static String token;

    private TripFlow() {
    }

    /** The app started (consent agreed) with a signed-in user; returns an activity to route from. */
    public static Activity startSignedIn(long userNo) throws Exception {
        // a trip centre made by an earlier test in this JVM belongs to that test's application
        com.telsalia.ilife.plugin.trip.tripcenter.TripManager.sInstance = null;
        Activity splash = AppHost.launch();
        // an earlier test in this JVM may have agreed already (the app keeps that in memory)
        if (org.robolectric.shadows.ShadowDialog.getLatestDialog() != null) {
            AppHost.answerConsent(com.telsalia.ilife.R.id.button_agree);
        } else {
            AppHost.idle(6000);
        }
        token = SignedIn.as(userNo, "1380000" + userNo);
        AppHost.idle(500);
        // the pages the start opened (the main tabs) are left unbuilt
        AppHost.setAsideMainTabs(splash);
        return splash;
    }

    /** Runs the main looper, in real time too (the backend answers on its own threads), until the condition holds. */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + AppHost.SLOW * millis;
        while (true) {
            AppHost.idle(100);
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }

    /** The activity {@code from} starts next, once it has started one. */
    public static Activity next(Activity from) throws Exception {
        // the main tabs the splash opens (on its own timer) are not part of these flows
        waitFor(() -> {
            android.content.Intent peek = shadowOf(from).peekNextStartedActivity();
            if (peek != null && peek.getComponent().getClassName().endsWith(".MainPageView")) {
                shadowOf(from).getNextStartedActivity();
                return false;
            }
            return peek != null;
        }, 10000);
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity next = org.robolectric.Robolectric.buildActivity(cls, intent).setup().get();
        AppHost.idle(1000);
        return next;
    }

    /** The add-trip page (trip/traintime): a train number keyed in on its keyboard and queried; returns the stop picker. */
    public static Activity queryTrainNumber(Activity from, int... keys) throws Exception {
        CRGTRouter.to(from, "crgt://ccrgt.com/trip/traintime", CRGTRouter.buildParams());
        Activity page = AppHost.follow(from);
        page.findViewById(R.id.edt_train_number).performClick();
        for (int key : keys) {
            page.findViewById(key).performClick();
        }
        page.findViewById(R.id.text_query).performClick();
        return next(page);
    }

    /** On the stop picker: the first and the last stop picked and the trip added; returns the page that opens (the detail). */
    public static Activity addWholeRun(Activity stops) throws Exception {
        RecyclerView list = stops.findViewById(R.id.recyclerview_result);
        waitFor(() -> list.getChildCount() > 0, 5000);
        list.getChildAt(0).performClick();
        list.getChildAt(list.getChildCount() - 1).performClick();
        stops.findViewById(R.id.btn_add).performClick();
        return next(stops);
    }

    /**
     * The add-trip page (trip/traintime): the day {@code days} from today picked on its calendar, then a
     * train number keyed in and queried; returns the stop picker. A trip of today ends at a fixed hour
     * (G1 at 13:28): tests that need the trip still to come, whatever the hour they run at, use day 1.
     */
    public static Activity queryTrainNumberOn(Activity from, int days, int... keys) throws Exception {
        CRGTRouter.to(from, "crgt://ccrgt.com/trip/traintime", CRGTRouter.buildParams());
        Activity query = AppHost.follow(from);
        pickDay(query, days);
        query.findViewById(R.id.edt_train_number).performClick();
        for (int key : keys) {
            query.findViewById(key).performClick();
        }
        query.findViewById(R.id.text_query).performClick();
        return next(query);
    }

    /** On the add-trip page: its calendar opened and the day {@code days} from today tapped (its month scrolled into view). */
    public static void pickDay(Activity query, int days) throws Exception {
        pickDay(query, query.findViewById(R.id.rl_date_click), days);
    }

    /** On a page: the calendar its date field opens, and the day {@code days} from today tapped there; returns the calendar. */
    public static Activity pickDay(Activity query, android.view.View dateField, int days) throws Exception {
        dateField.performClick();
        Activity calendar = next(query);
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, days);
        AppHost.idle(500);
        android.view.View root = calendar.getWindow().getDecorView();
        for (int i = 0; i < 12 && !com.telsalia.ilife.plugin.trip.page.HistoryTripsViewTest.tapDay(root,
                day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH)); i++) {
            RecyclerView months = months(root);
            months.scrollBy(0, (days < 0 ? -1 : 1) * Math.max(1, months.getHeight() / 2));
            AppHost.idle(200);
        }
        AppHost.idle(500);
        return calendar;
    }

    private static RecyclerView months(android.view.View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = months(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** On the add-trip page: the day picked on its calendar {@code days} from today, then G1 queried and its whole run added; returns the detail. */
    public static Activity addG1On(Activity from, int days) throws Exception {
        Activity detail = addWholeRun(queryTrainNumberOn(from, days, R.id.text_g, R.id.text_1));
        waitFor(() -> AppHost.screenText(detail).contains("G1"), 5000);
        return detail;
    }

    /** Whether the trip centre lists a trip of the given train. */
    public static boolean listed(String trainNumber) {
        List<SimpleTripEntity> current = ServiceManager.findService(TripService.class).getCurrentTripList();
        if (current != null) {
            for (SimpleTripEntity trip : current) {
                if (trainNumber.equals(trip.trainNumber)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The signed-in user adds a trip of tomorrow on another device (a ticket bought elsewhere). */
    public static void addElsewhere(String trainNumber, String from, String to) throws Exception {
        addElsewhere(trainNumber, from, to, 1);
    }

    /** The same, for the day {@code days} from today. */
    public static void addElsewhere(String trainNumber, String from, String to, int days) throws Exception {
        JSONObject params = new JSONObject();
        params.put("trainNumber", trainNumber);
        params.put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(System.currentTimeMillis() + days * 86400000L));
        params.put("startName", from);
        params.put("arriveName", to);
        org.junit.Assert.assertEquals(0, SignedIn.call(token, "/trip-server-app/travel/saveTravel", params).getIntValue("code"));
    }

    /** The main tabs with user {@code userNo} signed in, G1 added {@code days} from today as a user adds it, and the trip tab opened. */
    public static Activity tripTabWithG1(long userNo, int days) throws Exception {
        Activity main = AppHost.start();
        token = SignedIn.as(userNo, "1380000" + userNo);
        AppHost.idle(500);
        addG1On(main, days).finish();
        ((android.view.ViewGroup) main.findViewById(com.telsalia.ilife.R.id.session_main_tab)).getChildAt(2).performClick();
        return main;
    }

    /** The add-trip page (trip/traintime) with user {@code userNo} signed in: its start field tapped; returns the station picker. */
    public static Activity startStationPicker(long userNo) throws Exception {
        Activity start = startSignedIn(userNo);
        CRGTRouter.to(start, "crgt://ccrgt.com/trip/traintime", CRGTRouter.buildParams());
        Activity query = AppHost.follow(start);
        query.findViewById(R.id.text_start_station).performClick();
        return next(query);
    }
}
