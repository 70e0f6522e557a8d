/*
 * Activity at router path trip/TrainPassengerInfoPage that hosts a TrainPassengerInfoFragment for
 * a TravelServiceBaseItem. Its two startPage variants send either the item alone under "data" or a
 * UserTripModel plus the item nested in a Bundle, and getIntData turns either intent shape into
 * mData. onCreate builds the fragment from mData, while onNewIntent reparses the new intent and
 * pushes the result through flushData so the same fragment shows it.
 */
package com.telsalia.ilife.plugin.trip.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.service.entity.TravelPlanItem;
import com.telsalia.ilife.plugin.trip.service.entity.TravelServiceBaseItem;
import com.telsalia.ilife.plugin.trip.service.entity.TravelServiceLostItem;
import com.telsalia.ilife.plugin.trip.service.fragment.TrainPassengerInfoFragment;
import com.telsalia.router.ParamBuilder;
import com.telsalia.router.RouterPath;

@RouterPath(path = "trip/TrainPassengerInfoPage")
public class TrainPassengerInfoPage extends BaseLitheActivity {

    public static void startPage(Context context, TravelServiceBaseItem data) {
        if (context == null) {
            return;
        }
        ParamBuilder paramBuilder = new ParamBuilder();
        paramBuilder.withParcelable("data", data);
        CRGTRouter.to(context, "trip/TrainPassengerInfoPage", paramBuilder);
    }

    /**
     * The item is wrapped in a Bundle under "bundle" beside the trip model; getIntData only looks
     * for "bundle" when "user_trip_model" is present.
     */
    public static void startPage(Context context, UserTripModel userTripModel, TravelServiceBaseItem data) {
        if (context == null) {
            return;
        }
        ParamBuilder paramBuilder = new ParamBuilder();
        paramBuilder.withParcelable("user_trip_model", userTripModel);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        paramBuilder.withParcelable("bundle", bundle);
        CRGTRouter.to(context, "trip/TrainPassengerInfoPage", paramBuilder);
    }

    public TrainPassengerInfoFragment mFragment;
    public TravelServiceBaseItem mData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container_fragment);
        getIntData(getIntent());
        if (mFragment == null) {
            mFragment = TrainPassengerInfoFragment.newInstance(mData);
        }
        replaceFragment(R.id.fragment_container, mFragment, false);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is not called, so getIntent() still returns the launch intent; the parsed data
        // travels only through mData and flushData.
        getIntData(intent);
        if (mFragment != null) {
            mFragment.flushData(mData);
        }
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
            // Allows the commit after state save; an IllegalStateException is printed and
            // otherwise ignored.
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * After this call mData is never null, because every branch that finds no item assigns an
     * empty TravelPlanItem.
     */
    private void getIntData(Intent intent) {
        if (intent.hasExtra("user_trip_model")) {
            UserTripModel userTripModel = intent.getParcelableExtra("user_trip_model");
            if (intent.hasExtra("bundle")) {
                Bundle bundle = intent.getBundleExtra("bundle");
                mData = bundle.getParcelable("data");
                if (mData != null) {
                    // Sets isAddPassenger whenever a trip model and an item arrive together, then
                    // merges the trip into the item, choosing convertLostOrder for a
                    // TravelServiceLostItem and convertOrder otherwise.
                    mData.isAddPassenger = true;
                    if (mData instanceof TravelServiceLostItem) {
                        mData.convertLostOrder(userTripModel);
                    } else {
                        mData.convertOrder(userTripModel);
                    }
                } else {
                    mData = new TravelPlanItem();
                }
            } else {
                // A trip model without the "bundle" extra yields an empty TravelPlanItem, and the
                // trip model itself is not applied.
                mData = new TravelPlanItem();
            }
        } else {
            // Example: startPage(context, item) leads here, and mData is that item unchanged, with
            // isAddPassenger left as it was.
            mData = intent.getParcelableExtra("data");
            if (mData == null) {
                mData = new TravelPlanItem();
            }
        }
    }
}
