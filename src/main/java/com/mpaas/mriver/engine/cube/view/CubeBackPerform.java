/*
 * Back handling for cube renders: decides whether the framework should intercept the back key, and
 * completes any back request without navigating. Tiny apps follow the inner-app check or the
 * inherited policy; every other render always intercepts.
 */
package com.mpaas.mriver.engine.cube.view;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.service.TinyAppInnerProxy;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.bridge.model.GoBackCallback;
import com.alibaba.ariver.engine.api.common.CommonBackPerform;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

public class CubeBackPerform extends CommonBackPerform {
    public static final String TAG = "NebulaX.AriverEngine:CubeBackPerform";

    public CubeBackPerform(Render render) {
        super(render);
    }

    @Override
    public boolean enableInterceptBack(Render render) {
        // Start params without "isTinyApp" count as false and take the unconditional intercept
        // below.
        if (BundleUtils.getBoolean(render.getStartParams(), "isTinyApp", false)) {
            App app = render.getPage().bubbleFindNode(App.class);
            if (RVProxy.get(TinyAppInnerProxy.class).isInner(app)) {
                RVLogger.d(TAG, "innerApp enable back intercept!");
                return true;
            }
            // Non-inner tiny apps defer to the decision of CommonBackPerform.
            return super.enableInterceptBack(render);
        }
        return true;
    }

    @Override
    public void performBack(GoBackCallback backCallback) {
        // No page navigation happens here; the callback is told false, and a null callback means
        // nothing at all occurs.
        if (backCallback != null) {
            backCallback.afterProcess(false);
        }
    }

}
