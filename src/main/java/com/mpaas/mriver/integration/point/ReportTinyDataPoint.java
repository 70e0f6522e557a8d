package com.mpaas.mriver.integration.point;

import androidx.annotation.Keep;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.annotation.AutoExtension;
import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.fastjson.JSONObject;

/**
 * 提供扩展点，允许宿主额外处理 reportTinyData
 *
 */
@Keep
@AutoExtension
public interface ReportTinyDataPoint extends Extension {

    /**
     * 处理 reportTinyData
     * @param params
     * @param page
     */
    void reportTinyData(JSONObject params, Page page);
}
