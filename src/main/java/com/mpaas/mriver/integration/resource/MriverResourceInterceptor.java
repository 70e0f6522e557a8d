/*
 * Rewrites the appx framework stylesheet to show a configured custom loading image. When
 * `intercept` sees either of the two stylesheet addresses and `mriver_custom_appxloading` is set,
 * it decodes the CSS as UTF-8. It then appends a rule that sizes `.a-cp-loading-indicator` and
 * uses the configured value as its background image, and hides `.a-cp-loading-item`. The size
 * comes from `mriver_custom_appxloading_size`, or from 40 when that is empty. Every other case
 * returns null.
 */
package com.mpaas.mriver.integration.resource;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.content.OfflineResource;
import com.alibaba.ariver.resource.api.extension.ResourceInterceptPoint;

@Keep
public class MriverResourceInterceptor implements ResourceInterceptPoint {
    public static final String TAG = "MResourceIntercept";
    /**
     * Default size, used as both a width percentage and a height in vw units.
     */
    public static final String LOADING_SIZE = "40";
    /**
     * The five pieces below are concatenated as pre1 + size + pre2 + size + pre3 + image + after.
     * With the default size and image value X this gives
     * `.a-cp-loading-indicator{width:40%;height:40vw;…background-image:url(X);}.a-cp-loading-item{visibility:hidden;}`.
     */
    public static final String LOADING_CSS_PRE1 = ".a-cp-loading-indicator{width:";
    public static final String LOADING_CSS_PRE2 = "%;height:";
    public static final String LOADING_CSS_PRE3 = "vw;background-size:contain;background-repeat:no-repeat;background-position:center center;background-image:url(";
    public static final String LOADING_CSS_AFTER = ");}.a-cp-loading-item{visibility:hidden;}";

    public MriverResourceInterceptor() {
    }

    /**
     * Builds the rule text up to `url(`, inserting the same size value twice, for width and
     * height.
     */
    private String getCustomLoadingCssStylePreStr() {
        RVConfigService configService = RVProxy.get(RVConfigService.class);
        String custom = configService.getConfig("mriver_custom_appxloading_size", "");
        if (TextUtils.isEmpty(custom)) {
            custom = LOADING_SIZE;
        }

        return LOADING_CSS_PRE1 + custom + LOADING_CSS_PRE2 + custom + LOADING_CSS_PRE3;
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {
    }

    @Override
    public Resource intercept(Resource resource) {
        // The first address is compared exactly, the second ignoring case.
        if (resource != null && ("https://appx/af-appx.min.css".equals(resource.getUrl()) || "https://appx-ng/af-appx.min.css".equalsIgnoreCase(resource.getUrl()))) {
            RVConfigService configService = RVProxy.get(RVConfigService.class);
            String custom = configService.getConfig("mriver_custom_appxloading", "");
            // Without a configured image value the stylesheet is left alone.
            if (!TextUtils.isEmpty(custom)) {
                // Taken before decoding, so the second debug log reports the milliseconds spent
                // rebuilding the CSS.
                long end = System.currentTimeMillis();
                byte[] content = resource.getBytes();
                if (content != null) {
                    try {
                        String newResource = new String(content, "UTF-8");
                        // An empty stylesheet is not extended, and the method falls through to
                        // null.
                        if (!TextUtils.isEmpty(newResource)) {
                            // The rule is appended after the original CSS, so for selectors of
                            // equal specificity it overrides earlier rules.
                            newResource = newResource + this.getCustomLoadingCssStylePreStr() + custom + LOADING_CSS_AFTER;
                            // The new resource keeps the original address, with the combined CSS
                            // re-encoded as UTF-8.
                            Resource result = new OfflineResource(resource.getUrl(), newResource.getBytes("UTF-8"));
                            RVLogger.d(TAG, "intercepted css: " + newResource);
                            RVLogger.d(TAG, "intercepted css cost: " + (System.currentTimeMillis() - end));
                            return result;
                        }
                    } catch (Throwable e) {
                        // Decoding or encoding failures are logged, and the method falls through
                        // to null.
                        RVLogger.e(TAG, e);
                    }
                }
            }
        }

        // Null is returned for every case that is not rewritten.
        return null;
    }

}
