// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.resource.api.appinfo, host runtime, not rebuilt): an app-info answer: the apps to update and the versions the server discards.
package com.mpaas.mriver.resource.api.appinfo;

import com.alibaba.ariver.resource.api.models.AppModel;

import java.util.List;
import java.util.Map;

public class AppRes {
    public List<AppModel> data;
    public Map<String, List<String>> discardData;
}
