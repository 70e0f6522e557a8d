/*
 * Supplies the resource packages used for an app. The main package is built from the resource
 * context. The extra set holds at most one shared T2 common package, taken from the global pool
 * and added only when `TinyAppConfig` enables T2 collection for this app. Plugin packages are
 * built after the plugin resource manager resolves the required plugin by id, and by version only
 * when the requested model pins one.
 */
package com.mpaas.mriver.integration.resource;

import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.ResourceContext;
import com.alibaba.ariver.resource.api.content.ResourcePackage;
import com.alibaba.ariver.resource.api.extension.PackageQueryPoint;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.ariver.resource.api.proxy.RVPluginResourceManager;
import com.alibaba.ariver.resource.content.GlobalPackagePool;
import com.alibaba.ariver.resource.content.MainResourcePackage;
import com.alibaba.ariver.resource.content.PluginResourcePackage;
import com.mpaas.mriver.integration.config.TinyAppConfig;

import java.util.HashSet;
import java.util.Set;

public class PackageQueryExtension implements PackageQueryPoint {
    /**
     * Key under which the shared T2 common package is fetched from the global pool.
     */
    public static final String TINY_WEB_APPX_T2_COMMON_APPID = "68688061";
    public static final String TAG = "PackageQueryExtension";

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }

    @Override
    public ResourcePackage getMainPackage(ResourceContext resourceContext) {
        return new MainResourcePackage(resourceContext);
    }

    @Override
    public Set<ResourcePackage> getResourcePackages(ResourceContext resourceContext) {
        // A fresh set on each call, which stays empty when T2 collection is off.
        Set<ResourcePackage> webPackageSet = new HashSet<> ();
        // The decision uses both the app id and whether the app is a tiny app.
        if (TinyAppConfig.getInstance().isCollectT2(resourceContext.getAppId(), resourceContext.getApp().isTinyApp())) {
            webPackageSet.add(GlobalPackagePool.getInstance().add(TINY_WEB_APPX_T2_COMMON_APPID));
        }
        return webPackageSet;
    }

    @Override
    public ResourcePackage createPluginPackage(AppModel appModel, PluginModel pluginModelToFind, ResourceContext resourceContext) {
        // A null model is queried with an empty id and an empty version.
        String pluginId = pluginModelToFind == null ? "":pluginModelToFind.getAppId();
        // The version is only passed on when the model says it is pinned. Otherwise the empty
        // version asks the manager for the plugin without a version constraint.
        String version = pluginModelToFind == null ? "":(pluginModelToFind.isSpecified_version() ? pluginModelToFind.getVersion():"");
        // Example: id `p`, version `1.2` with the specified flag false queries `("p", "")`.
        PluginModel pluginModel = RVProxy.get(RVPluginResourceManager.class).getRequiredPlugin(pluginId, version);
        if(pluginModel != null){
            // A resolved model replaces the requested one, and its pinned flag is reset to match
            // whether a version was sent. In the example above it becomes false.
            pluginModel.setSpecified_version(!TextUtils.isEmpty(version));
            pluginModelToFind = pluginModel;
        }
        RVLogger.d(TAG, "createPluginPackage plugin: " + pluginId + " " + version + " " + pluginModelToFind + " " + pluginModel);
        // When nothing resolves, the package is built from the requested model, which may be null.
        return new PluginResourcePackage(appModel, pluginModelToFind, resourceContext);
    }
}
