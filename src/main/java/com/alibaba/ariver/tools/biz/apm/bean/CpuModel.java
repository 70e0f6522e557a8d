package com.alibaba.ariver.tools.biz.apm.bean;

import androidx.annotation.Keep;

/**
 * CPU usage sample, in percent of all cores.
 */
@Keep
public class CpuModel extends BaseApmModel {

    public float cpuUsage;

    public CpuModel(float cpuUsage) {
        super(ApmModel.TYPE.CPU);
        this.cpuUsage = cpuUsage;
    }

    public float getCpuUsage() {
        return cpuUsage;
    }

    @Override
    public String toString() {
        return "CpuModel{cpuUsage=" + cpuUsage + ", timestamp=" + timestamp + "}";
    }
}
