/*
 * Forwards this activity's lifecycle, result, permission and input callbacks to a
 * KeepAliveActivityProxy, so the proxy and its fragments can outlive one window and later attach
 * to a new instance of the same class. In onCreate, an intent carrying the keep-alive flag makes
 * the activity look up the proxy saved under its class name. If that proxy has no activity, the
 * new window adopts it: it rebinds the fragment host to it, restores its fragments and replays the
 * intent. Otherwise the activity builds a fresh proxy. moveBackForKeepAlive closes the window and
 * sets mKeepAliveFinish, and onStop then detaches the proxy so a later launch can adopt it.
 */
package com.mpaas.mriver.integration.keepalive.singletask;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentController;
import androidx.fragment.app.FragmentHostCallback;

import com.alibaba.ariver.app.api.activity.StartClientBundle;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.mpaas.mriver.base.setup.MRSetupComposer;
import com.mpaas.mriver.integration.keepalive.MRKeepAliveUtil;

import java.lang.reflect.Field;

@SuppressLint("Registered")
public class FragmentKeepAliveBase extends FragmentActivity {
    public static final String TAG = "NebulaActivity";
    /**
     * Set only by moveBackForKeepAlive. onStop needs both this flag and isFinishing() to tell a
     * keep-alive close from an ordinary one, and it clears the flag afterwards.
     */
    public boolean mKeepAliveFinish;
    /**
     * Null before onCreate attaches a proxy, when onCreate returns early without one, and after a
     * keep-alive stop. Every forwarding method checks for null except moveBackForKeepAlive.
     */
    public KeepAliveActivityProxy mActivityProxy;

    // Swap the fragment host callback of both the fragment manager and the fragment controller
    // for one bound to the proxy.
    private void reflectSetHostActivity(KeepAliveActivityProxy realActivity) {
        // Kept outside the first try so the fragment controller gets the same callback instance as
        // the manager. If the first step failed, the controller's own host is wrapped in a new
        // callback instead.
        CustomFragmentHostCallback customFragmentHostCallback = null;
        try {
            Field field = getSupportFragmentManager().getClass().getDeclaredField("mHost");
            field.setAccessible(true);
            FragmentHostCallback<?> fragmentHostCallback = (FragmentHostCallback<?>) field.get(getSupportFragmentManager());
            customFragmentHostCallback = new CustomFragmentHostCallback(realActivity, fragmentHostCallback);
            field.set(getSupportFragmentManager(), customFragmentHostCallback);
        } catch (Throwable e) {
            RVLogger.w(TAG, "", e);
        }

        // Runs even if the first step threw, because each reflection failure is only logged.
        try {
            Field mFragments = FragmentActivity.class.getDeclaredField("mFragments");
            mFragments.setAccessible(true);
            FragmentController fragmentController = (FragmentController) mFragments.get(this);
            Field field = FragmentController.class.getDeclaredField("mHost");
            field.setAccessible(true);
            FragmentHostCallback<?> fragmentHostCallback = (FragmentHostCallback<?>) field.get(fragmentController);
            field.set(fragmentController, customFragmentHostCallback == null ? new CustomFragmentHostCallback(realActivity, fragmentHostCallback) : customFragmentHostCallback);
        } catch (Throwable e) {
            RVLogger.w(TAG, "", e);
        }
    }

    /**
     * An ordinary finish closes the window and then finishes the proxy, so both end together.
     */
    public void finish() {
        super.finish();
        if (this.mActivityProxy != null) {
            this.mActivityProxy.finish();
        }
    }

    /**
     * Closes only the window and leaves the proxy and its state untouched.
     */
    public void finishActivity() {
        super.finish();
    }

    public void finishAndRemoveTask() {
        super.finishAndRemoveTask();
        if (this.mActivityProxy != null) {
            this.mActivityProxy.finishAndRemoveTask();
        }
    }

