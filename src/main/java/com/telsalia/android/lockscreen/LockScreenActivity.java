package com.telsalia.android.lockscreen;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Shown over the keyguard when the screen turns off. It shows the fragment of the manager's top
 * event, swaps it when the top event changes, and closes when no event is left.
 */
public class LockScreenActivity extends FragmentActivity implements LockScreenManager.OnEventChangeListener {
    private int containerId;
    private LockScreenEvent shownEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 27) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        FrameLayout container = new FrameLayout(this);
        containerId = View.generateViewId();
        container.setId(containerId);
        setContentView(container);
        LockScreenManager manager = LockScreenManager.getInstance(this);
        manager.addOnEventChangeListener(this);
        onTopEventChanged(manager.getTopEvent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onTopEventChanged(LockScreenManager.getInstance(this).getTopEvent());
    }

    @Override
    public void onTopEventChanged(LockScreenEvent topEvent) {
        if (topEvent == null) {
            finish();
            return;
        }
        if (topEvent == shownEvent) {
            return;
        }
        Fragment fragment = topEvent.factory.create();
        if (fragment == null) {
            finish();
            return;
        }
        if (topEvent.param != null) {
            fragment.setArguments(new Bundle(topEvent.param));
        }
        shownEvent = topEvent;
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    /** Leaves the lock screen page, asking the system to dismiss the keyguard first. */
    public void unlock() {
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        if (km != null && Build.VERSION.SDK_INT >= 26) {
            km.requestDismissKeyguard(this, null);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        LockScreenManager.getInstance(this).removeOnEventChangeListener(this);
        super.onDestroy();
    }
}
