/*
 * Builds the default activity transitions for mini-app pages by looking up slide animation
 * resources by name in the host package. getAnimBean wraps the lookup and turns any throwable into
 * a logged warning and a null result, so callers must accept null.
 */
package com.mpaas.mriver.integration.proxy;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.alibaba.ariver.app.api.activity.ActivityAnimBean;
import com.alibaba.ariver.integration.ipc.server.RVAppRecord;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.mpaas.mriver.base.view.proxy.ActivityAnimBeanProxy;

public class DefaultActivityAnimProxy implements ActivityAnimBeanProxy {
    public static final String TAG = "Ariver:DefaultActivityAnimProxy";
    public static final String IDENTIFIER_ANIM = "anim";

    @Override
    public ActivityAnimBean getAnimBean(Context context, RVAppRecord appRecord, Bundle bundle) {
        try {
            return getDefaultAnimBean(context.getResources(), context.getPackageName());
        } catch (Throwable e) {
            RVLogger.w("Ariver:DefaultActivityAnimProxy", "getAnimBean error!", e);
        }
        return null;
    }

    /**
     * Fast enter and exit reuse the normal animations, and pop animations are enabled with the
     * opposite slide direction. getIdentifier returns 0 for a name it cannot find, so a missing
     * resource leaves that field 0 instead of failing.
     */
    @NonNull
    private ActivityAnimBean getDefaultAnimBean(Resources resources, String packageName) {
        ActivityAnimBean activityAnimBeanDefault = new ActivityAnimBean();
        activityAnimBeanDefault.enter = resources.getIdentifier("mriver_slide_in_right", "anim", packageName);
        activityAnimBeanDefault.exit = resources.getIdentifier("mriver_slide_out_left", "anim", packageName);
        activityAnimBeanDefault.enterFast = activityAnimBeanDefault.enter;
        activityAnimBeanDefault.exitFast = activityAnimBeanDefault.exit;
        activityAnimBeanDefault.needPopAnim = true;
        activityAnimBeanDefault.popEnter = resources.getIdentifier("mriver_slide_in_left", "anim", packageName);
        activityAnimBeanDefault.popExit = resources.getIdentifier("mriver_slide_out_right", "anim", packageName);
        return activityAnimBeanDefault;
    }
}
