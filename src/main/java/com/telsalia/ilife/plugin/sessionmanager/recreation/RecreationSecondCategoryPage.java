/*
 * Hosts one RecreationFragment in an activity. onCreate sets the layout, hands the launching
 * intent's extras to the fragment as its arguments, and puts the fragment into content_container
 * without adding a back-stack entry.
 */
package com.telsalia.ilife.plugin.sessionmanager.recreation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.router.RouterPath;

import unnamed.RecreationFragment;

@RouterPath
public class RecreationSecondCategoryPage extends BaseLitheActivity {
    private RecreationFragment fragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_recreation);
        fragment =  new RecreationFragment();
        Intent intent = getIntent();
        if(intent != null){
            // getExtras returns null when the intent has no extras, and the fragment then gets
            // null arguments.
            fragment.setArguments(intent.getExtras());
        }
        showFragment(R.id.content_container,fragment,false);

    }
    /**
     * 切换子页面
     *
     * @param containerViewId 根据id切换子Fragment
     * @param fragment 子Fragment
     * @param keepBackStatus 是否需要退栈，返回上一个fragment
     */
    protected void showFragment(int containerViewId, Fragment fragment, boolean keepBackStatus) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Replace removes any fragment already in the container, and the class-name tag lets the
        // fragment be found later by that tag.
        fragmentTransaction.replace(containerViewId, fragment,fragment.getClass().getName());
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        if(keepBackStatus){
            fragmentTransaction.addToBackStack(fragment.getClass().getName());
        }
        try{
            // Committing with allowed state loss avoids the IllegalStateException that a plain
            // commit throws after state is saved; any exception still thrown is printed instead of
            // crashing the activity.
            fragmentTransaction.commitAllowingStateLoss();
        }catch (IllegalStateException e){
            e.printStackTrace();
        }
    }
}
