/*
 * Creates embed views by type using only DefaultEmbedViewProvider; when it returns nothing for a
 * type, an error is logged and null is returned, with no other source tried.
 */
package com.mpaas.mriver.integration.embed;

import com.alibaba.ariver.engine.api.embedview.IEmbedView;
import com.alibaba.ariver.integration.embedview.DefaultEmbedViewProvider;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

public class MREmbedViewFactory extends DefaultEmbedViewProvider {
    public static final String TAG = "MrAriverInt:MREmbedViewFactory";

    @Override
    public IEmbedView createEmbedView(String type) {

        IEmbedView iEmbedView = super.createEmbedView(type);
        if (iEmbedView != null) {
            RVLogger.d(TAG, "getEmbedView from RVManifest type=" + type);
            return iEmbedView;
        }

        RVLogger.e(TAG, "getEmbedView type=" + type + " is null");

        return null;
    }
}
