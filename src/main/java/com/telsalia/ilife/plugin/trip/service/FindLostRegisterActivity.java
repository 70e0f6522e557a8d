/*
 * Activity at router path trip/FindLostRegisterActivity that prepares a TravelServiceLostItem and
 * hands it to FindLostRegisterFragment. onCreate accepts the item either nested in a Bundle under
 * "bundle" or directly under "data", falls back to an empty item, and makes sure its orderInfo
 * list exists. When a UserTripModel arrives under "user_trip_model", its stations, start time and
 * train number become one extra OrderResponse appended to that list before the fragment is built.
 */
package com.telsalia.ilife.plugin.trip.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.service.entity.TravelServiceBaseItem;
import com.telsalia.ilife.plugin.trip.service.entity.TravelServiceLostItem;
import com.telsalia.ilife.plugin.trip.service.fragment.FindLostRegisterFragment;
import com.telsalia.router.ParamBuilder;
import com.telsalia.router.RouterPath;

import java.util.ArrayList;

@RouterPath(path = "trip/FindLostRegisterActivity")
public class FindLostRegisterActivity extends BaseLitheActivity {

    /**
     * Passes the item directly under "data", which onCreate reaches through the intent's top-level
     * extras.
     */
    public static void startPage(Context context, TravelServiceLostItem data) {
        if (context == null) {
            return;
        }
        ParamBuilder paramBuilder = new ParamBuilder();
        paramBuilder.withParcelable("data", data);
        CRGTRouter.to(context, "trip/FindLostRegisterActivity", paramBuilder);
    }

    public FindLostRegisterFragment mFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.container_fragment);
        Intent intent = getIntent();
        Bundle bundle;
        // A Bundle wrapped under "bundle" takes precedence; otherwise the top-level extras are
        // searched, and these may be null.
        if (intent.hasExtra("bundle")) {
            bundle = intent.getBundleExtra("bundle");
        } else {
            bundle = intent.getExtras();
        }
        TravelServiceLostItem data =
                bundle != null ? bundle.getParcelable("data") : null;
        if (data == null) {
            data = new TravelServiceLostItem();
        }
        // Creating the list here keeps the append below from failing on null.
        if (data.orderInfo == null) {
            data.orderInfo = new ArrayList<>();
        }
        // Example: an intent carrying only user_trip_model yields a new item whose orderInfo holds
        // one OrderResponse copied from that trip.
        if (intent.hasExtra("user_trip_model")) {
            UserTripModel userTripModel = intent.getParcelableExtra("user_trip_model");
            TravelServiceBaseItem.OrderResponse orderResponse = new TravelServiceBaseItem.OrderResponse();
            orderResponse.startStation = userTripModel.startStation;
            orderResponse.endStation = userTripModel.endStation;
            orderResponse.startDateMillis = userTripModel.startTime;
            orderResponse.trainNumber = userTripModel.trainNumber;
            data.orderInfo.add(orderResponse);
        }
        // The fragment receives the item after any trip order was appended.
        replaceFragment(R.id.fragment_container, FindLostRegisterFragment.newInstance(data), false);
    }

    public void replaceFragment(int containerViewId, Fragment fragment, boolean needAddToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.replace(containerViewId, fragment, fragment.getClass().getName());
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        if (needAddToBackStack) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        try {
            // Commits even after state is saved; a thrown IllegalStateException is only printed.
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException ignored) {
            ignored.printStackTrace();
        }
    }
}
