// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.resource.storage.dbdao, host runtime, not rebuilt): copies a plugin model into its table row and back.
package com.mpaas.mriver.resource.storage.dbdao;

import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.fastjson.JSON;
import com.mpaas.mriver.resource.api.util.MRAccountUtil;
import com.mpaas.mriver.resource.storage.dbbean.PluginInfoBean;

public class BeanConverter {
    /** Fills the given row (a new one when null) for the signed-in user. */
    public static PluginInfoBean pluginToBean(PluginInfoBean bean, PluginModel model) {
        PluginInfoBean b = bean != null ? bean : new PluginInfoBean();
        b.userId = MRAccountUtil.getUserId();
        b.appId = model.getAppId();
        b.version = model.getVersion();
        b.scene = model.getPluginScene();
        b.packageUrl = model.getPackageUrl();
        b.newPackageUrl = model.getNewPackageUrl();
        b.extendInfo = model.getExtendInfo() == null ? null : model.getExtendInfo().toJSONString();
        return b;
    }

    public static PluginModel beanToPlugin(PluginInfoBean bean) {
        PluginModel m = new PluginModel();
        m.setAppId(bean.appId);
        m.setVersion(bean.version);
        m.setPluginScene(bean.scene);
        m.setPackageUrl(bean.packageUrl);
        m.setNewPackageUrl(bean.newPackageUrl);
        m.setExtendInfo(bean.extendInfo == null ? null : JSON.parseObject(bean.extendInfo));
        return m;
    }
}
