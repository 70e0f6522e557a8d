/*
 * Router interceptor that claims any URL starting with "common/rn" and opens it in RNActivity,
 * passing all others on. The module name comes from the third path segment and an optional initial
 * route from the segments after it. The no-animation flag and the initial properties come from the
 * caller's Bundle.
 */
package com.telsalia.android.rn.init;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.telsalia.android.rn.LoadConfig;
import com.telsalia.android.rn.internal.RNActivity;
import com.telsalia.router.ParamBuilder;
import com.telsalia.router.RouterInterceptor;

import java.util.List;

public class RNPageInterceptor implements RouterInterceptor {

    public static final String RN_PAGE = "common/rn";

    /**
     * Joins the segments from index 3 onward with "/" and returns null for three or fewer; for
     * example [common, rn, shop, home, detail] gives "home/detail".
     */
    private String parseInitialRoute(List<String> pathList) {
        String initialRoute = null;
        if (pathList != null && pathList.size() > 3) {
            StringBuilder builder = new StringBuilder(pathList.get(3));
            for (int i = 4; i < pathList.size(); i++) {
                builder.append("/").append(pathList.get(i));
            }
            initialRoute = builder.toString();
        }
        return initialRoute;
    }

    @Override
    public void intercept(Context context, String rpcUrl, @Nullable ParamBuilder paramBuilder, Callback callback) {
        if (TextUtils.isEmpty(rpcUrl)) {
            callback.onContinue();
            return;
        }

        // common/rn
        if (rpcUrl.startsWith(RN_PAGE)) {

            // The chain is stopped before the path is checked, so a matching URL with fewer than
            // three segments is consumed without opening any page.
            callback.onIntercept();

            List<String> pathList;
            // When the caller supplies a raw URI, its segments are used instead of parsing rpcUrl.
            if (paramBuilder != null && paramBuilder.getRawUri() != null) {
                pathList = paramBuilder.getRawUri().getPathSegments();
            } else {
                pathList = Uri.parse(rpcUrl).getPathSegments();
            }
            if (pathList.size() < 3) {
                return;
            }

            //必须
            LoadConfig config = new LoadConfig();
            // For "common/rn/shop/home" the module name is "shop" and the initial route is "home".
            config.setModuleName(pathList.get(2));
            //可选
            String initialRoute = parseInitialRoute(pathList);
            if (!TextUtils.isEmpty(initialRoute)) {
                config.setInitialRoute(initialRoute);
            }
            if (paramBuilder != null && paramBuilder.getBundle() != null) {
                // The class loader is set before any value is read, so Parcelable extras in the
                // bundle can be unmarshalled.
                paramBuilder.getBundle().setClassLoader(RNPageInterceptor.class.getClassLoader());
                //可选
                config.setNoAnim(paramBuilder.getBundle().getBoolean("noAnim", false));
                // The whole bundle, "noAnim" included, becomes the page's initial properties.
                config.setInitialProperties(paramBuilder.getBundle());
            }
            RNActivity.launch(context, config);
        } else {
            callback.onContinue();
        }
    }
}
