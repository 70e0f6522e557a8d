/*
 * Shows a Himalaya detail screen by hosting one HimalayaDetailFragment in the
 * activity_fragment_container layout. The launching Intent's extras become the fragment's
 * arguments unchanged. On API 21 and above the status bar is made transparent and content is laid
 * out behind it, before the layout is inflated.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.page.himalaya;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.telsalia.ilife.framework.presentation.ui.BaseToolBarActivity;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.router.RouterPath;

import unnamed.HimalayaDetailFragment;

/**
 * 喜马拉雅详情界面
 */
@RouterPath
public class CRGTHimalayaDetailActivity extends BaseToolBarActivity {
    /**
     * Set only in onCreate; holds the fragment instance this activity created and handed to
     * showFragment.
     */
    private HimalayaDetailFragment detailFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists from API 21. The translucent flag must be cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added for the transparent color to take effect. The
        // two layout flags let content draw under the status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            final Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.activity_fragment_container);
        if (detailFragment == null) {
            detailFragment = new HimalayaDetailFragment();
            // If the Intent carries no extras, getExtras returns null and the fragment gets null
            // arguments.
            detailFragment.setArguments(getIntent().getExtras());
            showFragment(R.id.fragment_container, detailFragment, false);
        }
    }

    /**
     * Replaces whatever is in the container, tagged with the fragment's class name. Adds to the
     * back stack only when isBackStack is true. commitAllowingStateLoss lets a commit after
     * onSaveInstanceState go through without throwing. Any IllegalStateException is printed rather
     * than propagated.
     */
    protected void showFragment(int containViewId, Fragment fragment, boolean isBackStack) {
        FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();
        localFragmentTransaction.replace(containViewId, fragment, fragment.getClass().getName());
        localFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        if (isBackStack) {
            localFragmentTransaction.addToBackStack(fragment.getClass().getName());
        }
        try {
            localFragmentTransaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
