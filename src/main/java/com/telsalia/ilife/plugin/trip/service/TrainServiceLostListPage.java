/*
 * Hosts the lost-item list fragment in a single container and lets that fragment take back
 * presses. The fragment is created in onCreate and kept in mFragment. onBackPressed asks it first
 * and falls back to the default behaviour when it does not take the press.
 */
package com.telsalia.ilife.plugin.trip.service;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.service.fragment.TripLostListFragment;
import com.telsalia.router.RouterPath;

/**
 * route: trip/TrainServiceLostListPage
 */
@RouterPath(path = "trip/TrainServiceLostListPage")
public class TrainServiceLostListPage extends BaseLitheActivity {
    public TripLostListFragment mFragment;

    /**
     * Navigates by route with no parameters; a null context does nothing.
     */
    public static void startPage(Context ctx) {
        if (ctx == null) {
            return;
        }
        CRGTRouter.to(ctx, "trip/TrainServiceLostListPage", null);
    }

    @Override
    public void onBackPressed() {
        // The fragment's onBackPressed returns true when it has handled the press; only when it
        // returns false, or there is no fragment, does the activity run its default back.
        if (mFragment == null || !mFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container_fragment);

        // A new instance starts with a null field, so a fresh fragment is built and replace swaps
        // out anything already in the container.
        if (mFragment == null) {
            mFragment = new TripLostListFragment();
        }
        replaceFragment(R.id.fragment_container, mFragment, false);
    }

    /**
     * Replaces the container content under a class-name tag, adding a back-stack entry only when
     * asked; a commit that still throws IllegalStateException is printed and leaves the old
     * content.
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
