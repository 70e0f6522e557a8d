// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.resource.api.legacy, host runtime, not rebuilt): a plugin-info answer: the plugins' models.
package com.mpaas.mriver.resource.api.legacy;

import com.alibaba.ariver.resource.api.models.PluginModel;

import java.util.List;

public class LegacyPluginInfoRes {
    public List<PluginModel> plugins;
}
