/*
 * Hosts the audio album detail fragment in a full-screen activity opened through the "audio/album"
 * route. onCreate draws content under a transparent status bar and inflates a single container
 * layout. It then reuses the fragment that the fragment manager restored under its class-name tag,
 * or creates a new one whose arguments are the intent extras. replaceFragment tags every fragment
 * with its class name, and that tag is what the restore lookup in onCreate searches for.
 */
package com.telsalia.android.recreation.mvp.view.himalaya;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telsalia.android.recreation.R;
import com.telsalia.ilife.framework.presentation.ui.BaseToolBarActivity;
import com.telsalia.router.RouterPath;

@RouterPath(path = "audio/album")
public class CRGTHimalayaDetailActivity extends BaseToolBarActivity {

    public CRGTHimalayaDetailFragment himalayaDetailFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout flags let content extend under the status bar. Clearing the translucent flag
        // and adding the bar-background flag is what lets setStatusBarColor take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.activity_fragment_container);

        // The field is null on every new activity instance, so look up any fragment the manager
        // restored after recreation before creating a new one.
        himalayaDetailFragment = (CRGTHimalayaDetailFragment) getSupportFragmentManager()
                .findFragmentByTag(CRGTHimalayaDetailFragment.class.getName());
        if (himalayaDetailFragment == null) {
            himalayaDetailFragment = new CRGTHimalayaDetailFragment();
            // The extras are passed on as they are, possibly null; the fragment finishes this
            // activity when its arguments are null.
            Bundle bundle = getIntent().getExtras();
            himalayaDetailFragment.setArguments(bundle);

            replaceFragment(R.id.fragment_container, himalayaDetailFragment, false);
        }
    }

    /**
     * When isBackTrack is true, the transaction also goes on the back stack under the class name.
     * commitAllowingStateLoss lets a commit made after state saving go through. The catch only
     * prints any IllegalStateException, so the caller gets no signal of failure.
     */
    public void replaceFragment(int containerViewId, Fragment fragment, boolean isBackTrack) {
        FragmentManager fm= getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(containerViewId, fragment, fragment.getClass().getName());
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        if (isBackTrack) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        try{
            transaction.commitAllowingStateLoss();
        }catch (IllegalStateException illegal){
            illegal.printStackTrace();
        }
    }
}
