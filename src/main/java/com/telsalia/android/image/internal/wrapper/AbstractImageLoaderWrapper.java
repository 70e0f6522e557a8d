/*
 * Gives image loader backends two shared checks: assertContext rejects a destroyed Activity, or an
 * Application when the caller asks it to, and onError passes any failure to the config's listener
 * and rethrows it in debug builds.
 */
package com.telsalia.android.image.internal.wrapper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.android.image.internal.ILoadConfig;

public abstract class AbstractImageLoaderWrapper implements ImageLoaderWrapper {


    /**
     * 校验 config 中的 Context 是否可用于加载，不可用时回调错误并返回 false
     */
    public boolean assertContext(ILoadConfig config, boolean checkApplication) {
        Context context = config.getContext();
        RuntimeException e = null;
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            e = new IllegalArgumentException("You cannot start a load for a destroyed activity");
        }

        // An Application is never an Activity, so at most one of these two checks can set the
        // error.
        if (checkApplication && context instanceof Application) {
            e = new IllegalArgumentException("You cannot use Application as Context");
        }
        if (e != null) {
            onError(config, e);
            return false;
        }
        return true;
    }
    public void onError(ILoadConfig config, RuntimeException e) {

        if (config != null && config.getImageLoadListener() != null) {
            config.getImageLoadListener().onFailed(e,null);
        }

        // In debug mode the error is rethrown after the listener has been told, so assertContext
        // throws instead of returning false.
        if (e != null && ImageLoader.isDebug()) {
            e.printStackTrace();
            throw e;
        }
    }


}
