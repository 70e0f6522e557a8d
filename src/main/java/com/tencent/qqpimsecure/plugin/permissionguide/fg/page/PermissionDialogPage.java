/*
 * Runs a runtime permission request on a transparent page and reports the outcome to a
 * PermissionResultHandler keyed by uid. onCreate reads the config and picks a requester by device
 * manufacturer, then posts the request to the main handler so it runs after onCreate returns. If
 * the requester returns false, the page finishes and reports at once. Otherwise it waits for
 * onRequestPermissionsResult, then re-reads each permission's state after 500 ms. Results are
 * dispatched only when "i_r" is false.
 */
package com.tencent.qqpimsecure.plugin.permissionguide.fg.page;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.router.RouterPath;

import java.util.Locale;

import meri.service.permissionguide.PermissionRequestConfig;

import pelmelix.common.utils.SDKUtil;

import unnamed.CompatPermissionRequester;
import unnamed.PermissionRequester;
import unnamed.PermissionResultHandler;
import unnamed.ServiceLocator;
import unnamed.XiaomiPermissionRequester;

@RouterPath
public class PermissionDialogPage extends BaseLitheActivity {
    private PermissionResultHandler permissionManager;
    private PermissionRequester strategy;
    private int piId;
    private long uid;
    private boolean isInternal;
    private PermissionRequestConfig config;
    /**
     * Main-looper handler used to defer both the request and the final report off the current
     * lifecycle callback.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Result of strategy.request; false finishes the page immediately instead of waiting for
     * onRequestPermissionsResult.
     */
    private boolean granted;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFromIntent();
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Without a config the page has already finished and reported.
                if (config == null) return;
                granted = strategy.request(config.permissions);
                if (!granted) finishRequest();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The grantResults passed in are ignored; finishRequest queries the handler for each
        // permission's state after a 500 ms delay.
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishRequest();
            }
        }, 500);
    }

    /**
     * Without a config the page finishes, and a non-internal caller is still sent a result for its
     * uid, with null permission and result arrays.
     */
    private boolean initFromIntent() {
        Intent intent = getIntent();
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        permissionManager = (PermissionResultHandler) ServiceLocator.getService(41);
        config = (PermissionRequestConfig) intent.getParcelableExtra("config");
        uid = intent.getLongExtra("uid", 0);
        piId = intent.getIntExtra("pi_id", 0);
        isInternal = intent.getBooleanExtra("i_r", false);
        if (config == null) {
            finish();
            if (!isInternal) permissionManager.dispatchResult(uid, null, null);
            return false;
        }
        // Lowercased with Locale.ROOT so that matching the manufacturer name does not depend on
        // the device's locale.
        String manufacturer = android.os.Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        // The branches are checked in order, so a name that matches more than one gets the first
        // requester: one vendor below API 23 or two other vendors use the compat requester, a
        // fourth vendor gets its own, and all others get the default.
        if ((manufacturer.contains("huawei") && SDKUtil.getSDKVersion() < Build.VERSION_CODES.M) || manufacturer.contains("oppo") || manufacturer.contains("vivo")) {
            strategy = new CompatPermissionRequester(permissionManager, this);
        } else if (manufacturer.contains("xiaomi")) {
            strategy = new XiaomiPermissionRequester(permissionManager, this);
        } else {
            strategy = new PermissionRequester(permissionManager, this);
        }
        return true;
    }

    private void finishRequest() {
        finish();
        if (!isInternal) {
            // One state per requested permission at the same index; for example, three permissions
            // in the config give a three-element array.
            int [] grantResults = new int[config.permissions.length];
            for (int i = 0; i < grantResults.length; i++) {
                grantResults[i] = permissionManager.getPermissionState(config.permissions[i]);
            }
            permissionManager.dispatchResult(uid, config.permissions, grantResults);
        }
    }
}
