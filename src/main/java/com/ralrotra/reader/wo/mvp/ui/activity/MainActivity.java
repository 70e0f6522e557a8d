/*
 * Hosts a single RecomFragment in the fragment_content container. initView reuses the fragment
 * that the FragmentManager restored under the tag "RecomFragment" or creates a new one. It then
 * registers this activity as the fragment's text listener and adds the fragment only when it is
 * not already attached. The add, remove and show helpers each begin a transaction but commit only
 * when their condition holds. A back press, whether it comes through the key event or
 * onBackPressed, finishes the activity.
 */
package com.ralrotra.reader.wo.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.ralrotra.reader.wo.R;
import com.ralrotra.reader.wo.mvp.contract.MainContract.View2;
import com.ralrotra.reader.wo.di.component.DaggerMainComponent;
import com.ralrotra.reader.wo.callback.TextCallback;
import com.ralrotra.reader.wo.mvp.presenter.MainPresenter;
import com.ralrotra.reader.wo.mvp.ui.fragment.RecomFragment;

public class MainActivity extends BaseActivity<MainPresenter> implements View2, TextCallback {

    public FragmentManager fragmentManager;
    public RecomFragment recomFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }


    //-----------------fragment操作-----------------
    //添加Fragment
    public void addFragment(Fragment fragment, String tag) {
        FragmentTransaction fr = fragmentManager.beginTransaction();//事务管理
        // A fragment restored after recreation is already added, so it is not placed in the
        // container a second time.
        if (!fragment.isAdded()) {
            fr.add(R.id.fragment_content, fragment, tag);
            fr.commit();
        }
    }


    //移除fragment
    public void removeFragment(String tag) {
        FragmentTransaction fr = fragmentManager.beginTransaction();
        Fragment f = fragmentManager.findFragmentByTag(tag);
        // An unknown tag leaves nothing to remove, and a hidden fragment is also left in place
        // without committing.
        if (f != null) {
            if (f.isHidden()) {
                return;
            }
            fr.remove(f);
            fr.commit();
        }
    }

    //显示fragment
    public void showFragment(String tag) {
        FragmentTransaction fr = fragmentManager.beginTransaction();
        Fragment f = fragmentManager.findFragmentByTag(tag);
        if (f != null) {
            // Only a hidden fragment is shown; a visible or missing one leaves the transaction
            // uncommitted.
            if (f.isHidden()) {
                fr.show(f);
                fr.commit();
            }
        }

    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
        // This tag must match the one passed to addFragment below; after recreation the
        // FragmentManager has already restored the fragment under it, and reusing it avoids a
        // second copy.
        Fragment restored = fragmentManager.findFragmentByTag("RecomFragment");
        // instanceof is false for null, so a missing or differently typed fragment leads to a new
        // RecomFragment.
        recomFragment = restored instanceof RecomFragment ? (RecomFragment) restored : RecomFragment.newInstance();
        // The listener is set before a new fragment is added, so callbacks from the fragment reach
        // onText from its first lifecycle step; a restored fragment gets it here as well.
        recomFragment.setListener(this);
        addFragment(recomFragment, "RecomFragment");
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerMainComponent
                .builder()
                .appComponent(appComponent)
                .mainActivity(this)
                .build()
                .inject(this);
    }


    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }


    @Override
    public void onBackPressed() {
        exitActivity();
    }

    public void exitActivity() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed on key down without calling super, so the activity finishes
        // here; onBackPressed finishes it the same way for back presses that arrive by other
        // routes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回处理
            exitActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onText(String text) {

    }
}
