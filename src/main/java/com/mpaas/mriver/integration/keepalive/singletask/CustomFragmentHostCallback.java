/*
 * Fragment host callback bound to a given FragmentActivity: it reports that activity as its host
 * and forwards every other callback to a wrapped real callback. The constructor swaps the base
 * class's private mFragmentManager for the activity's support fragment manager by reflection, so
 * fragments hosted here are managed by the activity's own manager. If reflection fails, only a
 * warning is logged and the host keeps the manager the base class created. The super call builds a
 * new Handler, so the constructing thread needs a Looper.
 */
package com.mpaas.mriver.integration.keepalive.singletask;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentHostCallback;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.reflect.Field;

public class CustomFragmentHostCallback extends FragmentHostCallback<FragmentActivity> {

    public static final String TAG = "CustomFragmentCallback";
    public FragmentActivity mActivity;
    /**
     * Receives the forwarded calls; it is dereferenced without checks, so it must be non-null.
     */
    public FragmentHostCallback<FragmentActivity> mRealCallback;

    public CustomFragmentHostCallback(FragmentActivity activity, FragmentHostCallback callback) {
        super(activity, new Handler(), 0);
        mActivity = activity;
        mRealCallback = callback;
        try {
            // replace the host's own fragment manager with the activity's one
            Field field = FragmentHostCallback.class.getDeclaredField("mFragmentManager");
            field.setAccessible(true);
            field.set(this, activity.getSupportFragmentManager());
        } catch (Throwable e) {
            RVLogger.w(TAG, "", e);
        }
    }

    @Override
    public void onDump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        mRealCallback.onDump(prefix, fd, writer, args);
    }

    @Nullable
    @Override
    public View onFindViewById(int id) {
        return mRealCallback.onFindViewById(id);
    }

    @Override
    public LayoutInflater onGetLayoutInflater() {
        return mRealCallback.onGetLayoutInflater();
    }

    @Override
    public FragmentActivity onGetHost() {
        // Returns the stored activity rather than asking the wrapped callback.
        return mActivity;
    }

    @Override
    public int onGetWindowAnimations() {
        return mRealCallback.onGetWindowAnimations();
    }

    @Override
    public boolean onHasView() {
        return mRealCallback.onHasView();
    }

    @Override
    public boolean onHasWindowAnimations() {
        return mRealCallback.onHasWindowAnimations();
    }

    @Override
    public void onRequestPermissionsFromFragment(@NonNull Fragment fragment, @NonNull String[] permissions, int requestCode) {
        mRealCallback.onRequestPermissionsFromFragment(fragment, permissions, requestCode);
    }

    @Override
    public boolean onShouldSaveFragmentState(Fragment fragment) {
        return mRealCallback.onShouldSaveFragmentState(fragment);
    }

    @Override
    public boolean onShouldShowRequestPermissionRationale(@NonNull String permission) {
        return mRealCallback.onShouldShowRequestPermissionRationale(permission);
    }

    @Override
    public void onStartActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        mRealCallback.onStartActivityFromFragment(fragment, intent, requestCode);
    }

    @Override
    public void onSupportInvalidateOptionsMenu() {
        mRealCallback.onSupportInvalidateOptionsMenu();
    }

}
