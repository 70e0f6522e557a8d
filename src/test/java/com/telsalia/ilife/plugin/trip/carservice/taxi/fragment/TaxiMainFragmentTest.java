package com.telsalia.ilife.plugin.trip.carservice.taxi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.common.service.entities.PickupAddressEntity;
import com.telsalia.ilife.plugin.trip.carservice.fg.page.CarMainPage;
import com.tencent.tmmp.plugin.carservice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaxiMainFragmentTest {
    /**
     * The app from its start, logged in as {@code mobile}, with the car hub opened by its route. Each
     * test rides as a rider of its own: a rider's one unfinished order opens itself on their next hub.
     */
    public static CarMainPage hub(String mobile) throws Exception {
        Activity app = AppHost.agreed();
        shadowOf(app).getNextStartedActivity();
        assertTrue(AppHost.login(app, mobile));
        CRGTRouter.to(app, "crgt://ccrgt.com/netcar/index", CRGTRouter.buildParams());
        return (CarMainPage) AppHost.follow(app);
    }

    /** The address picker's answer for the start (type 1) or the end (type 0). */
    public static Intent picked(int type, String title, double lat, double lng) {
        PickupAddressEntity a = new PickupAddressEntity();
        a.cityCode = "110100";
        a.city = "北京市";
        a.title = title;
        a.address = title;
        a.lat = lat;
        a.lng = lng;
        Intent data = new Intent();
        data.putExtra("selected_taxi_address", a);
        data.putExtra("address_type", type);
        return data;
    }

    /** Beijing railway station to Guomao: 2.93 km straight, 3.81 km on the road. */
    public static void pickRoute(CarMainPage hub) throws Exception {
        hub.onActivityResult(3, Activity.RESULT_CANCELED, picked(1, "北京站", 39.9029, 116.4270));
        hub.onActivityResult(3, Activity.RESULT_CANCELED, picked(0, "国贸", 39.9087, 116.4605));
        assertTrue(AppHost.waitFor(() -> AppHost.screenText(hub).contains("[快车]"), 10000));
    }

    static List<View> withId(View v, int id, List<View> out) {
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                withId(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
        return out;
    }

    static boolean clickText(View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void tap(Activity a, int id) {
        for (View v : withId(a.getWindow().getDecorView(), id, new ArrayList<>())) {
            v.performClick();
        }
    }

    /** The hub as {@link #hub}, the route picked and the car called; returns once the order has reached {@code status}. */
    public static CarMainPage called(String mobile, int status, long millis) throws Exception {
        CarMainPage hub = hub(mobile);
        pickRoute(hub);
        tap(hub, R.id.tv_call_car);
        assertTrue(AppHost.waitFor(() -> status(hub.mTaxiMainFragment) == status, millis));
        return hub;
    }

    /**
     * The home page names the map's centre (Tian'anmen) by the map service, marks the pickup points
     * recommended near it, tells the wait for the nearest free car and sells the gift mall's travel
     * packs; the estimate offers the cheapest pack with the ride.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void estimateShowsEachLevelsPriceForTheRoute() throws Exception {
        CarMainPage hub = hub("13800001111");
        TaxiMainFragment taxi = hub.mTaxiMainFragment;
        assertTrue(AppHost.waitFor(() -> taxi.mMapView.mBluePointMarkers.size() == 3
                && AppHost.screenText(hub).contains("[快车出行券包]") && taxi.mEstimateWaitTv.length() > 0, 10000));
        String home = AppHost.screenText(hub);
        assertTrue(home, home.contains("[从  天安门  上车]") && home.contains("[快车出行券包] [¥16] [¥32]"));
        // a free car sets out 1 km away: 1.3 km on the road at 30 km/h
        assertEquals("3", taxi.mEstimateWaitTv.getText().toString());
        assertEquals("95000", com.telsalia.ilife.plugin.trip.carservice.taxi.TaxiConfig.SERVICE_PHONE);
        AppHost.png(hub, new java.io.File("target/screens/taxi-home.png"));
        pickRoute(hub);
        String screen = AppHost.screenText(hub);
        // base fare + per km x 3.81 km: 8 + 2.0 x 3.81, 12 + 2.8 x 3.81, 13 + 2.3 x 3.81
        assertTrue(screen, screen.contains("[快车] [16元起]"));
        assertTrue(screen, screen.contains("[舒适型] [23元起]"));
        assertTrue(screen, screen.contains("[出租车] [22元起]"));
        // the call button sits on screen under the collapsed estimate sheet
        assertTrue(AppHost.onScreenText(hub), AppHost.onScreenText(hub).endsWith("[立即叫车]"));
        assertTrue(screen, screen.contains("[快车出行券包] [4张8元快车券]"));
        AppHost.png(hub, new java.io.File("target/screens/taxi-estimate.png"));
    }

    @Test
    public void callMakesTheOrderWhoseDriverIsTracked() throws Exception {
        CarMainPage hub = hub("13800001112");
        pickRoute(hub);
        tap(hub, R.id.tv_call_car);
        TaxiMainFragment taxi = hub.mTaxiMainFragment;
        assertTrue(AppHost.waitFor(() -> taxi.mOrderDetail != null && taxi.mOrderDetail.orderInfo.driverInfo != null, 10000));
        String orderId = taxi.mOrderDetail.basicOrder.orderId;
        assertEquals("北京站", taxi.mOrderDetail.orderInfo.addressInfo.startName);
        assertEquals(15.6f, taxi.mOrderDetail.orderInfo.priceInfo.estimatePrice, 0.01f);
        String driver = taxi.mOrderDetail.orderInfo.driverInfo.driverName;
        assertTrue(AppHost.waitFor(() -> AppHost.onScreenText(hub).contains(driver), 5000));
        assertTrue(orderId.startsWith("TX"));
        // driving, the map draws the driver's track: from where they set out, 1 km north of the start
        assertTrue(AppHost.waitFor(() -> taxi.mMapView.mDrivenPolyLine != null
                && taxi.mMapView.mDrivenPolyLine.getPoints().size() > 1, 15000));
        assertEquals(39.9119, taxi.mMapView.mDrivenPolyLine.getPoints().get(0).latitude, 0.0001);
    }

    /** The driver sets out 1 km north of the start and comes down its street (one longitude): the drawn track keeps that stretch. */
    @Test
    public void theDriversTrackKeepsItsStretchAlongAStraightStreet() throws Exception {
        CarMainPage hub = called("13800001121", 10401, 15000);
        TaxiMainFragment taxi = hub.mTaxiMainFragment;
        assertTrue(AppHost.waitFor(() -> {
            if (taxi.mMapView.mDrivenPolyLine == null) {
                return false;
            }
            for (com.tencent.tencentmap.mapsdk.maps.model.LatLng p : taxi.mMapView.mDrivenPolyLine.getPoints()) {
                if (Math.abs(p.longitude - 116.4270) < 1e-6 && p.latitude > 39.9035 && p.latitude < 39.9110) {
                    return true;
                }
            }
            return false;
        }, 10000));
    }

    public static int status(TaxiMainFragment taxi) {
        return taxi.mOrderDetail == null ? 0 : taxi.mOrderDetail.orderInfo.bizOrder.exactOrderStatus;
    }

    @Test
    public void cancelWhileCallingEndsTheOrder() throws Exception {
        CarMainPage hub = called("13800001113", 10101, 5000);
        TaxiMainFragment taxi = hub.mTaxiMainFragment;
        tap(hub, R.id.tv_cancel_order);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(clickText(dialog.getWindow().getDecorView(), hub.getString(R.string.taxi_calling_cancel_dialog_negative)));
        assertTrue(AppHost.waitFor(() -> status(taxi) == 202, 5000));
        assertEquals(0f, taxi.mOrderDetail.basicOrder.totalFee, 0.001f);
    }

    /** Once a driver accepted, a cancel first asks to confirm the cancel fee; confirming leaves the fee to pay. */
    @Test
    public void cancelAfterTheDriverAcceptedAsksForTheFee() throws Exception {
        CarMainPage hub = called("13800001114", 10201, 10000);
        TaxiMainFragment taxi = hub.mTaxiMainFragment;
        taxi.getPresenter().cancelOrder(taxi.mOrderDetail.basicOrder.orderId, false);
        assertTrue(AppHost.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && dialogText().contains("取消需支付5元取消费"), 5000));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(clickText(dialog.getWindow().getDecorView(), hub.getString(R.string.taxi_order_cancel_dialog_positive)));
        assertTrue(AppHost.waitFor(() -> status(taxi) == 10502, 5000));
        assertEquals(5f, taxi.mOrderDetail.basicOrder.totalFee, 0.001f);
    }

    static String dialogText() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        StringBuilder sb = new StringBuilder();
        texts(d.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    static void texts(View v, StringBuilder sb) {
        if (v instanceof android.widget.TextView) {
            sb.append(((android.widget.TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** No express driver is free: the calling order is offered a comfort car at its estimate; accepting sends that car's driver. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void lockedCarIsOfferedAtTheEstimateAndAcceptingSendsItsDriver() throws Exception {
        backend.CarEndpoints.driversBusy("express", true);
        // frames only as the clock passes them: the calling screen animates while the offer is open
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        try {
            CarMainPage hub = called("13800001115", 10102, 10000);
            TaxiMainFragment taxi = hub.mTaxiMainFragment;
            assertTrue(AppHost.waitFor(() -> taxi.mExchangeDialog != null
                    && taxi.mExchangeDialog.mTvExchangeDistance.getVisibility() == View.VISIBLE, 5000));
            // the express order's 15.6 for a comfort car, whose fare on the route is 22.7 (12 + 2.8 x 3.81)
            String text = dialogText();
            assertTrue(text, text.contains("|畅行出行-舒适型|") && text.contains("|15.6|") && text.contains("|差额7.1|"));
            View decor = taxi.mExchangeDialog.getWindow().getDecorView();
            android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            decor.draw(new android.graphics.Canvas(shot));
            new java.io.File("target/screens").mkdirs();
            try (java.io.FileOutputStream out = new java.io.FileOutputStream("target/screens/taxi-locked-car.png")) {
                shot.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            taxi.mExchangeDialog.mTvPickUpMe.performClick();
            // the rider comes back to the page, which reloads the order (as its 10 s poll would);
            // the accepted driver's ride then runs on through its stages
            assertTrue(AppHost.waitFor(() -> {
                AppHost.comeBack(hub);
                return status(taxi) >= 10201;
            }, 10000));
            assertEquals("舒适型", taxi.mOrderDetail.orderInfo.driverInfo.driverCarType);
            assertEquals(15.6f, taxi.mOrderDetail.basicOrder.totalFee, 0.01f);
        } finally {
            backend.CarEndpoints.driversBusy("express", false);
        }
    }

    @Test
    public void payGoesThroughTheCashierAndStaysUnpaidUntilPaid() throws Exception {
        CarMainPage hub = called("13800001116", 10501, 20000);
        TaxiMainFragment taxi = hub.mTaxiMainFragment;
        String orderId = taxi.mOrderDetail.basicOrder.orderId;
        tap(hub, R.id.ll_paying_wxpay);
        Activity cashier = AppHost.follow(hub);
        assertTrue(AppHost.waitFor(() -> AppHost.screenText(cashier).contains("¥15.60"), 5000));
        View pay = cashier.findViewById(com.telsalia.cashier.R.id.dialog_selectpaytype_bt_dopay);
        pay.performClick();
        assertTrue(AppHost.waitFor(() -> backend.CarEndpoints.payOrdersOf(orderId).size() == 1, 5000));
        AppHost.waitFor(() -> false, 1000);
        assertEquals(10501, status(taxi));
        // WeChat reports the payment to the server; back in the app the user taps pay again.
        backend.CarEndpoints.markPaid(backend.CarEndpoints.payOrdersOf(orderId).get(0));
        assertTrue(AppHost.tapUntil(pay, cashier::isFinishing, 10000));
        assertTrue(AppHost.waitFor(() -> status(taxi) == 301, 5000));
    }

    /** No taxi driver is free: the home page's notices say so. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void noticesTellTheClassWithoutFreeDrivers() throws Exception {
        backend.CarEndpoints.driversBusy("taxi", true);
        try {
            CarMainPage hub = hub("13800001117");
            TaxiMainFragment taxi = hub.mTaxiMainFragment;
            assertTrue(AppHost.waitFor(() -> taxi.mNotifyView.getVisibility() == View.VISIBLE, 10000));
            String notices = AppHost.screenText(taxi.mNotifyView);
            assertTrue(notices, notices.contains("出租车司机繁忙"));
            AppHost.png(hub, new java.io.File("target/screens/taxi-notices.png"));
        } finally {
            backend.CarEndpoints.driversBusy("taxi", false);
        }
    }

    /** No driver of any class is free: the calling order offers the other classes; one added, it calls two. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aClassAddedWhileCallingIsCalledToo() throws Exception {
        for (String car : new String[]{"express", "comfort", "taxi"}) {
            backend.CarEndpoints.driversBusy(car, true);
        }
        try {
            CarMainPage hub = called("13800001118", 10101, 5000);
            TaxiMainFragment taxi = hub.mTaxiMainFragment;
            com.telsalia.ilife.plugin.trip.carservice.taxi.view.info.TaxiCallingView calling =
                    (com.telsalia.ilife.plugin.trip.carservice.taxi.view.info.TaxiCallingView) taxi.mInfoView.mInfoMap.get(5);
            assertTrue(AppHost.waitFor(() -> AppHost.findText(calling.mRecyclerView, "舒适型") != null, 5000));
            assertTrue(AppHost.screenText(calling.mTvTitle), AppHost.screenText(calling.mTvTitle).contains("正在为您呼叫快车"));
            View row = AppHost.findText(calling.mRecyclerView, "舒适型");
            while (row.getParent() != calling.mRecyclerView) {
                row = (View) row.getParent();
            }
            row.performClick();
            calling.mTvAddCar.performClick();
            assertTrue(AppHost.waitFor(() -> taxi.mOrderDetail.orderInfo.carList.size() == 2, 10000));
            assertTrue(AppHost.waitFor(() -> AppHost.screenText(calling.mTvTitle).contains("快车、舒适型"), 5000));
            AppHost.png(hub, new java.io.File("target/screens/taxi-calling-added.png"));
        } finally {
            for (String car : new String[]{"express", "comfort", "taxi"}) {
                backend.CarEndpoints.driversBusy(car, false);
            }
        }
    }

    /** A new rider who stays on the estimate is given a reduction, which the estimate's prices then take off. */
    @Test
    public void aNewRiderIsGivenAReductionOnTheEstimate() throws Exception {
        CarMainPage hub = hub("13800001119");
        pickRoute(hub);
        TaxiMainFragment taxi = hub.mTaxiMainFragment;
        AppHost.idle(TaxiMainFragment.ESTIMATE_COUNT_DOWN_TOTAL_TIME);
        assertTrue(AppHost.waitFor(() -> AppHost.screenText(hub).contains("[已优惠3元]"), 10000));
        // 15.6 less 3
        assertTrue(AppHost.waitFor(() -> AppHost.screenText(hub).contains("[快车] [13元起]"), 10000));
    }

    /** The express merchant takes prepaid orders only: the rider prepays the estimate, rides, then confirms the fare against it. */
    @Test
    public void aPrepaidRideIsConfirmedAfterItEnds() throws Exception {
        backend.CarEndpoints.prepayOnly("express", true);
        try {
            CarMainPage hub = hub("13800001120");
            pickRoute(hub);
            tap(hub, R.id.tv_call_car);
            TaxiMainFragment taxi = hub.mTaxiMainFragment;
            assertTrue(AppHost.waitFor(() -> status(taxi) == 9901, 10000));
            assertTrue(AppHost.waitFor(() -> AppHost.onScreenText(hub).contains("[15.6]"), 5000));
            String orderId = taxi.mOrderDetail.basicOrder.orderId;
            tap(hub, R.id.prepay_tv_pay);
            Activity cashier = AppHost.follow(hub);
            assertTrue(AppHost.waitFor(() -> AppHost.screenText(cashier).contains("¥15.60"), 5000));
            View pay = cashier.findViewById(com.telsalia.cashier.R.id.dialog_selectpaytype_bt_dopay);
            pay.performClick();
            assertTrue(AppHost.waitFor(() -> backend.CarEndpoints.payOrdersOf(orderId).size() == 1, 5000));
            backend.CarEndpoints.markPaid(backend.CarEndpoints.payOrdersOf(orderId).get(0));
            assertTrue(AppHost.tapUntil(pay, cashier::isFinishing, 10000));
            // the finished cashier goes, as the system destroys a finished page (it ends its checkout)
            org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(cashier);
            // the ride runs from the prepayment on, and ends waiting for the rider's confirmation
            assertTrue(AppHost.waitFor(() -> {
                AppHost.comeBack(hub);
                return status(taxi) == 10701;
            }, 20000));
            tap(hub, R.id.ll_paying_wxpay);
            assertTrue(AppHost.waitFor(() -> {
                AppHost.comeBack(hub);
                return status(taxi) == 301;
            }, 10000));
        } finally {
            backend.CarEndpoints.prepayOnly("express", false);
        }
    }
}