    /**
     * The proxy is told first. Then only the window is closed through super.finish(), because this
     * class's finish() would also finish the proxy. The flag lets onStop detach the proxy instead
     * of treating this as a final exit.
     */
    public void moveBackForKeepAlive() {
        this.mActivityProxy.moveBackForKeepAlive();
        super.finish();
        this.mKeepAliveFinish = true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.mActivityProxy != null) {
            this.mActivityProxy.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * super is not called, so default back handling happens only if the proxy does it. With no
     * proxy, a back press does nothing.
     */
    public void onBackPressed() {
        if (this.mActivityProxy != null) {
            this.mActivityProxy.onBackPressed();
        }
    }

    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (this.mActivityProxy != null) {
            this.mActivityProxy.onConfigurationChanged(configuration);
        }
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs when setup is not complete. mActivityProxy is still null here, so
        // finishAndRemoveTask closes only the window and its task.
        if (!MRSetupComposer.initialized) {
            finishAndRemoveTask();
            return;
        }

        if (getIntent() != null) {
            // The start bundle is read only to log two scene parameters and does not change the
            // flow below.
            StartClientBundle startBundle = BundleUtils.getParcelable(getIntent().getExtras(), "ariverStartBundle");
            if (startBundle != null){
                RVLogger.d(TAG, "sceneParams: " + BundleUtils.getBoolean(startBundle.sceneParams, "needWaitIpc", false) + " " +
                        BundleUtils.getLong(startBundle.sceneParams, "ariverStartClientTime", 0));
            }
        }
        RVLogger.d(TAG, "onCreate: ");

        KeepAliveActivityProxy realActivity = null;
        try {
            // Reuse is tried only when the intent carries the flag that
            // FragmentKeepAliveUtils.moveTaskToFront adds. The saved proxy is found by this
            // runtime class's name.
            if (getIntent() != null && getIntent().getBooleanExtra(FragmentKeepAliveUtils.MR_SINGLE_KEEP_ALIVE_KEY, false)) {
                realActivity = FragmentKeepAliveUtils.getKeepAliveActivityHelper(getClass().getName());
            }

            if (realActivity != null) {
                // A saved proxy with no activity is free to adopt. The steps run in order: attach,
                // rebind the fragment host so fragment callbacks reach the proxy, restore
                // fragments, deliver the launch intent, then re-register.
                if (realActivity.getRealActivity() == null) {
                    this.mActivityProxy = realActivity;
                    RVLogger.d(TAG, "onCreate: mActivityProxy not null");
                    this.mActivityProxy.setActivity(this);
                    RVLogger.d(TAG, "onCreate: reflectSetHostActivity");
                    this.reflectSetHostActivity(this.mActivityProxy);
                    RVLogger.d(TAG, "onCreate: restoreFragment");
                    this.mActivityProxy.restoreFragment();
                    RVLogger.d(TAG, "onCreate: onNewIntent");
                    this.mActivityProxy.onNewIntent(this.getIntent());
                    RVLogger.d(TAG, "onCreate: saveKeepAliveInfo");
                    FragmentKeepAliveUtils.saveKeepAliveInfo(this, this.mActivityProxy);
                    RVLogger.d(TAG, "onCreate: after saveKeepAliveInfo");
                    return;
                } else {
                    // The saved proxy is still attached to another window, so this duplicate
                    // closes itself. mActivityProxy was never assigned, so the live proxy is not
                    // finished along with it.
                    RVLogger.d(TAG, "onCreate: isAlive");
                    finishAndRemoveTask();
                    return;
                }
            }
        } catch (Throwable e) {
            // Any failure while adopting falls through to building a fresh proxy below.
            RVLogger.w(TAG, "", e);
        }

        try {
            RVLogger.d(TAG, "onCreate: new mActivityProxy");
            this.mActivityProxy = new KeepAliveActivityProxy(this);

            this.reflectSetHostActivity(this.mActivityProxy);
            RVLogger.d(TAG, "onCreate: mActivityProxy.onCreate");
            // A fresh proxy gets a full onCreate with the saved state, unlike the adopt path,
            // which uses restoreFragment and onNewIntent.
            this.mActivityProxy.onCreate(savedInstanceState);

            // Registers the proxy under this class name so later flagged launches of the class
            // find it.
            FragmentKeepAliveUtils.saveKeepAliveInfo(this, this.mActivityProxy);
            RVLogger.d(TAG, "onCreate: after save keepalive info");
            return;
        } catch (Throwable e) {
            RVLogger.w(TAG, "", e);
            return;
        }
    }

    /**
     * The proxy is destroyed before super. After a keep-alive stop, mActivityProxy is already
     * null, so a kept proxy survives this window's destruction.
     */
    public void onDestroy() {
        try {
            if (this.mActivityProxy != null) {
                this.mActivityProxy.onDestroy();
            }

            super.onDestroy();
        } catch (Throwable e) {
            RVLogger.w(TAG, "", e);
        }

    }

    /**
     * super.onKeyDown is never called. Without a proxy, every key is reported as unhandled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (this.mActivityProxy != null) {
            return this.mActivityProxy.onKeyDown(keyCode, event);
        }
        return false;
    }

    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (this.mActivityProxy != null) {
            this.mActivityProxy.onNewIntent(intent);
        }
    }

    public void onPause() {
        super.onPause();
        if (this.mActivityProxy != null) {
            this.mActivityProxy.onPause();
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (this.mActivityProxy != null) {
            this.mActivityProxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onResume() {
        super.onResume();
        if (this.mActivityProxy != null) {
            this.mActivityProxy.onResume();
        }
    }

    public void onStop() {
        super.onStop();
        if (this.mActivityProxy != null) {
            this.mActivityProxy.onStop();
        }

        RVLogger.d(TAG, "onStop: " + this.mKeepAliveFinish + " " + this.isFinishing() + " " + this.mActivityProxy);
        // Only a keep-alive close that reaches stop detaches the proxy. Clearing its activity
        // makes getRealActivity() null, which the adopt branch of a later onCreate requires.
        if (this.mKeepAliveFinish && this.isFinishing()) {
            if (this.mActivityProxy != null) {
                this.mActivityProxy.checkWhenExit();
                this.mActivityProxy.setActivity(null);
            }

            this.mActivityProxy = null;
            this.mKeepAliveFinish = false;
        }
    }

    public void onUserInteraction() {
        super.onUserInteraction();
        if (this.mActivityProxy != null) {
            this.mActivityProxy.onUserInteraction();
        }
    }

    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (this.mActivityProxy != null) {
            this.mActivityProxy.onUserLeaveHint();
        }
    }

    /**
     * Runs after the base onResume, so the proxy has already been resumed when its app is passed
     * on.
     */
    public static class KeepAliveActivityBase extends FragmentKeepAliveBase {
        public void onResume() {
            super.onResume();
            if (mActivityProxy != null) {
                MRKeepAliveUtil.cancelDestroyAfterKeepAlive(mActivityProxy.getApp());
            }
        }
    }

    /**
     * The SingletonActivity subclasses add no behavior. Each distinct class name is a separate key
     * in FragmentKeepAliveUtils.sKeepAliveInfo, so each class can hold its own kept-alive proxy.
     */
    public static class SingletonActivity1 extends KeepAliveActivityBase {
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }
    }

    public static class SingletonActivity2 extends KeepAliveActivityBase {
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }
    }

    public static class SingletonActivity3 extends KeepAliveActivityBase {
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }
    }

    public static class SingletonActivity4 extends KeepAliveActivityBase {
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }
    }

    public static class SingletonActivity5 extends KeepAliveActivityBase {
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }
    }
}
