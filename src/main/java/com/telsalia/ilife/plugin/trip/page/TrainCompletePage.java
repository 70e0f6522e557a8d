/*
 * Hosts a TrainCompleteFragment inside a simple container layout. The fragment is added only on
 * first creation, because on recreation the FragmentManager restores it.
 */
package com.telsalia.ilife.plugin.trip.page;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.fragment.TrainCompleteFragment;
import com.telsalia.router.RouterPath;

@RouterPath(path = "trip/TrainCompletePage")
public class TrainCompletePage extends BaseLitheActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_simple);

        if (savedInstanceState == null) {
            replaceFragment(R.id.fl_page_container, new TrainCompleteFragment(), false);
        }
    }

    /**
     * Uses the fragment's class name both as its tag and as its back-stack name.
     * commitAllowingStateLoss lets the commit go through after state is saved, and any
     * IllegalStateException that still occurs is printed instead of being thrown.
     */
    public void replaceFragment(int resId, Fragment fragment, boolean addToBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(resId, fragment, fragment.getClass().getName());
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        try {
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
