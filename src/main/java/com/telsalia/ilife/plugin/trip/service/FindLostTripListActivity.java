/*
 * Activity at router path trip/FindLostTripListActivity that shows a FindLostTripListFragment.
 * startPage puts an item under "data"; onCreate reads that extra into mData and passes it to the
 * fragment's factory, and onNewIntent relays later intents to the same fragment. mData is null
 * when the launch intent has no "data" extra.
 */
package com.telsalia.ilife.plugin.trip.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.service.entity.TravelPlanItem;
import com.telsalia.ilife.plugin.trip.service.entity.TravelServiceLostItem;
import com.telsalia.ilife.plugin.trip.service.fragment.FindLostTripListFragment;
import com.telsalia.router.ParamBuilder;
import com.telsalia.router.RouterPath;

@RouterPath(path = "trip/FindLostTripListActivity")
public class FindLostTripListActivity extends BaseLitheActivity {

    /**
     * A null context returns without navigating; the "data" key must match the one read in
     * onCreate.
     */
    public static void startPage(Context context, TravelServiceLostItem data) {
        if (context == null) {
            return;
        }
        ParamBuilder paramBuilder = new ParamBuilder();
        paramBuilder.withParcelable("data", data);
        CRGTRouter.to(context, "trip/FindLostTripListActivity", paramBuilder);
    }

    public FindLostTripListFragment mFragment;
    public TravelPlanItem mData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container_fragment);
        mData = getIntent().getParcelableExtra("data");
        if (mFragment == null) {
            mFragment = FindLostTripListFragment.newInstance(mData);
        }
        // replace swaps out any fragment restored into the container, so only this instance is
        // shown.
        replaceFragment(R.id.fragment_container, mFragment, false);
    }

    public void replaceFragment(int containerViewId, Fragment fragment, boolean needAddToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // The class name serves as both the tag and, when requested, the back stack entry name.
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

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the fragment receives the new intent; this activity keeps the mData read at
        // creation.
        if (mFragment != null) {
            mFragment.onNewIntent(intent);
        }
    }
}
