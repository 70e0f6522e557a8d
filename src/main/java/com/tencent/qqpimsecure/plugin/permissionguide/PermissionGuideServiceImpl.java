/*
 * Starts the next step of a permission guide or opens one of its pages, passing the caller's
 * Bundle along. launchNextIntent reads two state values from GuideStatePrefs. If either is 1, it
 * starts the Intent stored under "intent_next" and records the bundle with GuideTracker; otherwise
 * it forwards the whole bundle to the operation guide page. A failed start is reported as a crash
 * and as a solution failure for the bundle's "adapter_id". openGuidePage picks one of three pages
 * from the bundle's "type", and clearGuideRecords empties GuideTracker.
 */
package com.tencent.qqpimsecure.plugin.permissionguide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.telsalia.ilife.common.service.PermissionGuideService;
import com.telsalia.service.annotation.ServiceImpl;
import com.tencent.qqpimsecure.plugin.permissionguide.fg.PiPermissionGuide;

import meri.pluginsdk.PluginIntent;

import pelmelix.common.module.software.AppEntity;

import unnamed.AppContextHolder;
import unnamed.AppInfoManager;
import unnamed.CrashReporter;
import unnamed.GuideStatePrefs;
import unnamed.GuideTracker;
import unnamed.RouteParams;
import unnamed.SolutionManager;

@ServiceImpl
public class PermissionGuideServiceImpl implements PermissionGuideService {

    @Override
    public void launchNextIntent(Context context, Bundle bundle) {
        final GuideStatePrefs guideState = GuideStatePrefs.getInstance();
        // Bundle.getInt returns 0 for a missing key, so a bundle without "request_code" still
        // starts for result when the context is an Activity.
        final int requestCode = bundle.getInt("request_code");
        if (guideState.getRequestState() == 1
                || guideState.getOperationState() == 1) {
            Intent internalIntent = bundle.getParcelable("intent_next");
            PluginIntent intent = new PluginIntent(internalIntent);
            try {
                // Only an Activity can receive a result, so a negative code or any other Context
                // falls back to a plain start.
                if (requestCode >= 0 && context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
                // This line runs only when the start call did not throw, so failed launches are
                // never recorded.
                GuideTracker.record(bundle);
            } catch (Throwable t) {
                CrashReporter.report(t, null, null);
                // The version stays 0 when the intent names no package or no app info comes back
                // for it, and that 0 goes into the failure report.
                int versionCode = 0;
                final AppInfoManager appInfoManager = (AppInfoManager) PiPermissionGuide.getInstance().getService(12);
                if (!TextUtils.isEmpty(intent.getPackage())) {
                    final AppEntity appEntity = appInfoManager.getAppInfo(intent.getPackage(), 512);
                    if (appEntity != null) {
                        versionCode = appEntity.getVersionCode();
                    }
                }
                SolutionManager.getInstance().reportFailure(bundle.getInt("adapter_id"), 1, versionCode);
            }
        } else {
            final RouteParams params = new RouteParams();
            params.getBundle().putAll(bundle);
            // The page is opened with AppContextHolder's context rather than the caller's, and the
            // new-task flag lets that start work from a non-Activity context.
            params.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            params.open(AppContextHolder.getContext(), "permission/OperationGuidePage");
        }
    }

    @Override
    public void openGuidePage(Context context, Bundle bundle) {
        // A missing "type" reads as 0 and, like any value other than 1, 2 or 3, opens nothing.
        switch (bundle.getInt("type")) {
            case 1: {
                final RouteParams params = new RouteParams();
                params.getBundle().putAll(bundle);
                params.setTransition(0, 0);
                params.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                params.open(AppContextHolder.getContext(), "permission/PermissionRequestPage");
            }
            break;
            case 2: {
                final RouteParams params = new RouteParams();
                params.getBundle().putAll(bundle);
                params.setTransition(0, 0);
                params.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Only the dialog page gets this extra, and it is set after the caller's bundle is
                // copied.
                params.putInt("thstl", 1);
                params.open(AppContextHolder.getContext(), "permission/PermissionDialogPage");
            }
            break;
            case 3: {
                final RouteParams params = new RouteParams();
                params.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                params.getBundle().putAll(bundle);
                params.open(AppContextHolder.getContext(), "permission/PermissionGuidePage");
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void clearGuideRecords() {
        GuideTracker.clear();
    }
}
