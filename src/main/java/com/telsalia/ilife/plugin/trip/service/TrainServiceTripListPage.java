/*
 * Hosts the train trip list fragment for one TravelPlanItem passed as the "data" extra. onCreate
 * builds the fragment from that item. Later intents delivered to the running activity are handed
 * to the fragment rather than read here, so mData keeps the item from the launch intent.
 */
package com.telsalia.ilife.plugin.trip.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.service.entity.TravelPlanItem;
import com.telsalia.ilife.plugin.trip.service.fragment.TrainServiceTripListFragment;
import com.telsalia.router.ParamBuilder;
import com.telsalia.router.RouterPath;

/**
 * route: trip/TrainServiceTripListPage
 */
@RouterPath(path = "trip/TrainServiceTripListPage")
public class TrainServiceTripListPage extends BaseLitheActivity {
    public TrainServiceTripListFragment mFragment;
    public TravelPlanItem mData;

    /**
     * Sends the item as a parcelable under "data"; a null context does nothing.
     */
    public static void startPage(Context ctx, TravelPlanItem data) {
        if (ctx == null) {
            return;
        }
        ParamBuilder builder = new ParamBuilder();
        builder.withParcelable("data", data);
        CRGTRouter.to(ctx, "trip/TrainServiceTripListPage", builder);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container_fragment);

        // getParcelableExtra returns null when the extra is absent, so the fragment can be created
        // with a null item; saved instance state is not read here.
        mData = getIntent().getParcelableExtra("data");

        if (mFragment == null) {
            mFragment = TrainServiceTripListFragment.newInstance(mData);
        }
        replaceFragment(R.id.fragment_container, mFragment, false);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwards the whole intent so the fragment decides what to read from it; mData is left as
        // it was.
        if (mFragment != null) {
            mFragment.onNewIntent(intent);
        }
    }

    /**
     * Replaces the container content with a class-name tag and optional back-stack entry; a commit
     * that throws is printed and the previous content stays.
     */
    public void replaceFragment(int container, Fragment fragment, boolean addToStack) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(container, fragment, fragment.getClass().getName());
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        if (addToStack) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        try {
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
