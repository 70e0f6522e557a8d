package com.telsalia.ilife.plugin.trip.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.IdLabels;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.TripFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.SignedIn;

/** Lost items from their guide: a trip picked, the passenger and item forms filled and sent; the report reaches the server and shows in the list. */
@RunWith(RobolectricTestRunner.class)
public class FindLostRegisterTest {

    @Test
    public void theFilledReportReachesTheServerAndShowsInTheList() throws Exception {
        Activity app = TripFlow.startSignedIn(1045);
        TripFlow.addG1On(app, -1).finish();

        CRGTRouter.to(app, "crgt://ccrgt.com/trip/lost", CRGTRouter.buildParams());
        Activity guide = TripFlow.next(app);
        guide.findViewById(R.id.btn_go).performClick();
        Activity trips = TripFlow.next(guide);
        assertTrue(TripFlow.waitFor(() -> AppHost.findText(trips.getWindow().getDecorView(), "G1") != null, 15000));
        View row = AppHost.findText(trips.getWindow().getDecorView(), "G1");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        View tripRow = row;
        assertTrue(AppHost.tapUntil(tripRow, () -> shadowOf(trips).peekNextStartedActivity() != null, 10000));

        // the passenger form: order number, 12306 login and ID card
        Activity passenger = TripFlow.next(trips);
        ((TextView) passenger.findViewById(R.id.edit_order_number)).setText("E246813579");
        ((TextView) passenger.findViewById(R.id.edit_login_id)).setText("zhang1045");
        ((TextView) passenger.findViewById(R.id.edit_card_number)).setText("110101199003071234");
        passenger.findViewById(R.id.btn_save).performClick();

        // the item form: type, one category, lost on the train at its door, the contact
        Activity register = TripFlow.next(passenger);
        assertEquals(FindLostRegisterActivity.class, register.getClass());
        assertEquals("", IdLabels.under(register.getWindow().getDecorView()));
        // fields of other item types (bank card here) stay hidden until their type is picked
        assertEquals(View.GONE, register.findViewById(R.id.content_bank_no).getVisibility());
        assertEquals(View.GONE, register.findViewById(R.id.loop_view).getVisibility());
        register.findViewById(R.id.content_type).performClick();
        assertEquals(View.VISIBLE, register.findViewById(R.id.loop_view).getVisibility());
        register.findViewById(R.id.btn_ok).performClick();
        RecyclerView kinds = register.findViewById(R.id.thigs_recycle_view);
        assertTrue(TripFlow.waitFor(() -> kinds.getChildCount() > 0, 3000));
        kinds.getChildAt(0).findViewById(R.id.list_item1_cb).performClick();
        register.findViewById(R.id.location_train).performClick();
        register.findViewById(R.id.content_lost_place).performClick();
        register.findViewById(R.id.btn_ok).performClick();
        ((TextView) register.findViewById(R.id.et_thing_desc)).setText("黑色双肩包");
        ((TextView) register.findViewById(R.id.content_contact)).setText("张三");
        ((TextView) register.findViewById(R.id.content_phone)).setText("13800001045");
        assertTrue(register.findViewById(R.id.btn_submit).isEnabled());
        register.findViewById(R.id.btn_submit).performClick();

        // the confirm page sends it; the list of the user's reports opens
        Activity confirm = TripFlow.next(register);
        confirm.findViewById(R.id.btn_save).performClick();
        assertTrue(TripFlow.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 15000));
        ShadowDialog.getLatestDialog().findViewById(R.id._tv_dialog_positive).performClick();
        Activity list = TripFlow.next(confirm);
        assertTrue(TripFlow.waitFor(() -> AppHost.screenText(list).contains("G1") && AppHost.screenText(list).contains("生活用品"), 15000));

        JSONObject page = new JSONObject();
        page.put("pageNo", 1);
        page.put("pageSize", 10);
        JSONObject sent = SignedIn.call(TripFlow.token, "/trip-server-app/travel/queryLostItemListByPage", page)
                .getJSONObject("data").getJSONArray("lostInfoList").getJSONObject(0);
        assertEquals("G1", sent.getString("trainNumber"));
        assertEquals("生活用品", sent.getString("itemType"));
        assertEquals("黑色双肩包", sent.getString("itemDesc"));
        assertEquals("衣服鞋帽", sent.getString("itemContent"));
    }

    @Test
    public void editingTheItemFromTheConfirmPageKeepsWhereItWasLost() throws Exception {
        Activity app = TripFlow.startSignedIn(1047);
        TripFlow.addG1On(app, -1).finish();

        CRGTRouter.to(app, "crgt://ccrgt.com/trip/lost", CRGTRouter.buildParams());
        Activity guide = TripFlow.next(app);
        guide.findViewById(R.id.btn_go).performClick();
        Activity trips = TripFlow.next(guide);
        assertTrue(TripFlow.waitFor(() -> AppHost.findText(trips.getWindow().getDecorView(), "G1") != null, 15000));
        View row = AppHost.findText(trips.getWindow().getDecorView(), "G1");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        View tripRow = row;
        assertTrue(AppHost.tapUntil(tripRow, () -> shadowOf(trips).peekNextStartedActivity() != null, 10000));
        Activity passenger = TripFlow.next(trips);
        ((TextView) passenger.findViewById(R.id.edit_order_number)).setText("E246813580");
        ((TextView) passenger.findViewById(R.id.edit_login_id)).setText("zhang1047");
        ((TextView) passenger.findViewById(R.id.edit_card_number)).setText("110101199003071234");
        passenger.findViewById(R.id.btn_save).performClick();

        // lost on the train, at the first place the picker offers
        Activity register = TripFlow.next(passenger);
        register.findViewById(R.id.content_type).performClick();
        register.findViewById(R.id.btn_ok).performClick();
        RecyclerView kinds = register.findViewById(R.id.thigs_recycle_view);
        assertTrue(TripFlow.waitFor(() -> kinds.getChildCount() > 0, 3000));
        kinds.getChildAt(0).findViewById(R.id.list_item1_cb).performClick();
        register.findViewById(R.id.location_train).performClick();
        register.findViewById(R.id.content_lost_place).performClick();
        register.findViewById(R.id.btn_ok).performClick();
        String place = ((TextView) register.findViewById(R.id.content_lost_place)).getText().toString();
        assertTrue(place.length() > 0);
        ((TextView) register.findViewById(R.id.content_contact)).setText("张三");
        ((TextView) register.findViewById(R.id.content_phone)).setText("13800001047");
        register.findViewById(R.id.btn_submit).performClick();

        // the confirm page's first card (the item) is edited again: the form comes back as filled
        Activity confirm = TripFlow.next(register);
        confirm.findViewById(R.id.btn_edit).performClick();
        Activity again = TripFlow.next(confirm);
        assertEquals(FindLostRegisterActivity.class, again.getClass());
        assertTrue(again.findViewById(R.id.location_train).isSelected());
        assertEquals(View.VISIBLE, again.findViewById(R.id.group_lost_train).getVisibility());
        assertEquals(place, ((TextView) again.findViewById(R.id.content_lost_place)).getText().toString());
    }
}
