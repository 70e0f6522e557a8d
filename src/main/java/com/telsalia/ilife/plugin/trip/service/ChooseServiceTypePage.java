/*
 * Activity reached through router path trip/ChooseServiceTypePage that shows one
 * ChooseServiceTypeFragment built from a TravelPlanItem. startPage packs the item under the extra
 * key "data", onCreate reads it back under the same key and hands it to the fragment, and
 * onNewIntent forwards later intents to that fragment.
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
import com.telsalia.ilife.plugin.trip.service.fragment.ChooseServiceTypeFragment;
import com.telsalia.router.ParamBuilder;
import com.telsalia.router.RouterPath;

@RouterPath(path = "trip/ChooseServiceTypePage")
public class ChooseServiceTypePage extends BaseLitheActivity {

    /**
     * A null context returns without navigating; the "data" key must match the one read in
     * onCreate.
     */
    public static void startPage(Context context, TravelPlanItem data) {
        if (context == null) {
            return;
        }
        ParamBuilder paramBuilder = new ParamBuilder();
        paramBuilder.withParcelable("data", data);
        CRGTRouter.to(context, "trip/ChooseServiceTypePage", paramBuilder);
    }

    public ChooseServiceTypeFragment mFragment;
    public TravelPlanItem mData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container_fragment);
        mData = getIntent().getParcelableExtra("data");
        if (mFragment == null) {
            mFragment = ChooseServiceTypeFragment.newInstance(mData);
        }
        // replace drops whatever sits in the container, including a fragment restored by
        // super.onCreate, so only this instance stays.
        replaceFragment(R.id.fragment_container, mFragment, false);
    }

    public void replaceFragment(int containerViewId, Fragment fragment, boolean needAddToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // The class name doubles as the tag, so a lookup by that name finds the fragment.
        transaction.replace(containerViewId, fragment, fragment.getClass().getName());
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        if (needAddToBackStack) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        try {
            // Allows the commit even after state is saved, at the cost that the change may not
            // survive a restore; any IllegalStateException still thrown is only printed.
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mFragment != null) {
            mFragment.onNewIntent(intent);
        }
    }
}
