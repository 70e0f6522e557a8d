// Stand-in for Dexter (not served here): the members this app calls.
package com.karumi.dexter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.single.PermissionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Permission checks through the framework: a permission counts as granted when the context already
 * holds it (checkSelfPermission); otherwise it is reported denied, not permanently (no system
 * dialog is shown, so the user never had the chance to deny for good).
 */
public final class Dexter {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private PermissionListener singleListener;
    private MultiplePermissionsListener multiListener;
    private PermissionRequestErrorListener errorListener;
    private boolean sameThread;

    private Dexter(Context context) {
        this.context = context;
    }

    public static Dexter withActivity(Context activity) {
        return new Dexter(activity);
    }

    public static Dexter withContext(Context context) {
        return new Dexter(context);
    }

    public Dexter withPermission(String permission) {
        permissions.clear();
        if (permission != null) permissions.add(permission);
        return this;
    }

    public Dexter withPermissions(String... permissions) {
        this.permissions.clear();
        if (permissions != null) this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public Dexter withPermissions(Collection<String> permissions) {
        this.permissions.clear();
        if (permissions != null) this.permissions.addAll(permissions);
        return this;
    }

    public Dexter withListener(PermissionListener listener) {
        this.singleListener = listener;
        return this;
    }

    public Dexter withListener(MultiplePermissionsListener listener) {
        this.multiListener = listener;
        return this;
    }

    public Dexter withErrorListener(PermissionRequestErrorListener listener) {
        this.errorListener = listener;
        return this;
    }

    public Dexter onSameThread() {
        sameThread = true;
        return this;
    }

    public void check() {
        Runnable run = this::doCheck;
        if (sameThread || Looper.myLooper() == Looper.getMainLooper()) run.run();
        else new Handler(Looper.getMainLooper()).post(run);
    }

    private void doCheck() {
        if (permissions.isEmpty()) {
            if (errorListener != null) errorListener.onError(DexterError.NO_PERMISSIONS_REQUESTED);
            return;
        }
        MultiplePermissionsReport report = new MultiplePermissionsReport();
        for (String p : permissions) {
            PermissionRequest request = new PermissionRequest(p);
            if (context.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED) {
                PermissionGrantedResponse r = new PermissionGrantedResponse(request);
                report.add(r);
                if (singleListener != null) singleListener.onPermissionGranted(r);
            } else {
                PermissionDeniedResponse r = new PermissionDeniedResponse(request, false);
                report.add(r);
                if (singleListener != null) singleListener.onPermissionDenied(r);
            }
        }
        if (multiListener != null) multiListener.onPermissionsChecked(report);
    }
}
