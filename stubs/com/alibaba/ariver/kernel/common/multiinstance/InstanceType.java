// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.common.multiinstance, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.common.multiinstance;

/** The host flavour an app instance runs in. */
public enum InstanceType {
    ALIPAY("alipay"),
    MPAAS("mpaas");

    private final String value;

    InstanceType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
