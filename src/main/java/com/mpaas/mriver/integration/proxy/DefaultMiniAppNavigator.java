/*
 * Navigator built on the base class that allows every navigation, because canNavigateToTargetApp
 * always returns true.
 */
package com.mpaas.mriver.integration.proxy;

import android.content.Context;

import com.mpaas.mriver.base.other.BaseMiniAppNavigator;

public class DefaultMiniAppNavigator extends BaseMiniAppNavigator {

    public DefaultMiniAppNavigator(final Context context, final String appId, final String onlineHost) {
        super(context, appId, onlineHost);
    }

    @Override
    public boolean canNavigateToTargetApp() {
        return true;
    }
}
