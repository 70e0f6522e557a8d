/*
 * Activity that hosts one MobileAuthorFragment in its container layout and lets that fragment
 * react before default back handling runs. replaceFragment swaps fragments in, keyed by their
 * class name.
 */
package com.tencent.qqpimsecure.plugin.account.account.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.router.RouterPath;
import com.tencent.qqpimsecure.plugin.account.R;

import unnamed.MobileAuthorFragment;

@RouterPath
public class NewMobileAuthorPage extends BaseLitheActivity {

    private MobileAuthorFragment contentFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_fragment_container);
        contentFragment = new MobileAuthorFragment();
        // Passing false keeps this first fragment off the back stack, so back closes the activity
        // instead of popping to an empty container.
        replaceFragment(R.id.fl_container, contentFragment, false);
    }

    // 替换fragment
    protected void replaceFragment(int viewResId, Fragment fragment,
                                   boolean addToBackStack) {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager
                .beginTransaction();

        // The fragment's class name serves as both the tag and the back stack entry name, so
        // findFragmentByTag can look it up by class.
        mFragmentTransaction.replace(viewResId, fragment,
                fragment.getClass().getName());
        mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        if (addToBackStack)
            mFragmentTransaction.addToBackStack(fragment.getClass().getName());
        try {
            // commitAllowingStateLoss lets the commit proceed after state has been saved, and the
            // catch keeps a failing commit from crashing the activity.
            mFragmentTransaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment's handleBack runs first, then the activity's default back behaviour still
        // runs.
        contentFragment.handleBack();
        super.onBackPressed();
    }

}
