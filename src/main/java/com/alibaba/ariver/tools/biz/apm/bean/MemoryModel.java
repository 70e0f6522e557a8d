/*
 * Carries one memory sample of the MEMORY type: the current usage and a ceiling, of which fastjson
 * writes out only the current value.
 */
package com.alibaba.ariver.tools.biz.apm.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 内存使用 Model
 */
@Keep
public class MemoryModel extends BaseApmModel {

    /**
     * MemoryCollector fills this with the total PSS, converted from kilobytes to megabytes.
     */
    public float curMemory;

    /**
     * 这里默认不序列化此字段
     */
    @JSONField(serialize = false)
    public float maxMemory;

    /**
     * Values are stored as given; a failed read in MemoryCollector arrives here as zeros.
     */
    public MemoryModel(float curMemory, float maxMemory) {
        super(ApmModel.TYPE.MEMORY);
        this.curMemory = curMemory;
        this.maxMemory = maxMemory;
    }

    public float getCurMemory() {
        return curMemory;
    }

    public float getMaxMemory() {
        return maxMemory;
    }

    public void setCurMemory(float curMemory) {
        this.curMemory = curMemory;
    }

    public void setMaxMemory(float maxMemory) {
        this.maxMemory = maxMemory;
    }

    @Override
    public String toString() {
        return "MemoryModel{" +
                "curMemory=" + curMemory +
                ", maxMemory=" + maxMemory +
                '}';
    }
}
