// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.resource.api, host runtime, not rebuilt): the host's network side of the resource layer (plugin info requests).
package com.mpaas.mriver.resource.api;

import com.alibaba.ariver.resource.api.appinfo.UpdatePluginParam;
import com.mpaas.mriver.resource.api.legacy.LegacyPluginInfoRes;

import java.util.List;

public interface MRResourceNetworkProxy {
    LegacyPluginInfoRes requestPluginInfos(List<UpdatePluginParam> params);
}
