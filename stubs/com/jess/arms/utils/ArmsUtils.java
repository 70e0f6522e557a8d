// Stand-in for the MVPArms framework (not served here): the members this app calls.
package com.jess.arms.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.component.DefaultAppComponent;
import com.jess.arms.integration.AppManager;

/** Small helpers used by screens built on the framework. */
public final class ArmsUtils {
    private ArmsUtils() {
    }

    @NonNull
    public static AppComponent obtainAppComponentFromContext(@NonNull Context context) {
        Preconditions.checkNotNull(context, "context cannot be null");
        return DefaultAppComponent.get(context);
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /** Shows the text briefly over the front activity (or the application). */
    public static void snackbarText(String text) {
        Activity top = AppManager.getAppManager().getTopActivity();
        Context context = top;
        if (context == null) {
            context = DefaultAppComponent.applicationOrNull();
        }
        if (context == null) {
            LogUtils.debugInfo(text);
            return;
        }
        final Context target = context;
        Runnable show = () -> Toast.makeText(target, text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    /** Starts the activity from the front activity, or as a new task from the application. */
    public static void startActivity(Intent intent) {
        Activity top = AppManager.getAppManager().getTopActivity();
        if (top != null) {
            top.startActivity(intent);
            return;
        }
        Context app = DefaultAppComponent.applicationOrNull();
        if (app == null) {
            throw new IllegalStateException("No activity or application to start " + intent);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
    }
}
