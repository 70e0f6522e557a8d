package com.alibaba.ariver.tools.biz.apm.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Sample base: keeps the sample type and the time it was taken.
 */
@Keep
public abstract class BaseApmModel implements ApmModel {

    @JSONField(serialize = false)
    public final TYPE modelType;

    /**
     * Wall-clock milliseconds at creation.
     */
    public long timestamp;

    public BaseApmModel(TYPE modelType) {
        this.modelType = modelType;
        this.timestamp = System.currentTimeMillis();
    }

    @Override
    public TYPE getModelType() {
        return modelType;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
