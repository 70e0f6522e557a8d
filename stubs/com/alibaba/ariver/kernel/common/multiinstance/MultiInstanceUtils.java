// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.common.multiinstance, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.common.multiinstance;

public class MultiInstanceUtils {
    public static com.alibaba.ariver.kernel.common.multiinstance.InstanceType getDefaultInstanceType() {
        return InstanceType.MPAAS;
    }
}
