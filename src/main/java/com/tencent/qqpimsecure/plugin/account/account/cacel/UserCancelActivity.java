/*
 * Runs a two-step account cancellation flow in one container, swapping a guide fragment for a
 * verify-code fragment. onCreate wires each fragment's callback: confirming on the guide moves to
 * the verify step, and the verify fragment's completion sets RESULT_OK and closes the page. mState
 * records which step is shown, so back presses, including the toolbar navigation, step from
 * verification back to the guide instead of leaving.
 */
package com.tencent.qqpimsecure.plugin.account.account.cacel;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telsalia.ilife.framework.presentation.ui.mvp.MvpBasePage;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.router.RouterPath;
import com.tencent.qqpimsecure.plugin.account.R;
import com.tencent.qqpimsecure.plugin.account.account.cacel.fragment.UserCancelGuideFragment;
import com.tencent.qqpimsecure.plugin.account.account.cacel.fragment.UserCancelVerifyCodeFragment;

/**
 * @Description: 《用户注销》
 **/
@RouterPath(path = "account/usercancel")
public class UserCancelActivity extends MvpBasePage<UserCancelView, UserCancelPresenter> {

    public static final String TAG = "UserCancelActivity";

    public UserCancelGuideFragment mGuideFragment;
    public UserCancelVerifyCodeFragment mVerifyCodeFragment;

    /**
     * Step markers for mState; 0 means neither step, which is set just before finishing on
     * completion.
     */
    private static final int STATE_GUIDE   = 1;
    private static final int STATE_VERFIY  = 2;
    public               int mState        = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_usercancel_activity);

        mGuideFragment = new UserCancelGuideFragment();
        mVerifyCodeFragment = new UserCancelVerifyCodeFragment();

        // Both fragment instances live for the whole activity, so going back re-shows the same
        // guide object rather than a new one.
        mGuideFragment.setNextCallback(() -> {
            mState = STATE_VERFIY;
            replaceFragment(R.id.fl_usercancel_container, mVerifyCodeFragment, false);
        });
        mVerifyCodeFragment.setCompleteCallback(() -> {
            mState = 0;
            setResult(RESULT_OK);
            finish();
        });

        //初始化页面
        mState = STATE_GUIDE;
        // The flow always opens on the guide step, with no back stack entry.
        replaceFragment(R.id.fl_usercancel_container, mGuideFragment, false);
    }

    @Nullable
    @Override
    public String getPageTitle() {
        return getString(R.string.mobile_account_user_cancel);
    }

    @Override
    public void onToolBarNavigationClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back from the verify step returns to the guide; from the guide, or state 0, the default
        // back handling closes the page.
        if (mState == STATE_VERFIY) {
            mState = STATE_GUIDE;
            replaceFragment(R.id.fl_usercancel_container, mGuideFragment, false);
        } else {
            super.onBackPressed();
        }
    }

    @NonNull
    @Override
    public UserCancelPresenter createPresenter() {
        return new UserCancelPresenter();
    }

    public void replaceFragment(int container, Fragment fragment, boolean added) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The class name is used as the tag, so each fragment type has a single tag in the
        // container.
        ft.replace(container, fragment, fragment.getClass().getName());
        ft.setTransition(FragmentTransaction.TRANSIT_NONE);
        // Every call here passes false, so steps swap without back stack entries and back
        // navigation relies on mState alone.
        if (added) {
            ft.addToBackStack(fragment.getClass().getName());
        }
        try {
            // Committing while allowing state loss lets the swap happen even after state is saved;
            // any IllegalStateException still thrown is logged instead of crashing the page.
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            CRGTLog.printErrStackTrace(TAG, e);
        }
    }
}
