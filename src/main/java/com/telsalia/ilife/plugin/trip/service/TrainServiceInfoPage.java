/*
 * Shows the details of one travel-service item and picks the fragment by the item's runtime type.
 * A TravelPlanItem gets the plan info fragment; any other item is treated as a lost item and gets
 * the lost info fragment. The item arrives as the "data" parcelable and is saved back under the
 * same key. A later intent can replace it, which refreshes or swaps the fragment. While the item
 * is in edit mode, back presses go to the fragment's onClose instead of leaving the screen.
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
import com.telsalia.ilife.plugin.trip.service.entity.TravelServiceBaseItem;
import com.telsalia.ilife.plugin.trip.service.entity.TravelServiceLostItem;
import com.telsalia.ilife.plugin.trip.service.fragment.TrainServiceInfoFragment;
import com.telsalia.ilife.plugin.trip.service.fragment.TrainServiceLostInfoFragment;
import com.telsalia.router.ParamBuilder;
import com.telsalia.router.RouterPath;

/**
 * route: trip/TrainServiceInfoPage
 */
@RouterPath(path = "trip/TrainServiceInfoPage")
public class TrainServiceInfoPage extends BaseLitheActivity {
    /**
     * Holds either a TrainServiceInfoFragment or a TrainServiceLostInfoFragment; back and
     * new-intent handling check which one before casting.
     */
    public Fragment mFragment;
    public TravelServiceBaseItem mData;

    /**
     * The item is sent as a parcelable under the "data" key that onCreate and onNewIntent read.
     */
    public static void startPage(Context ctx, TravelServiceBaseItem data) {
        if (ctx == null) {
            return;
        }
        ParamBuilder builder = new ParamBuilder();
        builder.withParcelable("data", data);
        CRGTRouter.to(ctx, "trip/TrainServiceInfoPage", builder);
    }

    @Override
    public void onBackPressed() {
        // Default back applies when no fragment exists or the edit flag is not 1; with isEdit 1
        // and the lost fragment showing, a press only calls that fragment's onClose.
        if (mFragment == null || mData.getIsEdit() != 1) {
            super.onBackPressed();
        } else {  //编辑状态下屏蔽返回键
            if (mFragment instanceof TrainServiceLostInfoFragment) {
                ((TrainServiceLostInfoFragment) mFragment).onClose();
            } else
                ((TrainServiceInfoFragment) mFragment).onClose();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container_fragment);

        Intent intent = getIntent();
        if (intent.hasExtra("data")) {
            mData = (TravelServiceBaseItem) intent.getParcelableExtra("data");
        }
        // Saved state wins over the intent because getIntent keeps the launch extras, while mData
        // may since have been replaced by onNewIntent and then saved in onSaveInstanceState.
        if (savedInstanceState != null && savedInstanceState.containsKey("data")) {
            TravelServiceBaseItem data = (TravelServiceBaseItem) savedInstanceState.getParcelable("data");
            if (data != null) {
                mData = data;
            }
        }

        if (mFragment == null) {
            // With no item from either source there is nothing to show, so the screen closes and
            // return skips building a fragment.
            if (mData == null) {
                finish();
                return;
            }

            if (mData instanceof TravelPlanItem) {
                mFragment = TrainServiceInfoFragment.newInstance((TravelPlanItem) mData);
            } else {
                // Any item that is not a TravelPlanItem is cast to TravelServiceLostItem here.
                mFragment = TrainServiceLostInfoFragment.newInstance((TravelServiceLostItem) mData);
            }

            replaceFragment(R.id.fragment_container, mFragment, false);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent without "data" keeps the current item. With data, the existing fragment is
        // refreshed in place, unless a lost item arrives while the plan fragment is showing.
        if (intent.hasExtra("data")) {
            mData = (TravelServiceBaseItem) intent.getParcelableExtra("data");
            if (mFragment != null) {
                if (mFragment instanceof TrainServiceLostInfoFragment) {
                    ((TrainServiceLostInfoFragment) mFragment).flushData(mData);
                } else if (!(mData instanceof TravelServiceLostItem)) {
                    ((TrainServiceInfoFragment) mFragment).flushData((TravelPlanItem) mData);
                } else {
                    // A new lost fragment is built and swapped in, and mFragment is updated so
                    // later back presses and intents reach it.
                    mFragment = TrainServiceLostInfoFragment.newInstance((TravelServiceLostItem) mData);
                    replaceFragment(R.id.fragment_container, mFragment, false);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mData != null) {
            // Stores the current item, including one delivered through onNewIntent, so onCreate
            // can restore it after recreation.
            outState.putParcelable("data", mData);
        }
    }

    /**
     * Same replace logic as the other pages: class-name tag, no transition, optional back-stack
     * entry, and a state-loss commit whose IllegalStateException is only printed, leaving the
     * previous content in place.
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
