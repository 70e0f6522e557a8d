/*
 * Hosts the booking history list fragment in a single container and decides whether a back press
 * goes to that fragment or closes the screen. The static flag isNeedHome is shared by every
 * instance. startPage clears it before routing, and onBackPressed and onDestroy set it back to
 * true. So a launch through startPage sends the first back press to the fragment, while a launch
 * straight from the route leaves the flag true and back uses the default handling.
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
import com.telsalia.ilife.plugin.trip.service.fragment.BookingHistoryListFragment;
import com.telsalia.router.RouterPath;

/**
 * route: trip/reservation/list
 */
@RouterPath(path = "trip/reservation/list")
public class TrainServiceHistoryPage extends BaseLitheActivity {
    public BookingHistoryListFragment mFragment;
    /**
     * Static, so it outlives any instance and is read by whichever instance handles back; true
     * means back uses the activity's default behaviour.
     */
    public static boolean isNeedHome = true;

    /**
     * A null context returns before the flag is touched; the flag is cleared before routing so the
     * opened page sees it when back is pressed.
     */
    public static void startPage(Context ctx) {
        if (ctx == null) {
            return;
        }
        isNeedHome = false;
        CRGTRouter.to(ctx, "trip/reservation/list", null);
    }

    @Override
    public void onBackPressed() {
        // Both branches reset the flag to true, so after one press goes through the fragment the
        // next press uses the default back handling.
        if (mFragment != null && !isNeedHome) {
            isNeedHome = true;
            mFragment.onBackPressed();
        } else {
            isNeedHome = true;
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.container_fragment);
        // On a freshly created instance the field is still null, so a new fragment is built;
        // replace then swaps out any fragment the fragment manager restored into the container.
        if (mFragment == null) {
            mFragment = BookingHistoryListFragment.newInstance();
        }
        replaceFragment(R.id.fragment_container, mFragment, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared flag so a later instance opened without startPage starts from the
        // default.
        isNeedHome = true;
    }

    /**
     * Replaces the container content, tagged with the fragment's class name and with no
     * transition, adding a back-stack entry under the same name only when addToStack is true.
     * commitAllowingStateLoss lets the commit run after state is saved instead of throwing for
     * that reason; any other IllegalStateException is swallowed, so the fragment may simply not
     * appear.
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
            // ignored: the transaction cannot be committed in the current state
        }
    }
}
