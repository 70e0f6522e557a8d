// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.content, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.resource.content;

public class ResourceUtils {
    /** The name, icon, description and slogan of an app, as shown while it starts; null without app info. */
    public static com.alibaba.ariver.app.api.EntryInfo getEntryInfo(com.alibaba.ariver.resource.api.models.AppModel p0) {
        if (p0 == null || p0.getAppInfoModel() == null) {
            return null;
        }
        com.alibaba.ariver.resource.api.models.AppInfoModel info = p0.getAppInfoModel();
        com.alibaba.ariver.app.api.EntryInfo entryInfo = new com.alibaba.ariver.app.api.EntryInfo();
        entryInfo.title = info.getName();
        entryInfo.iconUrl = info.getLogo();
        entryInfo.desc = info.getDesc();
        entryInfo.slogan = info.getSlogan();
        return entryInfo;
    }
}
