/*
 * Activity behind router path trip/lost that hosts a FindLostGuideFragment in the shared container
 * layout. startPage navigates with an empty ParamBuilder, so the page takes no input, and onCreate
 * installs a new fragment on each creation.
 */
package com.telsalia.ilife.plugin.trip.service;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.service.fragment.FindLostGuideFragment;
import com.telsalia.router.ParamBuilder;
import com.telsalia.router.RouterPath;

@RouterPath(path = "trip/lost")
public class FindLostGuidePage extends BaseLitheActivity {

    /**
     * Returns silently on a null context.
     */
    public static void startPage(Context context) {
        if (context == null) {
            return;
        }
        ParamBuilder paramBuilder = new ParamBuilder();
        CRGTRouter.to(context, "trip/lost", paramBuilder);
    }

    public FindLostGuideFragment mFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container_fragment);
        // A fresh fragment is made on every onCreate; replace drops any fragment restored into the
        // container.
        replaceFragment(R.id.fragment_container, FindLostGuideFragment.newInstance(), false);
    }

    public void replaceFragment(int containerViewId, Fragment fragment, boolean needAddToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // Tagged with the fragment's class name and, when requested, pushed on the back stack
        // under the same name, so pressing back undoes the replace.
        transaction.replace(containerViewId, fragment, fragment.getClass().getName());
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        if (needAddToBackStack) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        try {
            // Commits even after state is saved; if an IllegalStateException is thrown it is
            // printed and the fragment is not shown.
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException ignored) {
            ignored.printStackTrace();
        }
    }
}
