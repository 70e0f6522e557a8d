package com.telsalia.ilife.plugin.trip.tripdetail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.PopupWindow;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.service.TripService;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.TripFlow;
import com.telsalia.service.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrainDetailPageTest {

    @Test
    public void deleteFromTheMenuRemovesTheTripOnTheServerAndInTheTripCentre() throws Exception {
        Activity app = TripFlow.startSignedIn(1002);
        Activity detail = TripFlow.addWholeRun(TripFlow.queryTrainNumberOn(app, 1, R.id.text_g, R.id.text_7));
        TripService trips = ServiceManager.findService(TripService.class);
        assertTrue(TripFlow.waitFor(() -> TripFlow.listed("G7"), 5000));

        detail.findViewById(R.id.right_top_button_layout).performClick();
        PopupWindow menu = shadowOf(detail.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.item_del_trip).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        // the page closes once the server has deleted it; the trip centre drops it too
        assertTrue(TripFlow.waitFor(detail::isFinishing, 5000));
        assertTrue(TripFlow.waitFor(() -> !TripFlow.listed("G7"), 5000));
    }

    @Test
    public void menuReminderSwitchTurnsTheTripsReminderOnAtTheServer() throws Exception {
        Activity app = TripFlow.startSignedIn(1018);
        Activity detail = TripFlow.addG1On(app, 1);
        assertTrue(TripFlow.waitFor(() -> pushFlag() == 0, 3000));

        detail.findViewById(R.id.right_top_button_layout).performClick();
        PopupWindow menu = shadowOf(detail.getApplication()).getLatestPopupWindow();
        android.widget.TextView notify = menu.getContentView().findViewById(R.id.item_notify);
        assertTrue(notify.getText().toString(), notify.getText().toString().equals(detail.getString(R.string.open_remind)));
        notify.performClick();

        assertTrue(TripFlow.waitFor(() -> pushFlag() == 1, 5000));
    }

    @Test
    public void starBroadcastShowsTheTripsVoiceAndItsSwitchTurnsItOnAtTheServer() throws Exception {
        Activity app = TripFlow.startSignedIn(1019);
        Activity detail = TripFlow.addG1On(app, 1);
        com.telsalia.ilife.plugin.trip.view.TripStarView star = detail.findViewById(R.id.star_view);
        assertTrue(TripFlow.waitFor(star::isShown, 10000));
        android.widget.Button open = star.findViewById(R.id.btn_open);
        assertTrue(open.getText().toString().equals(detail.getString(R.string.star_open)));
        // the picture of the trip's voice, from the server's file host
        android.widget.ImageView picture = star.findViewById(R.id.img_star);
        assertTrue(TripFlow.waitFor(() -> picture.getDrawable() != null, 10000));
        // the stops' distances from the origin, the server's per-stop kilometres added up
        assertTrue(TripFlow.waitFor(() -> drawn(detail.findViewById(R.id.mCrgtTrainScheduleView)).contains("[1023.0 km]"), 5000));
        AppHost.png(detail, new java.io.File("target/screens/trip-detail-broadcast.png"));

        // switched on: the voice's sample plays, the button says so and the server keeps the switch
        open.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id._tv_dialog_positive).performClick();
        assertTrue(open.getText().toString().equals(detail.getString(R.string.star_opened)));
        com.alibaba.fastjson.JSONObject served = broadcast();
        android.content.Intent sample;
        do {
            sample = shadowOf(detail.getApplication()).getNextStartedService();
        } while (!com.telsalia.ilife.plugin.trip.star.services.PlayService.class.getName().equals(sample.getComponent().getClassName()));
        assertTrue(com.telsalia.ilife.plugin.trip.entity.TripVoiceEntity.toParcelable(sample.getByteArrayExtra("mDataKey"),
                com.telsalia.ilife.plugin.trip.entity.TripVoiceEntity.CREATOR).getPlayUrl().equals(served.getString("demoUrl")));
        assertTrue(TripFlow.waitFor(() -> broadcast().getBooleanValue("isOpen"), 5000));
    }

    @Test
    public void checkInHeaderShowsTheMinutesLeftOnItsClock() throws Exception {
        Activity app = TripFlow.startSignedIn(1044);
        TrainDetailPage detail = (TrainDetailPage) TripFlow.addG1On(app, 1);
        assertTrue(TripFlow.waitFor(() -> detail.throughStations != null, 5000));
        // ten minutes before the train leaves: the gate is open
        detail.mUserTrip.startTime = detail.mUserTrip.realStartTime = System.currentTimeMillis() + 10 * 60000L;
        detail.presenter.showTopInfo(detail.mTopMainInfo, detail.mTopSubInfo, detail.mIvProgress,
                detail.mUserTrip, detail.throughStations, false);

        CharSequence sub = detail.mTopSubInfo.getText();
        assertTrue(sub.toString(), sub instanceof android.text.Spanned && ((android.text.Spanned) sub)
                .getSpans(0, sub.length(), com.telsalia.ilife.plugin.trip.tripdetail.view.CheckingClockSpan.class).length == 1);
        AppHost.idle(100);
        AppHost.png(detail, new java.io.File("target/screens/trip-detail-check-in.png"));
    }

    @Test
    public void checkWaitingHeaderShowsItsClock() throws Exception {
        Activity app = TripFlow.startSignedIn(1045);
        TrainDetailPage detail = (TrainDetailPage) TripFlow.addG1On(app, 1);
        assertTrue(TripFlow.waitFor(() -> detail.throughStations != null, 5000));
        // eighteen minutes before the train leaves: waiting for the gate to open
        detail.mUserTrip.startTime = detail.mUserTrip.realStartTime = System.currentTimeMillis() + 18 * 60000L;
        detail.presenter.showTopInfo(detail.mTopMainInfo, detail.mTopSubInfo, detail.mIvProgress,
                detail.mUserTrip, detail.throughStations, false);

        CharSequence sub = detail.mTopSubInfo.getText();
        assertTrue(sub.toString(), sub instanceof android.text.Spanned && ((android.text.Spanned) sub)
                .getSpans(0, sub.length(), com.telsalia.ilife.plugin.trip.tripdetail.view.CheckingClockSpan.class).length == 1);
        AppHost.idle(100);
        AppHost.png(detail, new java.io.File("target/screens/trip-detail-check-waiting.png"));
    }

    /** The texts a view draws itself on its canvas (the schedule view draws its rows so). */
    public static String drawn(android.view.View view) {
        StringBuilder texts = new StringBuilder();
        view.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(Math.max(1, view.getWidth()),
                Math.max(1, view.getHeight()), android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                texts.append('[').append(text).append("] ");
            }
        });
        return texts.toString();
    }

    /** The broadcast the server holds for the user's (only) trip. */
    private static com.alibaba.fastjson.JSONObject broadcast() {
        try {
            com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
            params.put("type", 2);
            params.put("travelId", backend.SignedIn.call(TripFlow.token, "/trip-server-app/travel/getAllTravelList", params)
                    .getJSONObject("data").getJSONArray("userTripInfoList").getJSONObject(0).getString("travelId"));
            return backend.SignedIn.call(TripFlow.token, "/trip-server-app/travel/broadcast", params).getJSONObject("data");
        } catch (Exception e) {
            return new com.alibaba.fastjson.JSONObject();
        }
    }

    /** The reminder flag the server holds for the user's (only) trip. */
    private static int pushFlag() {
        try {
            com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
            params.put("type", 2);
            return backend.SignedIn.call(TripFlow.token, "/trip-server-app/travel/getAllTravelList", params)
                    .getJSONObject("data").getJSONArray("userTripInfoList").getJSONObject(0).getIntValue("pushFlag");
        } catch (Exception e) {
            return -1;
        }
    }
}
