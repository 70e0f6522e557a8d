/*
 * Activity reached through the router path "account/PaySettingPage" that only hosts
 * PaySettingFragment. onCreate sets a container layout and swaps a new fragment into it without a
 * back stack entry, so Back closes the activity itself.
 */
package com.tencent.qqpimsecure.plugin.account.account;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.router.RouterPath;
import com.tencent.qqpimsecure.plugin.account.PaySettingFragment;
import com.tencent.qqpimsecure.plugin.account.R;

@RouterPath(path = "account/PaySettingPage")
public class PaySettingPage extends BaseLitheActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_fragment_container);
        // false keeps this first fragment off the back stack; otherwise Back would first leave an
        // empty container.
        replaceFragment(R.id.fl_container, new PaySettingFragment(), false);
    }

    /**
     * 替换fragment
     */
    public void replaceFragment(int containerId, Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment's class name is used as its tag, and also as the back stack name when one
        // is added.
        transaction.replace(containerId, fragment, fragment.getClass().getName());
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        try {
            // commitAllowingStateLoss still commits after the state has been saved, but the change
            // can be lost on restore; an IllegalStateException is only printed.
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
