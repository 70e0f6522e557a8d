/*
 * Toolbar activity at router path trip/reservation that takes its title from a string resource and
 * shows a TrainServiceGuideFragment inside its own container layout. startPage sends no
 * parameters, and onCreate installs a new fragment on each creation.
 */
package com.telsalia.ilife.plugin.trip.service;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.framework.presentation.ui.BaseToolBarActivity;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.service.fragment.TrainServiceGuideFragment;
import com.telsalia.router.ParamBuilder;
import com.telsalia.router.RouterPath;

@RouterPath(path = "trip/reservation")
public class TrainServiceGuidePage extends BaseToolBarActivity {

    public static void startPage(Context context) {
        if (context == null) {
            return;
        }
        ParamBuilder paramBuilder = new ParamBuilder();
        CRGTRouter.to(context, "trip/reservation", paramBuilder);
    }

    @Nullable
    @Override
    public String getPageTitle() {
        // The title comes from a string resource, so it follows the device locale.
        return getString(R.string.booking_care_service_new);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must contain fragment_container, the id passed to replaceFragment below.
        setContentView(R.layout.container_fragment_train_service);
        replaceFragment(R.id.fragment_container, TrainServiceGuideFragment.newInstance(), false);
    }

    public void replaceFragment(int containerViewId, Fragment fragment, boolean needAddToBackStack) {
        // The whole transaction, not just the commit, sits inside the try, so an
        // IllegalStateException from any step is dropped without logging and the container stays
        // empty.
        try {
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            transaction.replace(containerViewId, fragment, fragment.getClass().getName());
            transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            if (needAddToBackStack) {
                transaction.addToBackStack(fragment.getClass().getName());
            }

            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException ignored) {
            // ignore
        }
    }
}
