/*
 * Hosts a single RecreationSecondCategoryFragment in the page's content container, and the page is
 * reachable through its router path. On a fresh start, the activity builds the fragment and passes
 * it the launching intent's extras as arguments. On recreation, it reuses the fragment the
 * fragment manager already restored, which it finds by class-name tag. The tag that
 * replaceFragment assigns is what makes that lookup work.
 */
package com.telsalia.android.recreation.mvp.page;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.mvp.view.RecreationSecondCategoryFragment;
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.router.RouterPath;

@RouterPath(path = "video/RecreationSecondCategoryPage")
public class RecreationSecondCategoryPage extends BaseLitheActivity {
    public RecreationSecondCategoryFragment recreationFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_recreation);
        // A saved state means the fragment manager has already re-added the fragment, so adding a
        // new one here would stack a duplicate in the container.
        if (savedInstanceState != null) {
            Fragment restored = getSupportFragmentManager()
                    .findFragmentByTag(RecreationSecondCategoryFragment.class.getName());
            if (restored instanceof RecreationSecondCategoryFragment) {
                recreationFragment = (RecreationSecondCategoryFragment) restored;
                return;
            }
        }
        recreationFragment = new RecreationSecondCategoryFragment();
        Intent intent = getIntent();
        if (intent != null) {
            // A null extras bundle simply leaves the fragment with no arguments.
            recreationFragment.setArguments(intent.getExtras());
        }
        // Not added to the back stack, so pressing back finishes the activity instead of emptying
        // the container.
        replaceFragment(R.id.content_container, recreationFragment, false);
    }

    public void replaceFragment(int layoutId, Fragment fragment, boolean addBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The class name doubles as the tag, and onCreate relies on that tag to find the restored
        // fragment.
        transaction.replace(layoutId, fragment, fragment.getClass().getName());
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        if (addBackStack) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        try {
            // Allowing state loss lets the commit go through even after state was saved; any
            // IllegalStateException that still occurs is only printed.
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
